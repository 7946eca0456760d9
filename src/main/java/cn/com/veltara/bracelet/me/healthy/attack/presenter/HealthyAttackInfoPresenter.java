/*
 * Runs the attack-info network calls for an AttackInfoView. Each public method follows the same
 * order: show the loading dialog, build a JSON body whose "uid" is the stored user's id or an
 * empty string when no user is stored, and post it through HealthyNetWorkUtil. On success the raw
 * response goes to the view and the dialog is dismissed; on error the message goes to saveError
 * and the dialog is dismissed. Both read calls report through querySuccess, and the write call
 * reports through saveSuccess.
 */
package cn.com.veltara.bracelet.me.healthy.attack.presenter;

import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.healthy.attack.view.AttackInfoView;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthyAttackInfoPresenter {

    /**
     * May be null; every use checks it first, so a presenter without a view still sends requests
     * but drops the results.
     */
    AttackInfoView attackInfoView;

    public HealthyAttackInfoPresenter(AttackInfoView attackInfoView) {
        this.attackInfoView = attackInfoView;
    }


    /**
     * Fetches the full attack-info list, which the activity parses as a JSON array of entries.
     */
    public void getAttackInfoList() {
        if (attackInfoView != null) attackInfoView.showLoading();
        String userId = "";
        if (DBUtil.getUser() != null) {
            userId = DBUtil.getUser().getId();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("https://api.service.example/rbh-perfectloginApi/attack_info/type/get", jsonObject, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                if (attackInfoView != null) {
                    // querySuccess runs before the dialog is dismissed, so the loading indicator
                    // stays up while the view handles the reply.
                    attackInfoView.querySuccess(result);
                    attackInfoView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (attackInfoView != null) {
                    attackInfoView.saveError(msg);
                    attackInfoView.dissmissLoading();
                }
            }
        });
    }

    // 获取上一次结果
    public void getAttackInfo() {
        // Uses the same body and callbacks as getAttackInfoList and differs only in endpoint; its
        // reply also arrives in querySuccess, so the callback alone does not show which request
        // answered.
        if (attackInfoView != null) attackInfoView.showLoading();
        String userId = "";
        if (DBUtil.getUser() != null) {
            userId = DBUtil.getUser().getId();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("https://api.service.example/rbh-perfectloginApi/attack_info/get", jsonObject, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                if (attackInfoView != null) {
                    attackInfoView.querySuccess(result);
                    attackInfoView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (attackInfoView != null) {
                    attackInfoView.saveError(msg);
                    attackInfoView.dissmissLoading();
                }
            }
        });
    }


    // 保存选择结果
    public void saveAttackInfo(String type) {
        // The chosen path goes in "type" next to "uid", and success is reported through
        // saveSuccess instead of querySuccess.
        if (attackInfoView != null) attackInfoView.showLoading();
        String userId = "";
        if (DBUtil.getUser() != null) {
            userId = DBUtil.getUser().getId();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userId);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("https://api.service.example/rbh-perfectloginApi/attack_info/put", jsonObject, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                if (attackInfoView != null) {
                    attackInfoView.saveSuccess(result);
                    attackInfoView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (attackInfoView != null) {
                    attackInfoView.saveError(msg);
                    attackInfoView.dissmissLoading();
                }
            }
        });
    }
}
