package cn.com.veltara.bracelet.common.helper;

import android.content.res.Resources;

/**
 * 尺寸换算的帮助类。
 *
 * Uses the system display metrics, so no Context is needed.
 */
public class DensityUtil {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
