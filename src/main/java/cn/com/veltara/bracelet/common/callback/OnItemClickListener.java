/*
 * Callback receiving the position of a clicked list row.
 */
package cn.com.veltara.bracelet.common.callback;

/**
 * @desc : ListView每一个条目的点击事件的监听者
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
