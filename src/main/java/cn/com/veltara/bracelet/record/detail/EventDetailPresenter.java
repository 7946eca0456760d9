/*
 * Sends event requests to the event API for a single EventDetailView and reports each outcome back
 * through changeResult. The two download methods differ only in the isfalsealert flag they send.
 * On success they call DBUtil.removeEventData with that flag, then save the freshly parsed list
 * before reporting. Delete and edit only report the server result and touch no local storage. Only
 * changeEvent null-checks the view and brackets its request with showLoading and dissmissLoading.
 */
package cn.com.veltara.bracelet.record.detail;

import android.text.TextUtils;

import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.record.model.EventBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailPresenter {

    private EventDetailView detailView;
    /**
     * Holds the most recently downloaded list; each successful download replaces it.
     */
    private List<EventBean> events;

    public EventDetailPresenter(EventDetailView detailView) {

        this.detailView = detailView;
    }

    //获取事件
    public void downloadEvent() {
        JSONObject jo = new JSONObject();
        try {
            // The request body carries only the flag; 0 asks for events not marked as false
            // alarms.
            jo.put("isfalsealert", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.sample-host.example/rbh-eventApi/api_event/uid/get", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                // Removal uses the same flag as the request, so only that group's stored data is
                // dropped before the new list is saved.
                DBUtil.removeEventData(0);
                events = new ArrayList<>();
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type ArrayList<EventBean>, so
                // Gson builds EventBean elements rather than generic maps.
                Type type = new TypeToken<ArrayList<EventBean>>() {
                }.getType();
                events = gson.fromJson(response, type);
                DBUtil.saveEventData(events);
                // The raw response string is passed on as the message.
                detailView.changeResult(true, response);
            }

            @Override
            public void onError(String error) {
                detailView.changeResult(false, error);
            }
        });
    }

    //获取误报警的事件
    public void downloadFalseEvent() {
        JSONObject jo = new JSONObject();
        try {
            // Same flow as downloadEvent, but flag 1 selects the events marked as false alarms,
            // and the matching local group is replaced.
            jo.put("isfalsealert", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.sample-host.example/rbh-eventApi/api_event/uid/get", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                DBUtil.removeEventData(1);
                events = new ArrayList<>();
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<EventBean>>() {
                }.getType();
                events = gson.fromJson(response, type);
                DBUtil.saveEventData(events);
                detailView.changeResult(true, response);
            }

            @Override
            public void onError(String error) {
                detailView.changeResult(false, error);
            }
        });
    }

    //删除事件
    public void deleteEvent(String id) {
        JSONObject jo = new JSONObject();
        try {
            // The delete request identifies the event by its id alone.
            jo.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.sample-host.example/rbh-eventApi/api_event/del", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                detailView.changeResult(true, response);
            }

            @Override
            public void onError(String error) {
                detailView.changeResult(false, error);
            }
        });
    }

    //修改事件
    public void changeEvent(String id, EventBean eventBean) {
        // This is the only method that checks the view for null; the callbacks below call it
        // without a check.
        if (detailView != null) {
            detailView.showLoading();
        }
        JSONObject jo = new JSONObject();
        // An empty uid is sent when no user is stored locally.
        String uid = "";
        if (DBUtil.getUser() != null) {
            uid = DBUtil.getUser().getId();
        }
        try {
            // The key is added only when the bean has a non-empty id, but the value written is the
            // id argument.
            if (!TextUtils.isEmpty(eventBean.getId())) {
                jo.put("id", id);
            }
            jo.put("uid", uid);
            jo.put("timestamp", eventBean.getTimestamp());
            jo.put("location", eventBean.getLocation());
            jo.put("isfalsealert", eventBean.getIsfalsealert());
            jo.put("indication", eventBean.getIndication());
            jo.put("state", eventBean.getState());
            jo.put("type", eventBean.getType());
            jo.put("factor", eventBean.getFactor());
            jo.put("periodstate", eventBean.getPeriodstate());
            // This key is camel-cased on the wire, unlike the others, so it must not be renamed
            // along with the getter.
            jo.put("useMedicine", eventBean.getUsemedicine());
            jo.put("additionalinfo", eventBean.getAdditionalinfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("https://api.sample-host.example/rbh-eventApi/api_event/put", jo, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                // On success the view gets a fixed "saved" message, not the server response.
                detailView.changeResult(true, "保存成功");
                detailView.dissmissLoading();
            }

            @Override
            public void onError(String error) {
                // Loading is dismissed after the result in both branches.
                detailView.changeResult(false, error);
                detailView.dissmissLoading();
            }
        });
    }
}
