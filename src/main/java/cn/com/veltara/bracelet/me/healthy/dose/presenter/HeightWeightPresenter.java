/*
 * Sends height and weight records to the server and routes each reply to a HeightWeightView. Each
 * method shows loading, reads the user id from DBUtil, posts a small JSON body through
 * HealthyNetWorkUtil, and in the callback hands the reply to the view before dismissing loading.
 * Both reads report through querySuccess, the save through saveSuccess and the delete through
 * deleteSuccess, so only the two query replies share a view method.
 */
package cn.com.veltara.bracelet.me.healthy.dose.presenter;

import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.healthy.dose.view.HeightWeightView;

import org.json.JSONException;
import org.json.JSONObject;

public class HeightWeightPresenter {

    /**
     * May be null. Each call and callback checks it, so with no view the requests are still sent
     * and their results ignored.
     */
    HeightWeightView heightWeightView;

    public HeightWeightPresenter(HeightWeightView heightWeightView){
        this.heightWeightView = heightWeightView;
    }

    public void getHeightList() {
        if (heightWeightView != null) {
            heightWeightView.showLoading();
        }
        // Falls back to an empty uid when no user is stored, and the request is not skipped.
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }

        JSONObject jo = new JSONObject();
        // A failing put is only printed, and the post still goes out with the keys set so far.
        try {
            jo.put("uid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.dosetrack.example/rbh-healthfileApi/drug_params/uid/get", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String str) {
                if (heightWeightView != null) {
                    heightWeightView.querySuccess(str);
                    heightWeightView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (heightWeightView != null) {
                    heightWeightView.onError(msg);
                    heightWeightView.dissmissLoading();
                }
            }
        });
    }

    /**
     * Height and weight are posted as the caller's strings, with no parsing, unit conversion or
     * range check.
     */
    public void saveHeightWeight(String id,String time, String height, String weight) {
        if (heightWeightView != null) {
            heightWeightView.showLoading();
        }
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", uuid);
            jo.put("id", id);
            jo.put("time", time);
            jo.put("height", height);
            jo.put("weight", weight);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.dosetrack.example/rbh-healthfileApi/drug_params/put", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String str) {
                if (heightWeightView != null) {
                    heightWeightView.saveSuccess(str);
                    heightWeightView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (heightWeightView != null) {
                    heightWeightView.onError(msg);
                    heightWeightView.dissmissLoading();
                }
            }
        });
    }



    /**
     * Fetches one entry by id together with uid. Its reply uses querySuccess, the same as
     * getHeightList, so the view must know which request it issued.
     */
    public void getHeightWweight(String id) {
        if (heightWeightView != null) {
            heightWeightView.showLoading();
        }
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", uuid);
            jo.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.dosetrack.example/rbh-healthfileApi/drug_params/id/get", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String str) {
                if (heightWeightView != null) {
                    heightWeightView.querySuccess(str);
                    heightWeightView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (heightWeightView != null) {
                    heightWeightView.onError(msg);
                    heightWeightView.dissmissLoading();
                }
            }
        });
    }


    /**
     * Sends both uid and id, and reports through deleteSuccess rather than saveSuccess.
     */
    public void deleteHeightWeight(String id) {
        if (heightWeightView != null) {
            heightWeightView.showLoading();
        }
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", uuid);
            jo.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.dosetrack.example/rbh-healthfileApi/drug_params/del", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String str) {
                if (heightWeightView != null) {
                    // Loading is dismissed after the view has handled the reply, the same order as
                    // in the other callbacks.
                    heightWeightView.deleteSuccess(str);
                    heightWeightView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (heightWeightView != null) {
                    heightWeightView.onError(msg);
                    heightWeightView.dissmissLoading();
                }
            }
        });
    }

}
