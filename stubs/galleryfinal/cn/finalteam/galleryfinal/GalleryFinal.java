// Stand-in for GalleryFinal 1.4.x (not served for the support library): the static entry points the app calls.
// Picking goes through the system picker: GalleryPickerActivity (a transparent activity the manifest declares)
// fires ACTION_GET_CONTENT, copies the picture chosen into
// <cache>/galleryfinal/ and hands the PhotoInfo paths to the callback on the main thread.
// GalleryFinal.init(CoreConfig) must have been called (the app's Application does it).
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;
    private static int pendingRequestCode;
    private static OnHanlderResultCallback pendingCallback;

    private GalleryFinal() {
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        openGallerySingle(requestCode, null, callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (coreConfig == null || coreConfig.getContext() == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "GalleryFinal is not initialised");
            }
            return;
        }
        pendingRequestCode = requestCode;
        pendingCallback = callback;
        Context context = coreConfig.getContext();
        Intent intent = new Intent(context, GalleryPickerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Called once by GalleryPickerActivity on the main thread; the callback is used once. */
    static void deliver(List<PhotoInfo> photos, String error) {
        OnHanlderResultCallback callback = pendingCallback;
        int requestCode = pendingRequestCode;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onHanlderSuccess(requestCode, photos);
        } else {
            callback.onHanlderFailure(requestCode, error);
        }
    }
}
