// Stand-in for GalleryFinal 1.4.x's CoreConfig (not served): carries the application context GalleryFinal
// starts its picker from, and the default FunctionConfig.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {

    private final Context context;
    private final FunctionConfig functionConfig;

    private CoreConfig(Builder b) {
        context = b.context.getApplicationContext() != null ? b.context.getApplicationContext() : b.context;
        functionConfig = b.functionConfig;
    }

    public Context getContext() {
        return context;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public static class Builder {
        private final Context context;
        private FunctionConfig functionConfig;

        /** imageLoader and themeConfig may be null: the system picker needs neither. */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            functionConfig = config;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
