package cn.com.veltara.bracelet.me.healthy;

import android.os.Handler;
import android.os.Looper;

import cn.com.veltara.bracelet.common.net.BaseResp;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.common.net.NetWorkUtil;
import cn.com.veltara.bracelet.common.net.ServerAddress;
import cn.com.veltara.bracelet.common.net.UpLoadRespCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具类（健康档案及其余所有接口共用）
 * post 把参数按 NetWorkUtil 的格式发送：{"req": URL编码(AES(参数))}，请求头取自 NetWorkUtil.getHeader()。
 * 服务器回复 {"code":200,"data":…,"message":…}：code 为 200 时把 data 交给 onSuccess，否则把 message 交给 onError。
 * 回调都在主线程执行。
 */
public class HealthyNetWorkUtil {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static HealthyNetWorkUtil instance; // 单例模式

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(NetWorkUtil.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(NetWorkUtil.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(NetWorkUtil.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .build();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HealthyNetWorkUtil getInstance() {
        if (instance == null) {
            instance = new HealthyNetWorkUtil();
        }
        return instance;
    }

    /**
     * 加密参数并发送 POST 请求
     */
    public void post(String url, JSONObject params, final BaseRespCallback callback) {
        NetWorkUtil netWorkUtil = NetWorkUtil.getInstance();
        JSONObject json = new JSONObject();
        try {
            json.put("req", netWorkUtil.getEncodeParams(params == null ? "{}" : params.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request.Builder builder = new Request.Builder()
                .url(ServerAddress.rewrite(url))
                .post(RequestBody.create(JSON_TYPE, json.toString()));
        for (Map.Entry<String, String> header : netWorkUtil.getHeader().entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(error("网络异常，请求失败"), callback);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                deliver(parse(body), callback);
            }
        });
    }

    /**
     * 上传图片（multipart：uid 与文件 file），回复格式与 post 相同，data 为图片地址
     */
    public void uploadImage(String url, String uid, String path, final UpLoadRespCallback callback) {
        final BaseRespCallback result = new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                if (callback != null) callback.onError(message);
            }
        };
        OkGo.<String>post(url).headers(NetWorkUtil.getInstance().getHeader1())
                .params("uid", uid).params("file", new File(path)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                handle(parse(response.body()), result);
            }

            @Override
            public void onError(Response<String> response) {
                BaseResp<String> resp = response.body() == null ? error("上传失败") : parse(response.body());
                handle(resp.getCode() == 200 ? error("上传失败") : resp, result);
            }

            @Override
            public void uploadProgress(Progress progress) {
                if (callback != null) callback.upLoadProgress(progress);
            }
        });
    }

    /** 解析服务器回复；data 保持为字符串（对象和数组为 JSON 文本） */
    private static BaseResp<String> parse(String body) {
        BaseResp<String> resp = new BaseResp<>();
        try {
            JSONObject jsonObject = new JSONObject(body);
            resp.setCode(jsonObject.getInt("code"));
            resp.setMessage(jsonObject.optString("message"));
            if (resp.getCode() == 200) {
                resp.setData(jsonObject.isNull("data") ? "null" : jsonObject.getString("data"));
            }
        } catch (JSONException e) {
            return error("数据解析失败");
        }
        return resp;
    }

    private static BaseResp<String> error(String message) {
        BaseResp<String> resp = new BaseResp<>();
        resp.setCode(-1);
        resp.setMessage(message);
        return resp;
    }

    private void deliver(final BaseResp<String> resp, final BaseRespCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handle(resp, callback);
            }
        });
    }

    private static void handle(BaseResp<String> resp, BaseRespCallback callback) {
        if (callback == null) {
            return;
        }
        if (resp.getCode() == 200) {
            callback.onSuccess(resp.getData());
        } else {
            callback.onError(resp.getMessage());
        }
    }
}
