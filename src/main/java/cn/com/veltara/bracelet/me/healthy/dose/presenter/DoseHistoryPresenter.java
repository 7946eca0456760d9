/*
 * Sends dose records to the server and routes each reply back to a DoseHistoryView. Every public
 * method follows the same path: it shows loading, reads the logged-in user's id from DBUtil,
 * builds a JSON body, posts it through the shared HealthyNetWorkUtil instance, and in the callback
 * passes the result to the view before dismissing loading. Both query methods report through
 * querySuccess and the three write methods through saveSuccess, so from the callback alone the
 * view cannot tell which request a reply belongs to. Nothing here tracks requests in flight, so
 * overlapping calls each show and dismiss the same loading state.
 */
package cn.com.veltara.bracelet.me.healthy.dose.presenter;

import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.healthy.dose.model.HealthyDoseBean;
import cn.com.veltara.bracelet.me.healthy.dose.view.DoseHistoryView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoseHistoryPresenter {

    /**
     * May be null. Every use, including the network callbacks that fire later, checks it first, so
     * with a null view the requests are still sent and their results are dropped.
     */
    DoseHistoryView doseHistoryView;

    public DoseHistoryPresenter(DoseHistoryView doseHistoryView){
        this.doseHistoryView = doseHistoryView;
    }

    public void getDoseList() {
        if (doseHistoryView != null) {
            doseHistoryView.showLoading();
        }
        // Stays empty when no user is stored, and the request is still sent with an empty uid.
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }

        JSONObject jo = new JSONObject();
        // A JSONException is only printed, and the post below goes out anyway with whatever keys
        // were set before it.
        try {
            jo.put("uid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.dosetrack.example/rbh-perfectloginApi/drug_info/drug/get", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String str) {
                if (doseHistoryView != null) {
                    // The reply string is passed on unparsed, and loading is dismissed only after
                    // the view has handled it.
                    doseHistoryView.querySuccess(str);
                    doseHistoryView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (doseHistoryView != null) {
                    doseHistoryView.onError(msg);
                    doseHistoryView.dissmissLoading();
                }
            }
        });
    }

    /**
     * doseList and everyDayList must not be null, because the for-each loops read them directly;
     * empty lists give an empty array string and an empty ereryTime.
     */
    public void saveDoseHistory(String currentTime, ArrayList<HealthyDoseBean> doseList, ArrayList<String> everyDayList) {
        if (doseHistoryView != null) {
            doseHistoryView.showLoading();
        }
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }

        JSONObject jo = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // Each dose becomes one object whose keys drug, dose and unit are filled from its
            // title, content and unit.
            for (HealthyDoseBean dose:doseList){
                JSONObject doselist = new JSONObject()
                        .put("drug",dose.getTitle())
                        .put("dose", dose.getContent())
                        .put("unit", dose.getUnit());
                array.put(doselist);
            }
            StringBuilder builder = new StringBuilder();

            // For everyDayList ["08:00", "20:00"] the builder holds "08:00、20:00、", and removing
            // the last character leaves "08:00、20:00"; the separator is a single char, so one
            // deletion removes exactly it.
            for (String temp:everyDayList){
                builder.append(temp+"、");
            }
            // drop the trailing separator
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length()-1);
            }

            jo.put("uid", uuid);
            jo.put("currentBtime", currentTime);
            // The array is stored in its string form, so currentDrug goes out as quoted JSON text,
            // not as a nested array, for example a string like [{"drug":…,"dose":…,"unit":…}] for
            // one dose.
            jo.put("currentDrug", array.toString());
            jo.put("ereryTime", builder.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.dosetrack.example/rbh-perfectloginApi/drug_info/current/put", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String str) {
                if (doseHistoryView != null) {
                    doseHistoryView.saveSuccess(str);
                    doseHistoryView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (doseHistoryView != null) {
                    doseHistoryView.onError(msg);
                    doseHistoryView.dissmissLoading();
                }
            }
        });
    }



    /**
     * Sends the same body as getDoseList, only uid, but to a different endpoint, and its reply
     * also arrives through querySuccess.
     */
    public void getDoseHistory() {
        if (doseHistoryView != null) {
            doseHistoryView.showLoading();
        }
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.dosetrack.example/rbh-perfectloginApi/drug_info/get", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String str) {
                if (doseHistoryView != null) {
                    doseHistoryView.querySuccess(str);
                    doseHistoryView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (doseHistoryView != null) {
                    doseHistoryView.onError(msg);
                    doseHistoryView.dissmissLoading();
                }
            }
        });
    }


    /**
     * Writes one earlier record addressed by id. beforeDrug is serialized the same way as
     * currentDrug in saveDoseHistory, and there is no day list; beforeDrug must not be null, since
     * the loop reads it directly.
     */
    public void saveHistoryDose(String id,String beforeBtime,String beforeEtime,List<HealthyDoseBean> beforeDrug) {
        if (doseHistoryView != null) {
            doseHistoryView.showLoading();
        }
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }

        JSONObject jo = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (HealthyDoseBean dose:beforeDrug){
                JSONObject doselist = new JSONObject()
                        .put("drug",dose.getTitle())
                        .put("dose", dose.getContent())
                        .put("unit", dose.getUnit());
                array.put(doselist);
            }

            jo.put("uid", uuid);
            jo.put("id", id);
            jo.put("beforeBtime", beforeBtime);
            jo.put("beforeEtime", beforeEtime);
            jo.put("beforeDrug", array.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.dosetrack.example/rbh-perfectloginApi/drug_info/before/put", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String str) {
                if (doseHistoryView != null) {
                    doseHistoryView.saveSuccess(str);
                    doseHistoryView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (doseHistoryView != null) {
                    doseHistoryView.onError(msg);
                    doseHistoryView.dissmissLoading();
                }
            }
        });
    }


    /**
     * Unlike the other methods it sends only id with no uid, and it reports success through
     * saveSuccess like the writes do.
     */
    public void deleteDoseHistory(String id) {
        if (doseHistoryView != null) {
            doseHistoryView.showLoading();
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.dosetrack.example/rbh-perfectloginApi/drug_info//before/del", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String str) {
                if (doseHistoryView != null) {
                    doseHistoryView.saveSuccess(str);
                    doseHistoryView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (doseHistoryView != null) {
                    doseHistoryView.onError(msg);
                    doseHistoryView.dissmissLoading();
                }
            }
        });
    }

}
