/*
 * A screen for entering or editing one height and weight record, shown as three rows: measure
 * time, height and weight. Each row's detail text starts as a prompt string. Tapping a row opens a
 * date picker or a numeric input dialog, which overwrites that detail and refreshes the adapter.
 * The save button counts a row as filled only once its detail no longer equals its prompt, then
 * passes the "heightId" extra and the three detail strings to HeightWeightPresenter. When a
 * non-empty "heightId" extra is present, the presenter first loads that record, and querySuccess
 * copies it into the rows. Results come back through the HeightWeightView callbacks below.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.adapter.HealthyAdapter;
import cn.com.veltara.bracelet.me.healthy.dose.model.HeightWeightBean;
import cn.com.veltara.bracelet.me.healthy.dose.presenter.HeightWeightPresenter;
import cn.com.veltara.bracelet.me.healthy.dose.view.HeightWeightView;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddHeightWeightActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,HeightWeightView{
    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.add_height_list)
    RecyclerView addHeightList;
    private HealthyAdapter adapter;

    /**
     * titles and conts are parallel arrays. Index i gives row i its label and its prompt, and the
     * rows are fixed as 0 time, 1 height, 2 weight. onItemClick and the save checks depend on this
     * order.
     */
    private int[] titles = {R.string.measure_time, R.string.person_info_height, R.string.person_info_weight};
    private int[] conts = {R.string.select_measure_time, R.string.select_height, R.string.select_weight};
    /**
     * One list item per row, shared with the adapter. Changing an item's detail and then calling
     * notifyDataSetChanged is how every edit reaches the screen.
     */
    private List<CommonListItem> items;
    private HeightWeightPresenter presenter;

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_add_height_weight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToorBar();
        initList();
        // The presenter is created after initList, so items already exists when querySuccess
        // writes into it.
        presenter = new HeightWeightPresenter(this);
        // With no "heightId" extra or an empty one, the form starts blank as a new record.
        // Otherwise the existing record is requested, and the same id is later passed to
        // saveHeightWeight.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("heightId"))){
            presenter.getHeightWweight(getIntent().getStringExtra("heightId"));
        }
    }


    /**
     * 初始化toolbar
     */
    private void initToorBar() {
        // The toolbar's own title is cleared, so only the healthyTitle text view shows the screen
        // name.
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.height_weight_info));
        setSupportActionBar(healthyToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        healthyNext.setText(getString(R.string.me_information_save));
        healthyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 仍为提示文字的项视为未填写
                if (items.get(0).getDetail().equals(getString(conts[0]))) {
                    ToastUtil.showShort(AddHeightWeightActivity.this,"请选择测量时间");
                }else if (items.get(1).getDetail().equals(getString(conts[1]))){
                    ToastUtil.showShort(AddHeightWeightActivity.this,"请选择身高");
                }else if (items.get(2).getDetail().equals(getString(conts[2]))){
                    ToastUtil.showShort(AddHeightWeightActivity.this,"请选择体重");
                }else {
                    // The saved values are the displayed strings. A height entered here reads like
                    // "172.5cm", a weight carries a "kg" suffix, and the time uses DateUtil's
                    // format. After querySuccess, the fields hold the loaded strings unchanged.
                    presenter.saveHeightWeight(getIntent().getStringExtra("heightId"), items.get(0).getDetail(), items.get(1)
                            .getDetail(), items.get(2).getDetail());
                }
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initList() {
        addHeightList.setLayoutManager(new LinearLayoutManager(this));
        addHeightList.addItemDecoration(new CommonDivider(this));
        items = new ArrayList<>();
        // Builds one item per entry in titles and reads conts at the same index, so conts must be
        // at least as long as titles.
        for (int i = 0; i < titles.length; i++) {
            CommonListItem item = new CommonListItem();
            item.setValue(titles[i]);
            item.setDetail(getString(conts[i]));
            items.add(item);
        }
        adapter = new HealthyAdapter(R.layout.item_person_infos, items);
        adapter.setOnItemClickListener(this);
        addHeightList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // The position maps directly to the row order set in titles. Any other position does
        // nothing.
        switch (i) {
            case 0:
                modifyBirthday();
                break;
            case 1:
                addHeight();
                break;
            case 2:
                addWeight();
                break;
        }
    }

    /**
     * 选择时间
     */
    private void modifyBirthday() {
        Calendar selectedDate = Calendar.getInstance(); // 系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based: 0 is January and 11 is December, so the selectable range
        // runs from 1900-01-01 to 2050-12-31.
        startDate.set(1900, 0, 1);
        endDate.set(2050, 11, 31);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is turned into a string through its millisecond timestamp. This
                // string replaces the prompt, so the save check no longer treats the time row as
                // empty.
                items.get(0).setDetail(DateUtil.getBirthdayByTimestamp(date.getTime()));
                // The adapter refresh is posted to the UI thread before the row is redrawn.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        })
                // 年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText("完成")
                .setCancelText("取消")
                .setContentSize(18)
                .setSubCalSize(18)
                .setOutSideCancelable(false)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)// 是否循环滚动
                .setTitleColor(0xFF333333)// 标题文字颜色
                .setSubmitColor(0xFF508DFF)// 确定按钮文字颜色
                .setCancelColor(0xFF666666)// 取消按钮文字颜色
                .setTitleBgColor(0xFFF2F2F2)// 标题背景颜色
                .setBgColor(0xFFFFFFFF)// 滚轮背景颜色
                .setTextColorCenter(0xFF333333)// 设置选中项文字颜色
                .setTextColorOut(0xFF676767)// 设置没选中项文字颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setLabel("年","月","日","时","分","秒")//设置显示的内容
                .isCenterLabel(false) //是否只显示中间的label
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The picker opens on the current date. Its boolean type array shows only the year, month
        // and day wheels.
        pvTime.show();
    }

    /**
     * 身高
     */
    private void addHeight() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("身高")
                .setPlaceholder("在此输入您的身高(cm)")
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The text is read from the builder's edit box after the dialog is
                        // dismissed. The builder variable is captured by this listener.
                        CharSequence text = builder.getEditText().getText();
                        // Empty input returns early, so the row keeps its prompt and save still
                        // asks for a height.
                        if (TextUtils.isEmpty(text)) return;
                        // Input limited to decimal numbers gets "cm" appended, so "170" becomes
                        // "170cm".
                        items.get(1).setDetail(text+"cm");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * 体重
     */
    private void addWeight() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("体重")
                .setPlaceholder("在此输入您的体重(kg)")
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Works the same way as the height dialog, except it writes row 2 with a
                        // "kg" suffix, so "65" becomes "65kg".
                        CharSequence text = builder.getEditText().getText();
                        if (TextUtils.isEmpty(text)) return;
                        items.get(2).setDetail(text+"kg");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void showLoading() {
        // A blocking "saving" dialog is shown while the presenter works. dissmissLoading hides it.
        LoadingDialog.showBlackDialog(this,"正在保存...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void saveSuccess(String msg) {
        // The msg argument is not shown. A fixed success toast appears and the screen closes.
        ToastUtil.showShort(this,"保存成功");
        finish();
    }

    @Override
    public void querySuccess(String result) {
        // result is parsed as one JSON object into HeightWeightBean. Its time, height and weight
        // strings replace rows 0, 1 and 2 in that order.
        Gson gson = new Gson();
        HeightWeightBean bean = gson.fromJson(result,HeightWeightBean.class);
        items.get(0).setDetail(bean.getTime());
        items.get(1).setDetail(bean.getHeight());
        items.get(2).setDetail(bean.getWeight());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void deleteSuccess(String msg) {

    }

    @Override
    public void onError(String msg) {
        // Presenter errors are shown as a short toast with the presenter's message.
        ToastUtil.showShort(this,msg);
    }
}
