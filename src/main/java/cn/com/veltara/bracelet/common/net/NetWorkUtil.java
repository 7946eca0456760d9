/*
 * Sends the app's encrypted JSON requests and reports each outcome to a BaseRespCallback. post and
 * postMessage AES-encrypt and URL-encode the parameter string, wrap it as the req field, and send
 * it through a freshly built Retrofit ApiService with the current session headers; the reply is
 * read on an io thread and handled on the Android main thread. A reply whose JSON code is 200 goes
 * to onSuccess, anything else to onError. uploadAvatar takes a separate OkGo multipart route with
 * equivalent headers.
 */
package cn.com.veltara.bracelet.common.net;

import android.util.Log;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.AESUtil;
import cn.com.veltara.bracelet.common.helper.AppUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求工具类
 * 使用时先调用BaseRespCallback(成功和失败的回调)，然后调用NetWorkUtil.getInstance().post,穿入需要的参数
 */

public class NetWorkUtil {

    /**
     * Seconds, applied to the connect, read and write timeouts alike.
     */
    public static final int DEFAULT_TIMEOUT = 10;

    /**
     * Created lazily by getInstance; it holds no per-request state.
     */
    private static NetWorkUtil netWorkUtil; // 单例模式

    /**
     * Logger that writes every line it is given with Log.e under the tag interceptor.
     */
    private HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.e("interceptor", message);
        }
    });

    public static NetWorkUtil getInstance() {
        if (netWorkUtil == null) {
            netWorkUtil = new NetWorkUtil();
        }
        return netWorkUtil;
    }

    private ApiService createService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIConstant.HEALTHY_BASE)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        return apiService;
    }

    /**
     * Success hands the callback the reply's data field, and failures of any kind reach onError
     * with a message. Example: {"code":200,"data":{"a":1}} gives onSuccess with the text {"a":1},
     * while {"code":401,"message":"x"} gives onError("x").
     */
    public void post(String url, String paramsString, final BaseRespCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("req", getEncodeParams(paramsString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the one-field JSON object holding the encoded string under req.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Headers are built here, so the session current at call time is sent.
        Observable<ResponseBody> observable = createService().post(ServerAddress.rewrite(url), body, getHeader());
        // The request runs on an io thread and observeOn moves the callbacks to the main thread,
        // so they may touch views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            // Reads the whole body and decodes it with the platform default
                            // charset, which is UTF-8 on Android.
                            String response = new String(responseBody.bytes());


                            JSONObject jsonObject = new JSONObject(response);
                            BaseResp<String> baseResp = new BaseResp<>();
                            // This is the application code inside the JSON, not the HTTP status; a
                            // missing code, or one that is not a number, raises JSONException and
                            // ends in onError.
                            baseResp.setCode(jsonObject.getInt("code"));

                            if (baseResp.getCode() == 200) {
                                baseResp.setData(response);
                                if (callback != null) {
                                    // getString returns a nested object or array as its JSON text;
                                    // a missing data key throws and is reported through onError.
                                    callback.onSuccess(jsonObject.getString("data"));
                                }
                            } else {
                                baseResp.setMessage(jsonObject.getString("message"));
                                if (callback != null) {
                                    callback.onError(baseResp.getMessage());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        }
                    }

                    // Transport failures land here, as do non-2xx HTTP replies, which Retrofit's
                    // RxJava2 adapter emits as HttpException; the message may be null.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                    }

                    @Override

                    public void onComplete() {


                    }
                });
    }

    /**
     * Same request path as post; the only difference is that success hands the callback the
     * message field instead of data.
     */
    public void postMessage(String url, String paramsString, final BaseRespCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("req", getEncodeParams(paramsString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Observable<ResponseBody> observable = createService().post(ServerAddress.rewrite(url), body, getHeader());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            String response = new String(responseBody.bytes());


                            JSONObject jsonObject = new JSONObject(response);
                            BaseResp<String> baseResp = new BaseResp<>();
                            baseResp.setCode(jsonObject.getInt("code"));

                            if (baseResp.getCode() == 200) {
                                baseResp.setData(response);
                                if (callback != null) {
                                    callback.onSuccess(jsonObject.getString("message"));
                                }
                            } else {
                                baseResp.setMessage(jsonObject.getString("message"));
                                if (callback != null) {
                                    callback.onError(baseResp.getMessage());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                    }

                    @Override

                    public void onComplete() {


                    }
                });
    }


    /**
     * uid : 用户UID
     */
    public void uploadAvatar(String url, String uid, String path, final BaseRespCallback callback) {
        // Multipart upload through OkGo: the File parameter makes the body multipart, with uid as
        // a plain form field. Unlike post, the URL is used as given and the parameters are not
        // encrypted; success depends on the HTTP status, and the path field of the JSON reply is
        // the payload.
        OkGo.<String>post(url).headers(getOkGoHeaders())
                .params("avatar", new File(path)).params("uid", uid).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (response.code() == 200) {
                        if (callback != null) {
                            callback.onSuccess(jsonObject.getString("path"));
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(jsonObject.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Prefers the exception's message and falls back to the HTTP status message when
                // there is none.
                super.onError(response);
                if (callback != null) {
                    callback.onError(response.getException() != null
                            ? response.getException().getMessage() : response.message());
                }
            }
        });
    }

    /**
     * 获取请求头
     */
    public HashMap<String, String> getHeader() {
        // Headers sent with every Retrofit request. getOkGoHeaders must carry the same values in
        // OkGo's form.
        HashMap<String, String> headers = new HashMap<>();
        // Session and DeviceId are looked up on every call rather than cached; DeviceId reads from
        // App.activity.
        headers.put("Session", AppUtil.getSession(App.getInstance()));
        headers.put("ClientType", "2");
        headers.put("Version", "1.0.0");
        headers.put("DeviceId", AppUtil.getDeviceId(App.activity));
        headers.put("language", "en");
        return headers;
    }

    public HttpHeaders getOkGoHeaders() {
        // Rebuilt on each call, like getHeader.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Session", AppUtil.getSession(App.getInstance()));
        headers.put("ClientType", "2");
        headers.put("Version", "1.0.0");
        headers.put("DeviceId", AppUtil.getDeviceId(App.activity));
        headers.put("language", "en");
        return headers;
    }

    /**
     * 参数加密，并UTF8码编译
     */
    public String getEncodeParams(String params) {
        // Encrypts with AESUtil, then URL-encodes the result as UTF-8, so characters such as + / =
        // become %2B %2F %3D inside the JSON string; the empty fallback is returned only if the
        // encoding is unsupported.
        String encodeParams = "";
        try {
            encodeParams = (URLEncoder.encode(AESUtil.encode(params), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeParams;
    }

    /** 获取当前的OKhttpClient**/
    private OkHttpClient getOkHttpClient() {
        // A new client for each service, carrying only the three timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //设置超时
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        return builder.build();

    }
}
