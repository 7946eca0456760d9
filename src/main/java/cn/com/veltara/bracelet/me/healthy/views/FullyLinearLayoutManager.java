package cn.com.veltara.bracelet.me.healthy.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a wrap_content RecyclerView inside a ScrollView: the list takes
 * the full height of all its rows and the ScrollView does the scrolling. With auto-measure on,
 * RecyclerView lays out every row when its height is unbounded (as inside a ScrollView) and
 * measures itself from them.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
