// Stand-in for GalleryFinal 1.4.x's CoreConfig (not served): carries the application context GalleryFinal
// starts its picker from.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {

    private final Context context;

    private CoreConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        /** imageLoader and themeConfig may be null: the system picker needs neither. */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
        }

        public CoreConfig build() {
            return new CoreConfig(context);
        }
    }
}
