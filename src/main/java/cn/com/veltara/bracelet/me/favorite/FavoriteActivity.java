/*
 * Shows the favourites screen by setting its layout and a toolbar titled with the favourites
 * string; it adds nothing else to BaseActivity.
 */
package cn.com.veltara.bracelet.me.favorite;

import android.os.Bundle;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;

public class FavoriteActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_favorite);
        initToolBar(R.string.title_my_favorite);
    }
}
