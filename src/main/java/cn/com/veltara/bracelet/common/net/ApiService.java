/*
 * Declares one Retrofit POST whose full URL, body and headers all come from the caller, returning
 * the raw reply as an Observable.
 */
package cn.com.veltara.bracelet.common.net;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * post请求
 */
public interface ApiService {

    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body, @HeaderMap HashMap<String, String> headhashmap);

}
