package cn.com.veltara.bracelet.common.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one place that reads the setting "bracelet.server" (a Java system property such as
 * http://127.0.0.1:8080). When it is set, every http(s) address the app uses keeps its path and
 * query and goes to that server instead; when it is unset, addresses are used as written.
 * NetWorkUtil and ServerGlideModule pass their URLs through rewrite; App hands OkGo and OkHttpUtils
 * a client with this as its interceptor.
 */
public class ServerAddress implements Interceptor {

    public static final String PROPERTY = "bracelet.server";

    public static String rewrite(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.trim().isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0 || !url.regionMatches(true, 0, "http", 0, 4)) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        String rest = path < 0 ? "/" : url.substring(path);
        server = server.trim();
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(rewrite(request.url().toString())).build());
    }
}
