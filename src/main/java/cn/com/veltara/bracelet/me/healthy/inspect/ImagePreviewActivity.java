/*
 * Shows a swipeable, zoomable gallery of the images whose paths arrive in the launching Intent's
 * "imagePath" string list, opening on the page given by the "position" extra. initView inflates
 * one page per path up front, has Glide load the path into that page's PhotoView with zooming
 * enabled, and hands the finished page list to ImagePagerAdapter. A page-change listener keeps
 * postion and the "current/total" counter in step with the pager. The back button, wired through
 * the view binding to onViewClicked, closes the screen.
 */
package cn.com.veltara.bracelet.me.healthy.inspect;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.helper.ZoomOutPageTransformer;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.image_num_txt)
    TextView imageNumTxt;
    @BindView(R.id.image_delete)
    ImageView imageDelete;
    @BindView(R.id.image_linear)
    LinearLayout imageLinear;
    @BindView(R.id.image_viewpager)
    ViewPager imageViewpager;
    private ImagePagerAdapter adapter;

    /**
     * Zero-based index of the page on screen, used only to build the one-based counter text.
     */
    private int postion = 0;
    private List<View> imageList;
    private List<String> pathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_image_preview);
    }

    @Override
    protected void initView() {
        super.initView();
        // The launching Intent must supply this list, because the loop below walks it directly;
        // each string becomes exactly one page, in list order.
        pathList = getIntent().getStringArrayListExtra("imagePath");
        imageList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (String list : pathList) {
            // Each path gets its own inflated page view, so every image is requested from Glide
            // here rather than when its page is first shown.
            View view = inflater.inflate(R.layout.item_image_pager, null);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.item_pager_images);
            Glide.with(this).load(list).into(imageView);
            // Turns on PhotoView's pinch and double-tap zoom, which is off until enabled.
            imageView.enable();
            imageList.add(view);
        }
        adapter = new ImagePagerAdapter(imageList);
        imageViewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        // The adapter must be set before setCurrentItem, since a pager with no adapter has no page
        // to move to.
        imageViewpager.setAdapter(adapter);
        postion = getIntent().getIntExtra("position", 0);
        // The listener is attached only after setCurrentItem, so the first selection does not
        // reach it and the counter is set by hand; for example, position 2 of 5 images shows
        // "3/5".
        imageNumTxt.setText((postion+1) +"/"+imageList.size());
        imageViewpager.setCurrentItem(postion);
        imageViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the new page and shows its one-based number, so swiping to index
                        // 4 of 5 shows "5/5".
                        postion = position;
                        imageNumTxt.setText((postion +1) +"/"+imageList.size());
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called through the binding's debounced listener; the back button is the only view routed
     * here, and it just finishes the activity.
     */
    @OnClick({R.id.image_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }
}
