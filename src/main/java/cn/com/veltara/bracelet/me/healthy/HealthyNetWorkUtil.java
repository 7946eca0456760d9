/*
 * Lazily created singleton with two request paths. post turns the JSON parameters into a string
 * and hands them to NetWorkUtil. uploadImage sends a multipart OkGo request with NetWorkUtil's
 * shared headers and reads the answer itself. Code 200 goes to onSuccess with the data string; any
 * other code, an unparsable body or a transport error goes to onError. Upload progress is passed
 * straight through.
 */
package cn.com.veltara.bracelet.me.healthy;

import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.common.net.NetWorkUtil;
import cn.com.veltara.bracelet.common.net.UpLoadRespCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具类（健康档案及其余所有接口共用）
 * post 交给 NetWorkUtil.post（同样的 {"req":…} 格式、请求头与 data/message 回调）。
 */
public class HealthyNetWorkUtil {

    private static HealthyNetWorkUtil instance; // 单例模式

    /**
     * synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized HealthyNetWorkUtil getInstance() {
        if (instance == null) {
            instance = new HealthyNetWorkUtil();
        }
        return instance;
    }

    /**
     * 加密参数并发送 POST 请求
     */
    public void post(String url, JSONObject params, BaseRespCallback callback) {
        // A null params throws NullPointerException here, before any request is sent.
        NetWorkUtil.getInstance().post(url, params.toString(), callback);
    }

    /**
     * 上传图片（multipart：uid 与文件 file），服务器回复 {"code":200,"data":图片地址,"message":…}
     */
    public void uploadImage(String url, String uid, String path, final UpLoadRespCallback callback) {
        OkGo.<String>post(url).headers(NetWorkUtil.getInstance().getOkGoHeaders())
                .params("uid", uid).params("file", new File(path)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    // getInt and getString throw JSONException when code or data is missing or has
                    // the wrong type; the catch below reports that as "上传失败". optString returns an
                    // empty string when message is absent.
                    if (json.getInt("code") == 200) {
                        callback.onSuccess(json.getString("data"));
                    } else {
                        callback.onError(json.optString("message"));
                    }
                } catch (JSONException e) {
                    callback.onError("上传失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                callback.onError("上传失败");
            }

            @Override
            public void uploadProgress(Progress progress) {
                callback.upLoadProgress(progress);
            }
        });
    }
}
