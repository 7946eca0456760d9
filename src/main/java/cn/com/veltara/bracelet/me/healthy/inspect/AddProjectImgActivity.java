/*
 * A screen for attaching up to nine pictures to an inspection record. It keeps a single list
 * shared with the grid adapter, and that list always ends with an add tile. Existing picture URLs
 * are queried from the presenter when the screen starts and are inserted before the tile. A tap on
 * the tile opens a single-photo gallery picker; the photo is inserted as a local bitmap and
 * uploaded, and updataSuccess later attaches the returned URL. Save sends only the entries that
 * have URLs. When the result carries an imgid, that id is returned to the caller.
 */
package cn.com.veltara.bracelet.me.healthy.inspect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.inspect.model.AddProjectImgBean;
import cn.com.veltara.bracelet.me.healthy.inspect.model.InspectResultImageBean;
import cn.com.veltara.bracelet.me.healthy.inspect.presenter.InspectResultPresenter;
import cn.com.veltara.bracelet.me.healthy.inspect.view.InspectResultView;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is both the grid's click listener and the presenter's view, so presenter results
 * arrive through the overridden callbacks below.
 */
public class AddProjectImgActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, InspectResultView {

    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.add_project_list)
    RecyclerView addProjectList;
    private AddProjectImageAdapter adapter;
    /**
     * Every entry is a picture except the final one, which is the add tile. Insertions always go
     * to index size - 1 to keep the tile last.
     */
    private List<AddProjectImgBean> items;
    /**
     * This request code is passed to the gallery and checked again in the callback, so results
     * from other requests are ignored.
     */
    private final int SELECT_IMG = 0x0000043E;
    private int maxSelect = 9;
    private InspectResultPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The toolbar is set up after super.onCreate, which it relies on to have bound the views.
        initToorBar();

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_add_project_img);
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new InspectResultPresenter(this);
        // The presenter must exist before initList, because initList ends with a query through it.
        initList();
    }

    private void initToorBar() {
        // The toolbar's own title is cleared so that only the custom healthyTitle view shows text.
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.me_inspect_add_information_img));
        setSupportActionBar(healthyToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        healthyNext.setText(getString(R.string.me_information_save));
        healthyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> images = new ArrayList<>();
                // A size greater than 1 means at least one picture besides the tile. For example,
                // one picture plus the tile gives size 2.
                if (items.size() > 1) {
                    for (int i = 0; i < items.size(); i++) {
                        // Pictures whose upload hasn't returned a URL yet are left out of what is
                        // saved.
                        if (!TextUtils.isEmpty(items.get(i).getImageUrl())) {
                            images.add(items.get(i).getImageUrl());
                        }
                    }
                    presenter.saveImageList(getIntent().getStringExtra("imgid"), getIntent().getStringExtra("item"), images);
                } else {
                    ToastUtil.showShort(AddProjectImgActivity.this, "请选择上传图片");
                }

            }
        });
    }

    private void initList() {
        // Four columns, scrolling vertically.
        addProjectList.setLayoutManager(new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL));
        items = new ArrayList();
        AddProjectImgBean bean = new AddProjectImgBean();
        // This icon-only entry is the add tile. The adapter hides its delete button because it is
        // last.
        bean.setIcon(R.mipmap.add_pictures_icon);
        items.add(bean);
        adapter = new AddProjectImageAdapter(R.layout.item_add_project_img, items);
        adapter.setOnItemClickListener(this);
        adapter.setContext(this);
        addProjectList.setAdapter(adapter);
        adapter.setDeleteImage(new AddProjectImageAdapter.deleteImage() {
            @Override
            public void deleteImageClick(View view, AddProjectImgBean item) {
                // Removal is by object identity within the shared list, so the adapter sees the
                // change once it is notified.
                items.remove(item);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // The imgid and item extras from the launching intent identify the record whose pictures
        // are fetched. The same extras are used again on save.
        presenter.getImageList(getIntent().getStringExtra("imgid"), getIntent().getStringExtra("item"));

    }

    GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (reqeustCode == SELECT_IMG) {
                // This count is lowered on each pick but is not read anywhere in the shown code.
                maxSelect -= resultList.size();
                // The picker is opened in single mode, so only the first result is used.
                String imagePath = resultList.get(0).getPhotoPath();
                upLoadImage(imagePath);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Log.e("IIIIIIIII", errorMsg);
        }
    };

    private void upLoadImage(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes the preview at a quarter of the width and height, which is
        // 1/16 of the pixels.
        options.inSampleSize = 4;
        // The count includes the tile. With 8 pictures plus the tile (size 9), one more is
        // accepted, giving 9 pictures. At size 10 the pick is refused.
        if (items.size() <= 9) {
            File file = new File(imagePath);
            // The limit is 4 × 1024 × 1024 = 4,194,304 bytes.
            if (file.length() > 4 * 1024 * 1024) {
                ToastUtil.showShort(this, "上传图片大小不能超过4M");
            } else {
                Bitmap img = BitmapFactory.decodeFile(imagePath, options);
                AddProjectImgBean bean = new AddProjectImgBean();
                // The path is stored so that updataSuccess can match the upload's URL back to this
                // entry.
                bean.setImgpath(imagePath);
                bean.setBitmap(img);
                // The new picture is inserted just before the add tile.
                items.add(items.size() - 1, bean);
                presenter.uploadImage(imagePath);
            }
        } else {
            ToastUtil.showShort(this, "已达最大上传数量");
        }

        // The grid is refreshed in every branch, even when the pick was rejected.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Tapping the last position, the add tile, opens the picker.
        if (position == items.size() - 1) {
            FunctionConfig config = new FunctionConfig.Builder().setEnableEdit(false).setEnableCrop(false).build();
            GalleryFinal.openGallerySingle(SELECT_IMG, config, callback);

        } else if (items.get(position).getImageUrl() != null) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            ArrayList<String> list = new ArrayList<>();
            int index = 0;
            // For example, with items [A with URL, B without URL, C with URL, tile], tapping C at
            // position 2 builds the list [A, C] with index 1.
            for (AddProjectImgBean bean : items) {
                if (bean.getImageUrl() != null) {
                    if (bean == items.get(position)) {
                        index = list.size();
                    }
                    list.add(bean.getImageUrl());
                }
            }
            // The preview receives every URL in list order together with the tapped picture's
            // index in that list.
            intent.putStringArrayListExtra("imagePath", list);
            intent.putExtra("position", index);
            startActivity(intent);
        }

    }

    @Override
    public void showLoading() {
        LoadingDialog.showBlackDialog(this, "loading...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void saveSuccess(String result) {

        // A non-empty imgid in the response closes the screen and hands the id and item back to
        // the caller. Otherwise the screen stays open and only shows a toast.
        InspectResultImageBean bean = new Gson().fromJson(result, InspectResultImageBean.class);
        if (bean != null && !TextUtils.isEmpty(bean.getImgid())) {
            Intent intent = new Intent();
            intent.putExtra("imgid", bean.getImgid());
            intent.putExtra("item", bean.getItem());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showShort(this, "保存成功");
        }
    }

    @Override
    public void querySuccess(String result) {
        InspectResultImageBean bean = new Gson().fromJson(result, InspectResultImageBean.class);
        if (bean != null) {
            // Existing pictures are loaded only when the record already has an imgid.
            if (bean.getImgid() != null && !TextUtils.isEmpty(bean.getImgid())) {
                // The stored URLs form a single string separated by the "、" character. Each piece
                // becomes one entry placed before the tile.
                String[] images = bean.getImgs().split("、");
                for (int i = 0; i < images.length; i++) {
                    AddProjectImgBean imgurl = new AddProjectImgBean();
                    imgurl.setImageUrl(images[i]);
                    items.add(items.size() - 1, imgurl);
                }
            }

            // The grid is refreshed whenever a response was parsed, even if nothing was added.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void deleteSuccess(String result) {
    }

    @Override
    public void updataSuccess(String result, String filePath) {
        ToastUtil.showShort(this, "上传图片成功");
        // The returned URL goes to the first picture of that path still without one; a picture
        // deleted before its upload returned gets nothing.
        for (AddProjectImgBean item : items) {
            if (filePath.equals(item.getImgpath()) && item.getImageUrl() == null) {
                item.setImageUrl(result);
                break;
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Presenter errors are shown to the user as a short toast.
        ToastUtil.showShort(this, msg);
    }
}
