// Stand-in for GalleryFinal 1.4.x's ImageLoader (not served). The system picker draws its own thumbnails, so
// this stand-in never calls it; it exists for CoreConfig.Builder (null is accepted there).
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width,
                      int height);

    void clearMemoryCache();
}
