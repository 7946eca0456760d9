/*
 * Lets the user enter or edit one medication period, made up of a start date, an end date and a
 * dose amount for each chosen medicine, then saves it to the server. The list holds three fixed
 * rows (start, end, medicine picker), followed by one row per medicine from index 3 on. Tapping a
 * date row opens a date picker, the picker row starts CurrentDoseActivity to choose names, and a
 * medicine row opens a wheel dialog for the amount. Save builds the result Intent and asks
 * DoseHistoryPresenter to store the period; saveSuccess then returns that Intent to the caller and
 * closes.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.common.helper.wheelview.BottomDialog;
import cn.com.veltara.bracelet.common.helper.wheelview.WheelView;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.adapter.HealthyDoseAdapter;
import cn.com.veltara.bracelet.me.healthy.dose.model.DoseHistoryDataBean;
import cn.com.veltara.bracelet.me.healthy.dose.model.HealthyDoseBean;
import cn.com.veltara.bracelet.me.healthy.dose.presenter.DoseHistoryPresenter;
import cn.com.veltara.bracelet.me.healthy.dose.view.DoseHistoryView;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own list click listener and as the DoseHistoryView the presenter reports to; only
 * the save and error reports do work, and querySuccess is empty.
 */
public class AddDoseHistoryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DoseHistoryView {

    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.dose_history_list)
    RecyclerView doseHistoryList;

    /**
     * titles and rights describe the fixed rows at indexes 0 to 2, and their order is what
     * onItemClick's cases and the save check rely on.
     */
    private int[] titles = new int[]{R.string.person_info_history_time1, R.string.person_info_history_time2,
            R.string.person_info_history_dose};
    private int[] rights = new int[]{R.mipmap.right_arrow, R.mipmap.right_arrow, R.mipmap.append};
    private List<HealthyDoseBean> items;
    /**
     * Request code for the medicine-name picker, matched in onActivityResult.
     */
    private final int CURRENT_CODE = 1301;
    /**
     * ITEM_ATTACK marks the fixed rows; ITEM_ADD marks medicine rows built from a picker result,
     * which removeOld counts.
     */
    private final int ITEM_ATTACK = 0;
    private final int ITEM_ADD = 1;

    private HealthyDoseAdapter adapter;
    private BottomDialog bottomDialog;

    /**
     * Names of the chosen medicines, kept in step with the rows from index 3. They are passed to
     * the picker as keepDoseName, and save requires at least one.
     */
    private ArrayList<String> deses = new ArrayList<>();

    private List<String> doseUnitList;
    /**
     * A field rather than a local, so when there are no medicine rows to scan it keeps the value
     * from the previous save attempt.
     */
    boolean isSelectDoses = false;
    private DoseHistoryPresenter presenter;
    /** The result set on save; saveSuccess adds the id the server stored the period under. */
    private Intent resultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToorBar();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_add_dose_history);
    }

    @Override
    protected void initView() {
        super.initView();
        // initHistory must run after initList because it fills the rows that initList creates.
        presenter = new DoseHistoryPresenter(this);
        initList();
        initHistory();
    }

    private void initToorBar() {
        // An empty toolbar title leaves the visible title to healthyTitle.
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.me_person_add_dose_history));
        healthyNext.setText(getString(R.string.me_information_save));
        setSupportActionBar(healthyToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        healthyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save needs both dates and at least one chosen medicine; every medicine row from
                // index 3 must then have a dose, and the first row without one stops the scan with
                // a toast.
                if (!TextUtils.isEmpty(items.get(0).getContent()) && !TextUtils.isEmpty(items.get(1).getContent())
                        && deses.size() >= 1) {
                    List<HealthyDoseBean> newlist = new ArrayList<>();
                    for (int i = 3; i < items.size(); i++) {
                        if (!items.get(i).isSelectDose()) {
                            isSelectDoses = false;
                            ToastUtil.showShort(AddDoseHistoryActivity.this, "请选择服药剂量");
                            break;
                        } else {
                            isSelectDoses = true;
                            newlist.add(items.get(i));
                        }
                    }

                    if (isSelectDoses) {
                        // The period is stored under the caller's doseId extra, which is null when
                        // the caller sent none.
                        presenter.saveHistoryDose(getIntent().getStringExtra("doseId")
                                , items.get(0).getContent(), items.get(1).getContent(), newlist);
                        Intent intent = new Intent();
                        intent.putExtra("start", items.get(0).getContent());
                        intent.putExtra("end", items.get(1).getContent());
                        // newlist is an ArrayList, so the cast holds; the rows travel as
                        // Parcelables, the same form in which initHistory reads histortList.
                        intent.putParcelableArrayListExtra("doses", (ArrayList<? extends Parcelable>) newlist);
                        // the caller's row: an edited period replaces it in place
                        intent.putExtra("position", getIntent().getIntExtra("position", -1));
                        // Only kept at this point; a failed save never reaches setResult, so the
                        // caller gets no result.
                        resultData = intent;

                    }
                } else {
                    ToastUtil.showShort(AddDoseHistoryActivity.this, "请填写完整服药记录");
                }
            }
        });
    }

    private void initList() {
        doseHistoryList.setLayoutManager(new LinearLayoutManager(this));
        doseHistoryList.addItemDecoration(new CommonDivider(this));
        // One fixed row per title, with rights[i] supplying its icon, so the two arrays must stay
        // the same length.
        items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            HealthyDoseBean item = new HealthyDoseBean();
            item.setTitle(getString(titles[i]));
            item.setRight(rights[i]);
            item.setViewType(ITEM_ATTACK);

            item.setTags(new ArrayList<String>());

            items.add(item);
        }
        adapter = new HealthyDoseAdapter(R.layout.item_person_infos_time, items);
        adapter.setOnItemClickListener(this);
        doseHistoryList.setAdapter(adapter);

        adapter.setDoseOnclick(new HealthyDoseAdapter.doseOnclick() {
            @Override
            public void deleteDoseName(View view, HealthyDoseBean item) {
                // Removing a medicine row also drops its name from deses, so the picker and the
                // save check see the same set.
                items.remove(item);
                deses.remove(item.getTitle());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void OnHistortLongClick(View view, HealthyDoseBean items) {

            }
        });
    }


    /**
     * A startTime extra means an existing period is being edited: its medicine rows are inserted
     * in order from index 3, and their names refill deses.
     */
    private void initHistory() {
        if (getIntent().getStringExtra("startTime") != null) {
            items.get(0).setContent(getIntent().getStringExtra("startTime"));
            items.get(1).setContent(getIntent().getStringExtra("endTime"));
            List<HealthyDoseBean> historyList = getIntent().getParcelableArrayListExtra("histortList");
            // historyList is read without a null check, so a caller that sends startTime must also
            // send histortList.
            for (int i = 0; i < historyList.size(); i++) {
                items.add(i + 3, historyList.get(i));
                deses.add(historyList.get(i).getTitle());
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows 0 and 1 are the start and end dates, row 2 opens the medicine picker with the
        // current names, and any later row is a medicine whose dose gets edited.
        switch (position) {
            case 0:
                modifyTime(position);
                break;
            case 1:
                modifyTime(position);
                break;
            case 2:
                Intent intent = new Intent(AddDoseHistoryActivity.this, CurrentDoseActivity.class);
                intent.putStringArrayListExtra("keepDoseName", deses);
                startActivityForResult(intent, CURRENT_CODE);
                break;
            default:
                selectDose(position, items.get(position).getTitle());
                break;
        }
    }

    /**
     * Shows four digit wheels and a decimal wheel, each 0 to 9, plus a unit wheel; OK reads all of
     * them, while cancel only closes the dialog.
     */
    private void selectDose(final int position, String title) {
        View outerView1 = LayoutInflater.from(this).inflate(R.layout.dialog_select_date_time, null);
        final WheelView wv1 = (WheelView) outerView1.findViewById(R.id.wv1);
        final WheelView wv2 = (WheelView) outerView1.findViewById(R.id.wv2);
        final WheelView wv3 = (WheelView) outerView1.findViewById(R.id.wv3);
        final WheelView wv4 = (WheelView) outerView1.findViewById(R.id.wv4);
        final WheelView wvFloat = (WheelView) outerView1.findViewById(R.id.wv_float);
        final WheelView wv5 = (WheelView) outerView1.findViewById(R.id.wv5);

        wv1.setItems(getDoseNumList(), 0);
        wv2.setItems(getDoseNumList(), 0);
        wv3.setItems(getDoseNumList(), 0);
        wv4.setItems(getDoseNumList(), 0);
        wvFloat.setItems(getDoseNumList(), 0);
        wv5.setItems(initDoseUnitList(), 0);


        TextView tv_ok = (TextView) outerView1.findViewById(R.id.tv_ok);
        TextView tv_name = (TextView) outerView1.findViewById(R.id.tv_dose_name);

        TextView tv_cancel = (TextView) outerView1.findViewById(R.id.tv_cancel);

        tv_name.setText(title);

        // 绑定监听器
        tv_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                bottomDialog.dismiss();
                StringBuilder builder = new StringBuilder();
                String qian = wv1.getSelectedItem();
                String bai = wv2.getSelectedItem();
                String shi = wv3.getSelectedItem();
                String ge = wv4.getSelectedItem();
                String xiao = wvFloat.getSelectedItem();
                String units = wv5.getSelectedItem();

                builder.append(qian)
                        .append(bai)
                        .append(shi)
                        .append(ge);

                // The four digits are joined and parsed, which drops leading zeros: wheels 0, 0,
                // 1, 2 with decimal 5 give 12 and content "12.5", and all zeros with decimal 5
                // give "0.5".
                int num = Integer.valueOf(builder.toString());

                items.get(position).setContent(String.valueOf(num) + "." + xiao);
                items.get(position).setUnit(units);
                // Marking the row selected is what lets the save check accept it.
                items.get(position).setSelectDose(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });

            }

        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                bottomDialog.dismiss();
            }
        });

        // A new dialog is created only when none is showing, so a second tap while one is open
        // does not stack another.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(outerView1);
            bottomDialog.show();
        }

    }


    /**
     * Returns the digits 0 to 9 as strings, a fresh list for each wheel.
     */
    private List<String> getDoseNumList() {
        List<String> doseNumList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            doseNumList.add(String.valueOf(i));
        }
        return doseNumList;
    }

    /**
     * Rebuilds the two unit choices on every call and keeps them in doseUnitList.
     */
    private List<String> initDoseUnitList() {
        doseUnitList = new ArrayList<>();
        doseUnitList.add("mg/日");
        doseUnitList.add("ml/日");

        return doseUnitList;
    }

    private void modifyTime(final int poss) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();//起始时间
        Calendar endDate = Calendar.getInstance();//结束时间
        //时间选择器
        startDate.set(1900, 0, 1);
        endDate.set(2050, 11, 31);
        // The picked date is formatted by DateUtil into row poss, which is 0 for the start date or
        // 1 for the end date.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                items.get(poss).setContent(DateUtil.getBirthdayByTimestamp(date.getTime()));
                AddDoseHistoryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText("确定")
                .setCancelText("取消")
                .setCancelColor(0xff333333)
                .setContentSize(16)
                .setSubCalSize(18)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleText(getString(R.string.person_info_sicken_time))
                .setTitleColor(Color.parseColor("#666666"))
                .setTitleSize(17)
                .setSubmitColor(0xff508dff)
                .setCancelColor(0xff666666)
                .setTitleBgColor(0xfff2f2f2)
                .setBgColor(0xffffffff)
                .setTextColorCenter(0xff508dff)
                .setTextColorOut(0xff676767)
                .setLineSpacingMultiplier((float) 4)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();

        pvTime.show();
    }

    /**
     * Clears the medicine rows added by an earlier picker result before new ones go in. It counts
     * ITEM_ADD rows and removes that many at index 3, so it relies on those rows sitting together
     * right after the fixed rows.
     */
    private void removeOld() {
        int delet = 0;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getViewType() == ITEM_ADD) {
                delet++;
            }
        }

        for (int i = 0; i < delet; i++) {
            items.remove(3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CURRENT_CODE:
                if (resultCode == RESULT_OK) {
                    // Old picker rows are removed first so the new name list replaces them rather
                    // than adding to them; deses is then taken from the result.
                    removeOld();
                    deses = data.getStringArrayListExtra("doseResult");
                    for (int i = 0; i < deses.size(); i++) {
                        HealthyDoseBean item = new HealthyDoseBean();
                        item.setTitle(deses.get(i));
                        // New rows start unselected, with a prompt as content and no unit, so save
                        // refuses them until a dose is chosen.
                        item.setContent(getString(R.string.person_select_dose));

                        item.setUnit("");
                        item.setRight(R.mipmap.shut_off);
                        item.setSelectDose(false);
                        item.setViewType(ITEM_ADD);

                        item.setTags(new ArrayList<String>());

                        // Inserting at i + 3 keeps the picker's order directly after the fixed
                        // rows.
                        items.add(i + 3, item);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
                break;
            default:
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

    /**
     * Closes the screen only once the server accepts the save. The result data was already built in
     * the save click and is set here.
     */
    @Override
    public void saveSuccess(String result) {
        ToastUtil.showShort(this, "保存成功");
        // the caller's row gets the stored id, so it can be edited and deleted again
        DoseHistoryDataBean.BeforeDOBean saved = new Gson().fromJson(result, DoseHistoryDataBean.BeforeDOBean.class);
        if (saved != null && resultData != null) {
            resultData.putExtra("doseId", saved.getId());
        }
        // If no result was built, the screen still closes but the caller receives nothing.
        if (resultData != null) {
            setResult(RESULT_OK, resultData);
        }
        finish();
    }

    @Override
    public void querySuccess(String result) {

    }

    @Override
    public void onError(String msg) {
        // Errors only show a toast; the screen stays open so the user can try saving again.
        ToastUtil.showShort(this, msg);
    }
}
