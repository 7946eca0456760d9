/*
 * Lets the user view and edit a list of attack types and pick a video, then saves the types
 * through HealthyAttackInfoPresenter. The list in items holds a fixed entry at index 0 that opens
 * SelectAttackActivity. It is followed by removable entries that come from the presenter's query
 * result or from the selection screen's result. Saving joins the entries from index 1 onward with
 * "、", the same separator querySuccess splits on. With the isRegister extra, a progress header is
 * shown and a successful save moves on to DoseHistoryActivity instead of showing a toast.
 */
package cn.com.veltara.bracelet.me.healthy.attack;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.UriUtils;
import cn.com.veltara.bracelet.me.healthy.attack.model.AttackTypeBean;
import cn.com.veltara.bracelet.me.healthy.attack.presenter.HealthyAttackInfoPresenter;
import cn.com.veltara.bracelet.me.healthy.attack.view.AttackInfoView;
import cn.com.veltara.bracelet.me.healthy.dose.DoseHistoryActivity;
import cn.com.veltara.bracelet.me.healthy.dose.model.HealthyDoseBean;
import cn.com.veltara.bracelet.me.healthy.views.CircleNumView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 发作信息录入
 */

public class AttackInformationActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, AttackInfoView {

    /**
     * Request codes that tell onActivityResult whether a result came from the attack-type picker
     * or from the video picker.
     */
    private final int SELECT_ATTACK = 2002;
    private final int PHOTO_CAMERA = 2008;

    private final int ITEM_ATTACK = 0;
    private final int ITEM_ADD = 1;

    /**
     * Index 0 is the fixed entry built in initList, and every later element is an added attack
     * type. The save loop starts at 1, and the remove guard refuses index 0, to keep this layout.
     */
    private List<HealthyDoseBean> items;

    AttackInfoAdapter adapter;
    ImageView video;
    TextView videoTxt;

    @BindView(R.id.healthy_next)
    TextView healthyNext;

    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;

    @BindView(R.id.healthy_title)
    TextView healthyTitle;

    private HealthyAttackInfoPresenter presenter;
    @BindView(R.id.attack_information_list)
    RecyclerView attackInformationList;

    private String filepath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields annotated with @BindView stay null until this bind, and initToorBar uses the
        // toolbar and the healthy_next view, so the bind must come first.
        ButterKnife.bind(this);
        initToorBar();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_attack_information);
    }

    @Override
    protected void initView() {
        super.initView();
        // The list and adapter are built before the query starts, so querySuccess has items and an
        // adapter to append to.
        initList();
        presenter = new HealthyAttackInfoPresenter(this);
        presenter.getAttackInfo();
    }

    /**
     * Parallel arrays read at the same index by initList; with one entry each, exactly one fixed
     * row is created.
     */
    private int[] titles = {R.string.person_info_attack};
    private int[] conts = {R.string.person_info_attack_cont};
    private int[] right = {R.mipmap.append};
    private int[] addright = {R.mipmap.shut_off};


    private void initList() {

        attackInformationList.setLayoutManager(new LinearLayoutManager(this));
        attackInformationList.addItemDecoration(new CommonDivider(this));

        items = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            HealthyDoseBean item = new HealthyDoseBean();
            item.setTitle(getString(titles[i]));
            item.setContent(getString(conts[i]));
            item.setRight(right[i]);
            item.setViewType(0);
            items.add(item);
        }

        // Every row, fixed or added, uses item_person_infos; AttackInfoAdapter fills it according
        // to the view type.
        adapter = new AttackInfoAdapter(R.layout.item_person_infos, items);

        initHead();//头布局
        initFoot();//尾布局：发作视频
        adapter.setOnItemClickListener(this);
        attackInformationList.setAdapter(adapter);
    }

    /**
     * 头布局
     */
    private void initHead() {
        // Marks the second and third step circles of the registration progress header as done and
        // colours their labels to match.
        if (getIntent().getBooleanExtra("isRegister", false)) {//注册流程走的时候显示头布局
            View view = LayoutInflater.from(this).inflate(R.layout.header_register_progress, null);
            CircleNumView circle2 = (CircleNumView) view.findViewById(R.id.circleLine2);
            CircleNumView circle3 = (CircleNumView) view.findViewById(R.id.circleLine3);
            TextView txt2 = (TextView) view.findViewById(R.id.circleTxt2);
            TextView txt3 = (TextView) view.findViewById(R.id.circleTxt3);
            ImageView num1 = (ImageView) view.findViewById(R.id.circleNums1);
            ImageView num2 = (ImageView) view.findViewById(R.id.circleNums2);
            circle2.setCircleCheck(true);
            circle3.setCircleCheck(true);
            txt2.setTextColor(Color.parseColor("#508DFF"));
            txt3.setTextColor(Color.parseColor("#508DFF"));
            num1.setImageResource(R.mipmap.spot_s);
            num2.setImageResource(R.mipmap.spot_s);

            adapter.addHeaderView(view);
        }
    }

    /**
     * 尾布局
     */
    private void initFoot() {
        // The footer shows the chosen video's thumbnail and path; tapping the thumbnail opens the
        // content picker through selectVideo.
        View footview = LayoutInflater.from(this).inflate(R.layout.item_attack_foot, null);
        video = (ImageView) footview.findViewById(R.id.person_info_video);
        videoTxt = (TextView) footview.findViewById(R.id.person_info_videotxt);

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideo();
            }
        });

        adapter.addFooterView(footview);
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.me_attack_information));
        setSupportActionBar(healthyToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);///设置返回键可用
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // In the registration flow the button becomes "next", and the completeHealthy preference
        // is set to 2 as soon as the screen opens, before any save.
        if (getIntent().getBooleanExtra("isRegister", false)){
            healthyNext.setText(R.string.me_information_next);

            SPUtil.putInt(this, "completeHealthy", 2);
        }else {
            healthyNext.setText(R.string.me_information_save);
        }

        healthyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: items holding the fixed entry, "A" and "B" build "A、B、", and deleting
                // the last character leaves "A、B". With only the fixed entry, an empty string is
                // saved.
                if (items.size() > 1) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 1; i < items.size(); i ++) {
                        builder.append(items.get(i).getTitle() + "、");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    presenter.saveAttackInfo(builder.toString());
                } else {
                    presenter.saveAttackInfo("");
                }

            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapters, View view, final int position) {

        // Position 0 is treated as the fixed entry, and any other position as an added type.
        switch (position) {
            case 0:
                startActivityForResult(new Intent(this, SelectAttackActivity.class), SELECT_ATTACK);
                break;
            default://添加的发作
                // The remove listener is set on the right image only when the row itself is
                // clicked. Rows are rebound after each change, so it removes the item the row
                // shows at the time of the tap.
                ImageView right = (ImageView) view.findViewById(R.id.person_info_right);
                final View row = view;
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int current = attackInformationList.getChildAdapterPosition(row) - adapter.getHeaderLayoutCount();
                        // Protects the fixed entry at index 0. It also covers a detached row, for
                        // which getChildAdapterPosition returns RecyclerView.NO_POSITION (-1),
                        // giving a negative index. Example: with the registration header present,
                        // a row at adapter position 2 maps to items index 1.
                        if (current < 1) {
                            return;
                        }
                        items.remove(current);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                break;
        }
    }

    private void selectVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, PHOTO_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_ATTACK:
                if (resultCode == RESULT_OK) {
                    // Each accepted pick appends a removable row titled with the "selectResult"
                    // extra. Titles are not checked for duplicates, so picking the same type twice
                    // gives two rows.
                    HealthyDoseBean item = new HealthyDoseBean();
                    item.setTitle(data.getStringExtra("selectResult"));
                    item.setRight(addright[0]);
                    item.setViewType(1);
                    items.add(item);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
                break;

            case PHOTO_CAMERA:
                if (resultCode == RESULT_OK)
                    try {
                        try {
                            Uri uri = data.getData();
                            // The content Uri is turned into a file path so the file's existence
                            // and size can be checked and a thumbnail made from it.
                            filepath = UriUtils.getPath(this, uri);
                            File file = new File(filepath);
                            if (file.exists()) {
                                // The limit is 20 * 1024 * 1024 = 20,971,520 bytes. A larger file
                                // only gets a toast and leaves the footer as it was, while a
                                // missing file gets no message at all.
                                if (file.length() > 20 * 1024 * 1024) {
                                    ToastUtil.showShort(this, "文件大于20M");
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            video.setImageBitmap(UriUtils.getVideoThumbnail(filepath));
                                            videoTxt.setText(filepath);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });

                                }
                            }
                        } catch (Exception e) {

                        }
                    } catch (OutOfMemoryError error) {

                    }
                break;
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.showDialog(this, "正在加载，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void saveSuccess(String result) {
        // In the registration flow a successful save goes on to the dose-history step and passes
        // the isRegister flag along; otherwise the user stays here and sees a toast.
        if (getIntent().getBooleanExtra("isRegister", false)){
            Intent intent = new Intent(this, DoseHistoryActivity.class);
            intent.putExtra("isRegister", true);
            startActivity(intent);
        }else {
            ToastUtil.showShort(this, "发作信息保存成功");
        }

    }

    @Override
    public void querySuccess(String result) {
        // The stored types arrive as one string joined with "、"; for example, "A、B" becomes two
        // removable rows after the fixed entry, in that order. A null bean or an empty type adds
        // nothing.
        AttackTypeBean bean = new Gson().fromJson(result, AttackTypeBean.class);
        if (bean != null && !TextUtils.isEmpty(bean.getType())) {
            String[] types = bean.getType().split("、");
            for (int i = 0; i < types.length; i ++) {
                HealthyDoseBean item = new HealthyDoseBean();
                item.setTitle(types[i]);
                item.setRight(addright[0]);
                item.setViewType(1);
                items.add(item);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }


        }
    }

    @Override
    public void saveError(String msg) {
        // Any message other than the literal "系统错误" is shown as a toast; that one message is
        // dropped silently.
        if (!msg.equals("系统错误")){
            ToastUtil.showShort(this, msg);
        }

    }
}
