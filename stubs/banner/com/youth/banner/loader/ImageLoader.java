// Stand-in for youth Banner 1.4.x's ImageLoader (not served for the support library): the app loads each
// banner picture into the ImageView the banner made.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
