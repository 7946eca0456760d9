package cn.com.veltara.bracelet.common.helper;

/**
 * SD卡的帮助类。
 *
 */

public class SDCardUtil {

}
