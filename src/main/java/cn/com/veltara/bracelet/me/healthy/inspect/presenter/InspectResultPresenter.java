/*
 * Sends inspection-result requests for the stored user to the health API and reports each outcome
 * to an InspectResultView. Each public method shows loading, builds a JSON body (or a file
 * upload), posts it through the HealthyNetWorkUtil singleton, and in both callbacks reports the
 * result and then dismisses loading. The view reference is the only shared state. The list fetch
 * and the item-image fetch both answer through querySuccess, and both save calls answer through
 * saveSuccess, so the view has to know which request it started.
 */
package cn.com.veltara.bracelet.me.healthy.inspect.presenter;

import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.common.net.UpLoadRespCallback;
import cn.com.veltara.bracelet.community.LogUtils;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.healthy.inspect.view.InspectResultView;

import com.lzy.okgo.model.Progress;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InspectResultPresenter {

    /**
     * The receiver of all callbacks; if it is null, requests are still sent but nothing is shown
     * or reported.
     */
    InspectResultView inspectResultView;

    public InspectResultPresenter(InspectResultView inspectResultView) {
        this.inspectResultView = inspectResultView;
    }

    /**
     * 得到检查结果列表
     */
    public void getInspectResultList() {
        if (inspectResultView != null) {
            inspectResultView.showLoading();
        }
        // With no stored user the uid goes out as an empty string.
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed; the request is still posted with whatever fields
        // were added.
        try {
            jsonObject.put("uid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("http://api.healthapp.example/rbh-perfectloginApi/check_result/list/get", jsonObject, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                // On success the result is delivered before loading is dismissed, in every
                // callback of this class.
                if (inspectResultView != null) {
                    inspectResultView.querySuccess(response);
                    inspectResultView.dissmissLoading();
                }
            }
            @Override
            public void onError(String msg) {
                if (inspectResultView != null) {
                    inspectResultView.onError(msg);
                    inspectResultView.dissmissLoading();
                }
            }
        });
    }
    /**
     * 上传检查报告图片
     * @param filePath 文件路径
     */
    public void uploadImage(String filePath){
        // Unlike the list fetch, the uid is resolved before loading is shown; it is empty when no
        // user is stored.
        String uid = "";
        if (DBUtil.getUser() != null){
            uid = DBUtil.getUser().getId();
        }
        if (inspectResultView != null){
            inspectResultView.showLoading();
        }
        HealthyNetWorkUtil.getInstance().uploadImage("http://api.healthapp.example/rbh-healthfileApi/api_oss/post",uid,filePath,new UpLoadRespCallback() {
            @Override
            public void onSuccess(String response) {
                if (inspectResultView != null) {
                    // The local filePath is passed back with the response so the view can tell
                    // which file the upload belongs to.
                    inspectResultView.updataSuccess(response, filePath);
                    inspectResultView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (inspectResultView != null) {
                    inspectResultView.onError(msg);
                    inspectResultView.dissmissLoading();
                }
            }

            @Override
            public void upLoadProgress(Progress progress) {

            }
        });
    }

    /**
     * 添加具体项目图片
     * @param imgId 图片id
     * @param item 项目名称
     * @param imageList 图片列表
     */
    public void saveImageList(String imgId, String item,List<String> imageList){
        if (inspectResultView != null){
            inspectResultView.showLoading();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imgid",imgId);
            jsonObject.put("item",item);
            StringBuilder sb = new StringBuilder();
            // Joins the image entries with "、", for example ["a","b"] becomes "a、b、" before the
            // trailing separator is trimmed.
            for (String s : imageList) {
                sb.append(s+"、");
            }
            // Removes the trailing separator, giving "a、b". An empty list leaves "" unchanged. A
            // list holding one empty string gives "、", length 1, which is kept as is.
            if (sb.length() > 1) sb.deleteCharAt(sb.length()-1);
            jsonObject.put("imgs",sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("http://api.healthapp.example/rbh-perfectloginApi/check_result/item/put", jsonObject, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                if (inspectResultView != null) {
                    inspectResultView.saveSuccess(response);
                    inspectResultView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (inspectResultView != null) {
                    inspectResultView.onError(msg);
                    inspectResultView.dissmissLoading();
                }
            }
        });
    }

    /**
     * 获取项目图片
     * @param imgId 图片id
     * @param item 项目名称
     */
    public void getImageList(String imgId,String item){
        if (inspectResultView != null){
            inspectResultView.showLoading();
        }
        // This body carries only imgid and item, with no uid.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imgid",imgId);
            jsonObject.put("item",item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("http://api.healthapp.example/rbh-perfectloginApi/check_result/item/get",jsonObject,new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                if (inspectResultView != null) {
                    // Item images come back through querySuccess, the same callback as the result
                    // list.
                    inspectResultView.querySuccess(response);
                    inspectResultView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (inspectResultView != null) {
                    inspectResultView.onError(msg);
                    inspectResultView.dissmissLoading();
                }
            }
        });
    }

    /**
     * 添加检查结果夹
     *
     * @param id       检查结果id
     * @param date     日期
     * @param hospital 医院名称
     * @param room     检查科室
     * @param items    检查项目
     */
    public void saveInspectResultList(String id, String date, String hospital, String room, String items) {
        if (inspectResultView != null) {
            inspectResultView.showLoading();
        }
        // The uid comes from the stored user and is empty if there is none.
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("uid",uuid);
            jsonObject.put("time", date);
            jsonObject.put("hospital", hospital);
            jsonObject.put("room", room);
            jsonObject.put("items", items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the full request body at error level before posting.
        LogUtils.e(jsonObject.toString());
        HealthyNetWorkUtil.getInstance().post("http://api.healthapp.example/rbh-perfectloginApi/check_result/put", jsonObject, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                if (inspectResultView != null) {

                    // Folder saves report through saveSuccess, the same callback used by
                    // saveImageList.
                    inspectResultView.saveSuccess(response);
                    inspectResultView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (inspectResultView != null) {
                    inspectResultView.onError(msg);
                    inspectResultView.dissmissLoading();
                }
            }
        });
    }

    /**
     * 删除检查结果
     *
     * @param id 检查结果id
     */
    public void deleteInspectResult(String id) {
        if (inspectResultView != null) {
            inspectResultView.showLoading();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the result id is sent; no uid is included.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("http://api.healthapp.example/rbh-perfectloginApi/check_result/del", jsonObject, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                if (inspectResultView != null) {
                    // Loading is dismissed only after the view has handled the deletion response.
                    inspectResultView.deleteSuccess(response);
                    inspectResultView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (inspectResultView != null) {
                    inspectResultView.onError(msg);
                    inspectResultView.dissmissLoading();
                }
            }
        });
    }

}
