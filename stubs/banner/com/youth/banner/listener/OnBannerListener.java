// Stand-in for youth Banner 1.4.x's click listener (not served): the position is the picture's index.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
