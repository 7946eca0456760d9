/*
 * Fetches community data from a remote service and hands the raw response text to a CommunityView.
 * Each method posts an empty JSON object through the shared HealthyNetWorkUtil singleton. The
 * callback forwards success to successData and failure to error, so the view gets all three result
 * kinds through the same two methods and must tell them apart by content.
 */
package cn.com.veltara.bracelet.community.presenter;

import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.community.view.CommunityView;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;

import org.json.JSONObject;

public class CommunityPresenter {
    private CommunityView communityView;
    private final int COMMUNITY_CAREFOR = 1;
    private final int COMMUNITY_SHARE = 2;
    public CommunityPresenter(CommunityView communityView) {
        this.communityView = communityView;
    }

    /**
     * 用户关怀
     */
    public void getCommunityList() {
        JSONObject test = new JSONObject();
        HealthyNetWorkUtil.getInstance().post("http://api.sample-service.example/rbh-patientApi/api_patient/community/get", test, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                communityView.successData(resp);
            }

            @Override
            public void onError(String msg) {
                communityView.error(msg);
            }
        });
    }

    /**
     * 经验分享
     */
    public void getShareList() {
        JSONObject test = new JSONObject();
        HealthyNetWorkUtil.getInstance().post("http://api.sample-service.example/rbh-patientApi/api_patient/community/get", test, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                communityView.successData(resp);
            }

            @Override
            public void onError(String msg) {
                communityView.error(msg);
            }
        });
    }

    /**
     * Requests banners; it checks for a null view and reports a fixed network-failure message
     * instead of the callback's msg.
     */
    public void getBanner(){
        JSONObject req=new JSONObject();
        HealthyNetWorkUtil.getInstance().post("http://api.sample-service.example/rbh-communityApi/api_banner/get", req, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (communityView!=null)communityView.successData(resp);
            }

            @Override
            public void onError(String msg) {
                if (communityView!=null)communityView.error("网络异常，请求失败");
            }
        });
    }
}
