/*
 * Callbacks for clicks on a community list item, each receiving the clicked view and the item's
 * index.
 */
package cn.com.veltara.bracelet.community.view;

import android.view.View;

public interface CommunityClick {
    void onItemClick(View v, int index);

    void onLiked(View v, int index);

    void onCollect(View v, int index);
    void onUnCollect(View v,int index);
    void onUnLiked(View v, int index);

}
