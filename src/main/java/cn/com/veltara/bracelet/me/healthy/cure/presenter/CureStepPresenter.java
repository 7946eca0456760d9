/*
 * Creates, reads and deletes a user's cure-step records on behalf of a CureStepsView. Each of the
 * four calls follows the same sequence: show loading, build a JSON body, post it through the
 * HealthyNetWorkUtil singleton, then report the raw response or error to the view and dismiss
 * loading. The view is the only shared state, and it is null-checked at every use. Calls scoped to
 * the user send the stored user's id as uid, while the single-record calls send only the record
 * id.
 */
package cn.com.veltara.bracelet.me.healthy.cure.presenter;

import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.healthy.cure.view.CureStepsView;

import org.json.JSONException;
import org.json.JSONObject;

public class CureStepPresenter {

    /**
     * Package-visible and possibly null; when it is null, requests still run but nothing is
     * reported.
     */
    CureStepsView cureStepsView;

    public CureStepPresenter(CureStepsView cureStepsView) {
        this.cureStepsView = cureStepsView;
    }

    /**
     * Lists the user's cure steps. The result arrives through querySuccess, the same callback
     * getPersonCureStepData uses, so the callback alone does not tell the view which query
     * answered.
     */
    public void getPersonCureStep() {
        if (cureStepsView != null)
            cureStepsView.showLoading();
        // Without a stored user the uid stays empty instead of failing.
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.sample-clinic.example/rbh-healthfileApi/cure_step/list/get", obj, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (cureStepsView != null) {
                    cureStepsView.querySuccess(resp);
                    cureStepsView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (cureStepsView != null) {
                    cureStepsView.onError(msg);
                    cureStepsView.dissmissLoading();
                }
            }
        });
    }

    /**
     * Stores one record. Each argument goes into the body under a key of the same name, plus the
     * uid; org.json's put drops the key when the value is null.
     */
    public void savePersonCureStep(String id, String time, String hospital, String room, String remark, String curestep) {
        if (cureStepsView != null)
            cureStepsView.showLoading();
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uuid);
            obj.put("id", id);
            obj.put("time", time);
            obj.put("hospital", hospital);
            obj.put("room", room);
            obj.put("remark", remark);
            obj.put("curestep", curestep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.sample-clinic.example/rbh-healthfileApi/cure_step/put", obj, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (cureStepsView != null) {
                    cureStepsView.saveSuccess(resp);
                    cureStepsView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (cureStepsView != null) {
                    cureStepsView.onError(msg);
                    cureStepsView.dissmissLoading();
                }
            }
        });
    }

    /**
     * Fetches one record by its id alone; no uid is sent.
     */
    public void getPersonCureStepData(String id) {
        if (cureStepsView != null)
            cureStepsView.showLoading();
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.sample-clinic.example/rbh-healthfileApi/cure_step/get", obj, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (cureStepsView != null) {
                    cureStepsView.querySuccess(resp);
                    cureStepsView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (cureStepsView != null) {
                    cureStepsView.onError(msg);
                    cureStepsView.dissmissLoading();
                }
            }
        });
    }

    //cure_step/del
    public void deleteCureStep(String id) {
        // Deletes the record with this id and reports through deleteSuccess; failures go to
        // onError like the other calls.
        if (cureStepsView != null)
            cureStepsView.showLoading();
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.sample-clinic.example/rbh-perfectloginApi/cure_step/del", obj, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (cureStepsView != null) {
                    cureStepsView.deleteSuccess(resp);
                    cureStepsView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (cureStepsView != null) {
                    cureStepsView.onError(msg);
                    cureStepsView.dissmissLoading();
                }
            }
        });
    }

}
