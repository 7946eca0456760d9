package cn.com.veltara.bracelet.common.helper.wheelview;

/**
 * Told when a WheelView settles on an item.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index, String item);
}
