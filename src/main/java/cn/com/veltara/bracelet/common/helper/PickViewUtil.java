/*
 * Shared constants for picker views: font sizes, button labels and colours.
 */
package cn.com.veltara.bracelet.common.helper;

/**
 * PickView时的常量配置的帮助类。
 *
 */

public class PickViewUtil {

    //PickerView控件中字体的配置。
    public static final int pvSubCalSize = 18;// 确定或取消的字体大小
    /**
     * Font size of the data items; the 2-suffixed variants are alternative sizes.
     */
    public static final int pvContentTextSize = 18;// 数据的字体大小
    public static final int pvContentTextSize2 = 16;// 数据的字体大小
    public static final int pvTitleTextSize2 = 17;// 顶部标题的字体大小

    //PickerView控件中按钮文字的配置。
    public static final String pvSubmitText  = "完成";
    /**
     * Alternative submit label, for pickers that use it instead of pvSubmitText.
     */
    public static final String pvSubmitText2 = "确定";
    public static final String pvCancelText  = "取消";

    //PickerView控件中颜色的配置。
    public static final int pvTextColorOut    = 0xff676767;
    /**
     * Colours are ARGB ints with 0xff alpha, so each one is fully opaque.
     */
    public static final int pvTextColorCenter = 0xff333333;
    public static final int pvSubmitColor     = 0xff508dff;
    public static final int pvCancelColor     = 0xff666666;
    public static final int pvTitleColor      = 0xff333333;
    public static final int pvTitleBgColor    = 0xfff2f2f2;
    public static final int pvBgColor         = 0xffffffff;
}
