/*
 * Talks to the health server on behalf of a MainView. It reads pending triaxial samples and auto
 * events from the local database, posts them as JSON, and deletes the local rows by timestamp once
 * a post reports success. It also fetches the bound device's MAC into shared preferences, saves
 * the family list through DBUtil, and reports device connect and disconnect times. Every request
 * goes through the HealthyNetWorkUtil singleton with a BaseRespCallback, so results arrive
 * asynchronously. connectTime stores the record id that disconnectTime later sends, so the two are
 * meant to be called in that order.
 */
package cn.com.veltara.bracelet.main;

import android.text.TextUtils;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.AppUtil;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.community.LogUtils;
import cn.com.veltara.bracelet.family.model.Familybean;
import cn.com.veltara.bracelet.me.device.model.BoundDeviceBean;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.record.model.AutoEventBean;
import cn.com.veltara.bracelet.record.model.OriginalDataBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * main页面表现层
 */

public class MainPresenter {


    /**
     * Receives success() after the bound device lookup; no other method here calls back into the
     * view.
     */
    private MainView mainView;

    public MainPresenter(MainView mainsView) {
        this.mainView = mainsView;
    }

    /**
     * Uploads triaxial samples in batches of at most ten and calls itself again after each
     * successful batch. The stored samples are drained one request at a time until the query
     * returns a null or empty list, while a failed post only logs and leaves the rows for a later
     * call.
     */
    public void uploadData() {

        List<OriginalDataBean> datas = DBUtil.getTriaxialData();
        if (datas != null) {
            // The list is read again and cut to its first ten entries. With 25 stored samples the
            // calls send 10, then 10, then 5, and the next call finds an empty list and stops.
            if (datas.size() > 10)
                datas = DBUtil.getTriaxialData().subList(0, 10);
            else
                datas = DBUtil.getTriaxialData().subList(0, datas.size());
        }

        if (datas != null && datas.size() > 0) {
            // Timestamps are copied into a final array so the success callback can delete the rows
            // that were sent, matched by timestamp.
            final long[] timestamps = new long[datas.size()];

            for (int i = 0; i < datas.size(); i++) {
                timestamps[i] = datas.get(i).getTimestamp();
            }

            JSONArray array = new JSONArray();
            for (int i = 0; i < datas.size(); i++) {
                JSONObject object = null;
                try {
                    object = new JSONObject();
                    object.put("timestamp", datas.get(i).getTimestamp());
                    object.put("data", datas.get(i).getData());
                    // The medicine flag is always sent as the string "0".
                    object.put("useMedicine", "0");
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            JSONObject postData = new JSONObject();
            try {
                postData.put("dataList", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Kept final so the success callback can put the batch size in its log line.
            final int size = datas.size();
            HealthyNetWorkUtil.getInstance().post("https://wx.careband.example/rbh-hbaseApi/api_hbase/post", postData, new BaseRespCallback() {

                @Override
                public void onSuccess(String resp) {

                    // DateUtil.getEventTime is given seconds here, hence the division of the
                    // millisecond clock by 1000.
                    AppUtil.writeTxt("carefitXYZData.txt", size + "条三轴上传成功：" + DateUtil.getEventTime(System.currentTimeMillis() / 1000));

                    for (int i = 0; i < timestamps.length; i++) {
                        DBUtil.removeDataByTimestamp(timestamps[i]);
                    }

                    // The next batch is started only from inside the success callback, so batches
                    // go out one after another rather than in parallel.
                    uploadData();
                }

                @Override
                public void onError(String msg) {
                    LogUtils.e("CCCCC", "上传失败" + msg);
                }

            });


        }

    }

    /**
     * Sends every stored auto event in one request and deletes the sent events by timestamp only
     * when the server reports success. The uid is an empty string when no user is stored.
     */
    public void uploadEvent() {

        List<AutoEventBean> datas = DBUtil.getCarefitEventData();

        String uuid = "";

        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }

        JSONArray array = new JSONArray();
        final long[] times = new long[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("uid", uuid);
                object.put("timestamp", datas.get(i).getTimestamp());
                object.put("location", datas.get(i).getLocation());
                object.put("isfalsealert", datas.get(i).getIsfalsealert());
                object.put("usemedicine", "0");

                times[i] = datas.get(i).getTimestamp();

                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        JSONObject postData = new JSONObject();
        try {
            postData.put("dataList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("https://api.careband.example/rbh-eventApi/api_event/post", postData, new BaseRespCallback() {

            @Override
            public void onSuccess(String resp) {
                // On error nothing is deleted, so the same events are sent again with the next
                // call.
                for (int i = 0; i < times.length; i++) {
                    DBUtil.deleteUploadEventBean(times[i]);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    /**
     * Asks the server for the device bound to the current user and caches its MAC under the
     * preference key macAddress, which connectTime later reads. A literal "null" response body, or
     * a missing or empty MAC, stores an empty string, and in every success case the view's
     * success() is called afterwards. An error leaves the stored value unchanged and notifies
     * nobody.
     */
    public void haveMacAdress() {

        JSONObject postPar = new JSONObject();
        String userId = "";

        if (DBUtil.getUser() != null) {
            userId = DBUtil.getUser().getId();
        }

        try {
            postPar.put("uid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("https://api.careband.example/rbh-deviceApi/api_device/get", postPar, new BaseRespCallback() {

            @Override
            public void onSuccess(String resp) {

                if (!resp.equals("null")) {
                    Gson gson = new Gson();
                    BoundDeviceBean boundBean = gson.fromJson(resp, BoundDeviceBean.class);

                    if (TextUtils.isEmpty(boundBean.getMac())) {
                        SPUtil.put(App.getInstance(), "macAddress", "");
                    } else {
                        SPUtil.put(App.getInstance(), "macAddress", boundBean.getMac());
                    }
                } else {
                    SPUtil.put(App.getInstance(), "macAddress", "");
                }

                mainView.success();
            }

            @Override
            public void onError(String msg) {
                LogUtils.e(msg);
            }
        });


    }

    // 新增一条记录
    public void addEvent(AutoEventBean bean) {

        // Sends one event to the put endpoint with the same fields as uploadEvent, and removes its
        // stored copy by timestamp once the server accepts it.
        JSONObject object = new JSONObject();

        String uuid = "";

        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }

        try {
            object.put("uid", uuid);
            object.put("timestamp", bean.getTimestamp());
            object.put("location", bean.getLocation());
            object.put("isfalsealert", bean.getIsfalsealert());
            object.put("usemedicine", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Kept final so the callback can delete the stored event by its timestamp.
        final long time = bean.getTimestamp();

        HealthyNetWorkUtil.getInstance().post("https://api.careband.example/rbh-eventApi/api_event/put", object, new BaseRespCallback() {

            @Override
            public void onSuccess(String resp) {
                DBUtil.deleteUploadEventBean(time);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Takes the uid from shared preferences, unlike the other requests, which read it from the
     * database user, and hands the parsed list to DBUtil.saveFamilyData.
     */
    public void getFamilys() {

        JSONObject postPar = new JSONObject();

        try {
            postPar.put("uid", SPUtil.getString(App.getInstance(), "uid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("https://api.careband.example/rbh-patientApi/api_patient/family/all/get", postPar, new BaseRespCallback() {

            @Override
            public void onSuccess(String resp) {

                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds Familybean objects
                // rather than generic maps.
                List<Familybean> familys = gson.fromJson(resp, new TypeToken<List<Familybean>>() {
                }.getType());
                DBUtil.saveFamilyData(familys);

            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    // 记录设备使用的时间
    public void connectTime() {

        // Sends the cached MAC with the current time in milliseconds; the response body is saved
        // as timeId for disconnectTime.
        JSONObject postPar = new JSONObject();
        try {
            postPar.put("mac", SPUtil.getString(App.getInstance(), "macAddress", ""));
            postPar.put("beginTime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("https://api.careband.example/rbh-deviceApi/api_device/record/post", postPar, new BaseRespCallback() {

            @Override
            public void onSuccess(String resp) {
                SPUtil.put(App.getInstance(), "timeId", resp);
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    // 记录设备断开的时间
    public void disconnectTime() {

        JSONObject postPar = new JSONObject();
        try {
            // Sends the id saved by the last successful connectTime, or an empty string if none
            // was saved. The server's answer is ignored.
            postPar.put("id", SPUtil.getString(App.getInstance(), "timeId", ""));
            postPar.put("endTime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("https://api.careband.example/rbh-deviceApi/api_device/record/put", postPar, new BaseRespCallback() {

            @Override
            public void onSuccess(String resp) {

            }

            @Override
            public void onError(String msg) {

            }
        });

    }

}
