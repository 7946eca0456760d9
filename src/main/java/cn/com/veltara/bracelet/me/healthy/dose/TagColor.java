/*
 * Colour constants for two tag styles, where the _TIME set swaps the text and background colours
 * of the plain set.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

public class TagColor {

	public static final int TEXT_COLOR = 0xCCFFFFFF;
	public static final int BACKGROUND = 0xCC4F8FFF;
	public static final int CHEEK_COLOR = 0xCCFFFFFF;

	public static final int TEXT_COLOR_TIME = 0xCC4F8FFF;
	public static final int BACKGROUND_TIME = 0xCCFFFFFF;
	public static final int CHEEK_COLOR_TIME = 0x99999999;

}
