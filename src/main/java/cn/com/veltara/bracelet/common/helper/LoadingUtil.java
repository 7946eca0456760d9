/*
 * Keeps one shared loading dialog in a static field. Each show call first dismisses whatever
 * dialog is visible and then builds and shows a new one, so calls through this class never stack
 * two dialogs. dismiss and isShowing act on the most recently created dialog.
 */
package cn.com.veltara.bracelet.common.helper;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 加载等待的帮助类。
 *
 */

public class LoadingUtil {

    /**
     * Null until the first show call. The dialog keeps the Context it was built with until the
     * next show replaces it.
     */
    private static QMUITipDialog tipDialog;

    public static void show(Context context) {
        if(tipDialog != null && tipDialog.isShowing()){
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();

        tipDialog.show();
    }

    public static void dismiss(){
        if(tipDialog != null && tipDialog.isShowing()){
            tipDialog.dismiss();
        }
    }

    /**
     * Works the same as show(Context), and also places the info text under the spinner.
     */
    public static void show(Context context, String info) {
        if(tipDialog != null && tipDialog.isShowing()){
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(info)
                .create();

        tipDialog.show();
    }

    public static boolean isShowing(){
        return tipDialog != null && tipDialog.isShowing();
    }
}
