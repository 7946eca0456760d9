/*
 * Routes Glide's String image addresses through ServerAddress.rewrite. The factory is prepended,
 * so its loader is asked before Glide's own. handles claims a model only when rewrite changes it,
 * so when no server is set, and for non-http strings, Glide falls back to its built-in loaders. A
 * claimed address is fetched with HttpUrlFetcher at the rewritten URL.
 */
package cn.com.veltara.bracelet.common.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide 图片地址同样经过 ServerAddress.rewrite：设置了 bracelet.server 时，http(s) 图片从该服务器加载。
 * Declared in the manifest as meta-data with the value "GlideModule".
 */
public class ServerGlideModule implements GlideModule {

    /**
     * Connect and read timeout, 10 s, for each rewritten image fetch.
     */
    private static final int TIMEOUT_MS = 10000;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.prepend(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                return new RewritingLoader();
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static class RewritingLoader implements ModelLoader<String, InputStream> {

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
            // The rewritten GlideUrl is both the cache key and the fetch address, so cached images
            // are kept apart per server.
            GlideUrl url = new GlideUrl(ServerAddress.rewrite(model));
            return new LoadData<>(url, new HttpUrlFetcher(url, TIMEOUT_MS));
        }

        @Override
        public boolean handles(@NonNull String model) {
            return !model.equals(ServerAddress.rewrite(model));
        }
    }
}
