/*
 * Shows one modal loading dialog at a time, with a looping animation and an optional message, in
 * six visual variants, and can dismiss or query it. Every show method works on the shared static
 * loadingDialog field in the same order. It dismisses whatever dialog is showing, inflates its own
 * layout, starts the animation (a Lottie asset or a WhorlView), sets the message if one is given,
 * and then creates and shows a new Dialog only while the activity is still alive. dismiss and
 * isShowLoding act on whichever dialog was created last.
 */
package cn.com.veltara.bracelet.me.healthy;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.veltara.bracelet.R;

import com.airbnb.lottie.LottieAnimationView;
import com.tt.whorlviewlibrary.WhorlView;

public class LoadingDialog {
    /**
     * Holds the most recently created dialog. If a show call finds the activity finishing, it
     * dismisses the old dialog but does not replace this reference.
     */
    public static Dialog loadingDialog;

    /**
     * Hourglass Lottie animation in the small layout, loading_dialog style and white message text.
     */
    public static void showDialog(Activity context, String message) {
        // Closes the previous dialog first so that at most one tracked dialog is on screen. Its
        // reference is overwritten below only if the activity check passes.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.load_progress_small, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.progress_layouts);
        LottieAnimationView loadview = view.findViewById(R.id.loading_progress_views);
        // Loads the animation JSON from the app assets, and any images it references from the
        // "img" assets folder.
        loadview.setAnimation("hourglass.json");
        loadview.setImageAssetsFolder("img");
        loadview.loop(true);
        loadview.playAnimation();                                               //开始播放动画
        // TextUtils.isEmpty already treats null as empty. When the message is null or "", the
        // layout's own default text is left in place.
        if (message != null && !TextUtils.isEmpty(message)) {               // messge不用背空  且 不是空
            TextView textView = (TextView) view.findViewById(R.id.load_progress_txts);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setText(message);
        }
        // Dialog.show needs a live activity window, so nothing is shown for an activity that is
        // finishing or destroyed. The animation above has still been started on the detached view.
        if (context != null && !context.isDestroyed() && !context.isFinishing()) {
            loadingDialog = new Dialog(context, R.style.loading_dialog);
            // Cancelable, so the back key or an outside touch (per the style) can close the dialog
            // without calling dismiss here.
            loadingDialog.setCancelable(true);
            // Only the inner RelativeLayout becomes the content, wrapped to its own size, so the
            // dialog is as small as the spinner plus text.
            loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            loadingDialog.show();
        }
    }

    /**
     * Uses the WhorlView spinner layout with the loading_dialog style, and keeps the layout's own
     * text colour. It is still cancelable like the others.
     */
    public static void showNoBackDialog(Activity context, String message) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.load_layout, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.pro_layout);
        WhorlView whorlView = view.findViewById(R.id.loading_view);
        // Starts the spinner before the dialog exists, so it is already turning when shown.
        whorlView.start();                                               //开始播放动画
        if (message != null && !TextUtils.isEmpty(message)) {               // messge不用背空  且 不是空
            TextView textView = (TextView) view.findViewById(R.id.progress_txt);
            textView.setText(message);
        }
        if (context != null && !context.isDestroyed() && !context.isFinishing()) {
            loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.setCancelable(true);
            loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            loadingDialog.show();
        }
    }

    /**
     * Same WhorlView layout as showNoBackDialog, but with white message text and the
     * loading_dialogs style.
     */
    public static void showBlackDialogs(Activity context, String message) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.load_layout, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.pro_layout);
        WhorlView whorlView = view.findViewById(R.id.loading_view);
        whorlView.start();                                               //开始播放动画
        if (message != null && !TextUtils.isEmpty(message)) {               // messge不用背空  且 不是空
            TextView textView = (TextView) view.findViewById(R.id.progress_txt);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setText(message);
        }
        if (context != null && !context.isDestroyed() && !context.isFinishing()) {
            loadingDialog = new Dialog(context, R.style.loading_dialogs);
            loadingDialog.setCancelable(true);
            loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            loadingDialog.show();
        }
    }

    /**
     * Full-size progress layout with the loading.json animation and the loading_progress style.
     */
    public static void showScanDialog(Activity context, String message) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.load_progress_layout, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.progress_layout);
        LottieAnimationView loadview = view.findViewById(R.id.loading_progress_view);
        loadview.setAnimation("loading.json");
        loadview.setImageAssetsFolder("img");
        // Loops forever; the animation only stops when the dialog and its view go away.
        loadview.loop(true);                                                       //设置动画循环播放
        loadview.playAnimation();                                                 //开始播放动画
        if (message != null && !TextUtils.isEmpty(message)) {               // messge不用背空  且 不是空
            TextView textView = (TextView) view.findViewById(R.id.load_progress_txt);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setText(message);
        }
        if (context != null && !context.isDestroyed() && !context.isFinishing()) {
            loadingDialog = new Dialog(context, R.style.loading_progress);
            loadingDialog.setCancelable(true);
            loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            loadingDialog.show();
        }
    }

    /**
     * Same layout and style as showScanDialog; only the animation asset differs
     * (trail_loading.json).
     */
    public static void showCircleDialog(Activity context, String message) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.load_progress_layout, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.progress_layout);
        LottieAnimationView loadview = view.findViewById(R.id.loading_progress_view);
        loadview.setAnimation("trail_loading.json");
        loadview.setImageAssetsFolder("img");
        loadview.loop(true);                                                       //设置动画循环播放
        loadview.playAnimation();                                                 //开始播放动画
        if (message != null && !TextUtils.isEmpty(message)) {               // messge不用背空  且 不是空
            TextView textView = (TextView) view.findViewById(R.id.load_progress_txt);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setText(message);
        }
        if (context != null && !context.isDestroyed() && !context.isFinishing()) {
            loadingDialog = new Dialog(context, R.style.loading_progress);
            loadingDialog.setCancelable(true);
            loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            loadingDialog.show();
        }
    }

    /**
     * Same layout, animation, text colour and style as showDialog.
     */
    public static void showBlackDialog(Activity context, String message) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.load_progress_small, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.progress_layouts);
        LottieAnimationView loadview = view.findViewById(R.id.loading_progress_views);
        loadview.setAnimation("hourglass.json");
        loadview.setImageAssetsFolder("img");
        loadview.loop(true);
        loadview.playAnimation();                                               //开始播放动画
        if (message != null && !TextUtils.isEmpty(message)) {               // messge不用背空  且 不是空
            TextView textView = (TextView) view.findViewById(R.id.load_progress_txts);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setText(message);
        }
        if (context != null && !context.isDestroyed() && !context.isFinishing()) {
            loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.setCancelable(true);
            loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            loadingDialog.show();
        }
    }

    /**
     * Harmless to call when nothing was shown. The field keeps the dismissed dialog, so
     * isShowLoding then returns false.
     */
    public static void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * True only if a dialog was created and is still on screen, not merely created.
     */
    public static boolean isShowLoding() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }
}
