/*
 * Edits a medication record held as rows of one list shown in a RecyclerView: a drug-adjustment
 * date, current drugs with doses, daily dosing times and past medication periods. Row 0 holds the
 * date and row 1 opens drug selection. Drug rows are inserted from index 2, the daily-time row
 * follows them, and past periods are appended last. Pickers and child activities write into these
 * rows and then refresh the adapter, while the toolbar action checks the rows and hands the date,
 * drug rows and times to the presenter. The presenter answers through saveSuccess or onError, and
 * the isDeleting flag tells a delete answer apart from a save answer.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.content.Intent;
import android.graphics.Color;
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
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.common.helper.wheelview.BottomDialog;
import cn.com.veltara.bracelet.common.helper.wheelview.WheelView;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.adapter.HealthyDoseAdapter;
import cn.com.veltara.bracelet.me.healthy.dose.model.HealthyDoseBean;
import cn.com.veltara.bracelet.me.healthy.dose.presenter.DoseHistoryPresenter;
import cn.com.veltara.bracelet.me.healthy.dose.view.DoseHistoryView;
import cn.com.veltara.bracelet.me.healthy.inspect.InspectResultActivity;
import cn.com.veltara.bracelet.me.healthy.views.CircleNumView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the list's item click listener and as the view the presenter calls back into; both
 * roles read and write the shared items list.
 */
public class DoseHistoryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DoseHistoryView {

    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.dose_information_list)
    RecyclerView doseInformationList;
    /**
     * Request code for CurrentDoseActivity; its result replaces all drug rows.
     */
    private final int CURRENT_CODE = 1101;
    /**
     * Request code for AddDoseHistoryActivity, opened from the footer to add a period and from a
     * history row to edit one; the result's position extra tells the two apart.
     */
    private final int DOSE_HISTORY_CODE = 1201;
    /**
     * Names of the current drugs, kept aligned with the ITEM_ADD rows: filled from the intent,
     * replaced by the drug picker result and shrunk when a drug row is deleted. Save stops while
     * it is empty.
     */
    private ArrayList<String> deses = new ArrayList<>();
    HealthyDoseAdapter adapter;
    //更改日期和时间
    private List<String> days;//天
    /**
     * Together with days, the second picker level: for each period in days, at the same index, the
     * hours it offers.
     */
    private List<List<String>> hours;//小时
    /**
     * Third picker level: for each period and hour, the minute choices; every entry points at the
     * one shared min list.
     */
    private List<List<List<String>>> mins;//分
    /**
     * Result of the save check: it ends true when every drug row has a dose, and false at the
     * first row without one.
     */
    private boolean isSelectDose;//是否选择了剂量
    DoseHistoryPresenter presenter;
    /** Set while a past period is being deleted on the server, whose answer also comes to saveSuccess. */
    private boolean isDeleting;

    //设置item类型Title类型的
    private final int ITEM_ATTACK = 0;
    //选择药物item类型
    private final int ITEM_ADD = 1;
    //过往用药item类型
    private final int ITEM_HISTORY = 2;
    //选择药物剂量的dialog
    private BottomDialog bottomDialog;
    /**
     * Parallel with icons and rights: entry i gives the title, left icon and right icon of fixed
     * row i. The title at index 2 is also how the daily-time row is recognised later.
     */
    private int[] titles;
    private int[] icons;
    private int[] rights;
    //存储title、content的list
    List<HealthyDoseBean> items;
    //存储的过往服药list
    private List<HealthyDoseBean> historyList = new ArrayList<>();
    //现在用药
    private ArrayList<HealthyDoseBean> list;
    //每天服药时间
    private ArrayList<String> times;
    //现在守药item
    private List<String> doseList;
    /**
     * Unit choices for the dose dialog's unit wheel, rebuilt each time the dialog is built.
     */
    private List<String> doseUnitList;
    private List<List<String>> companyList;

    /**
     * Fills the three parallel row arrays at construction, so initList can build the fixed rows
     * from them.
     */
    public DoseHistoryActivity() {
        //列表各项标题
        titles = new int[]{R.string.person_info_last, R.string.person_info_before, R.string.person_info_today};
        //列表各项图标
        icons = new int[]{R.mipmap.asterisk, R.mipmap.asterisk, R.mipmap.asterisk};
        //列表各项右侧图标
        rights = new int[]{R.mipmap.right_arrow, R.mipmap.append, R.mipmap.append};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields before initToorBar reads the toolbar and title views.
        ButterKnife.bind(this);
        initToorBar();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_dose__history_);
    }

    @Override
    protected void initView() {
        super.initView();

        // The presenter gets this activity as its view, so loading, save, delete and error results
        // come back through the DoseHistoryView methods below.
        presenter = new DoseHistoryPresenter(this);

        // initList must run before initCurrentData, which writes into the rows and adapter that
        // initList creates.
        initList();

        initCurrentData();

    }

    /**
     * Builds the three fixed rows (adjustment date, drug selection, daily times) as ITEM_ATTACK
     * rows. It creates the adapter over the items list itself, so later edits to items appear
     * after notifyDataSetChanged, and it wires row clicks and the adapter's delete and long-press
     * callbacks.
     */
    private void initList() {
        doseInformationList.setLayoutManager(new LinearLayoutManager(this));

        doseInformationList.addItemDecoration(new CommonDivider(this));

        items = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            HealthyDoseBean item = new HealthyDoseBean();
            item.setTitle(getString(titles[i]));
            item.setIcon(icons[i]);
            item.setRight(rights[i]);
            item.setViewType(ITEM_ATTACK);
            // Each row gets its own empty tag list; the daily-time row collects picked times into
            // it and save reads them back.
            item.setTags(new ArrayList<String>());
            items.add(item);
        }

        adapter = new HealthyDoseAdapter(R.layout.item_person_infos_time, items);

        // Header and footer are added only in registration mode, before the adapter is attached to
        // the list.
        if (getIntent().getBooleanExtra("isRegister",false)){
            initHeadFoot();
        }

        adapter.setOnItemClickListener(this);

        doseInformationList.setAdapter(adapter);

        adapter.setDoseOnclick(new HealthyDoseAdapter.doseOnclick() {
            @Override
            public void deleteDoseName(View view, HealthyDoseBean item) {
                // Removing both the row and its name keeps deses aligned with the drug rows, which
                // the picker and the save check rely on.
                items.remove(item);
                deses.remove(item.getTitle());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void OnHistortLongClick(View view, HealthyDoseBean item) {
                // Finds the pressed row by identity, not equality, and passes its index to the
                // confirmation dialog.
                for (int i = 0; i < items.size(); i++) {
                    if (item == items.get(i)){
                        //删除过往服药列表
                        removeHistoryDose(i);
                    }
                }
            }
        });

    }

    //添加注册进度HeaderView和FooterView
    private void initHeadFoot() {
        // Both views are inflated without a parent because the adapter adds them as header and
        // footer.
        View view = LayoutInflater.from(this).inflate(R.layout.header_register_progress, null);
        View footview = LayoutInflater.from(this).inflate(R.layout.item_foot_dose, null);
        CircleNumView circle2 = view.findViewById(R.id.circleLine2);
        CircleNumView circle3 = view.findViewById(R.id.circleLine3);
        CircleNumView circle4 = view.findViewById(R.id.circleLine4);
        TextView txt2 = view.findViewById(R.id.circleTxt2);
        TextView txt3 = view.findViewById(R.id.circleTxt3);
        TextView txt4 = view.findViewById(R.id.circleTxt4);
        ImageView num1 = view.findViewById(R.id.circleNums1);
        ImageView num2 = view.findViewById(R.id.circleNums2);
        ImageView num3 = view.findViewById(R.id.circleNums3);
        // Sets circles 2 to 4 checked and recolours their labels and dot images in the progress
        // header.
        circle2.setCircleCheck(true);
        txt2.setTextColor(Color.parseColor("#508DFF"));
        circle3.setCircleCheck(true);
        txt3.setTextColor(Color.parseColor("#508DFF"));
        circle4.setCircleCheck(true);
        txt4.setTextColor(Color.parseColor("#508DFF"));
        num1.setImageResource(R.mipmap.spot_s);
        num2.setImageResource(R.mipmap.spot_s);
        num3.setImageResource(R.mipmap.spot_s);

        footview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history editor with no position extra, so its result is appended as a
                // new history row.
                startActivityForResult(new Intent(DoseHistoryActivity.this,AddDoseHistoryActivity.class),DOSE_HISTORY_CODE);
            }
        });

        adapter.addHeaderView(view);
        adapter.addFooterView(footview);
    }

    /**
     * Prefills the screen from a currentDoseData bean. Its times field gives the adjustment date,
     * its title lists drugs as name-amount unit joined by 、, and its content lists daily times
     * joined by 、. For example, the title "A-5.0 mg/日、B-2.5 ml/日" gives rows A (5.0, mg/日) and B
     * (2.5, ml/日). Each entry must contain a "-" and a space after the amount.
     */
    private void initCurrentData() {
        if (getIntent().getParcelableExtra("currentDoseData") != null) {
            HealthyDoseBean bean = getIntent().getParcelableExtra("currentDoseData");
            items.get(0).setContent(bean.getTimes());
            String[] doses = bean.getTitle().split("、");
            for (int i = 0; i < doses.length; i++) {
                String[] dose = doses[i].split("-");
                HealthyDoseBean item = new HealthyDoseBean();
                deses.add(dose[0]);
                item.setTitle(dose[0]);
                String[] unit = dose[1].split(" ");
                item.setContent(unit[0]);
                item.setUnit(unit[1]);
                item.setRight(R.mipmap.shut_off);
                item.setSelectDose(true);
                item.setViewType(ITEM_ADD);
                // Inserting at i + 2 keeps the drugs in their given order right after the two
                // fixed rows and pushes the daily-time row behind them.
                items.add(i + 2,item);
            }

            String[] times = bean.getContent().split("、");

            List<String> timeList = new ArrayList<>();

            for (int i = 0; i< times.length; i++){
                timeList.add(times[i]);
            }

            // At this point the daily-time row is the last row, because no history rows have been
            // added yet.
            items.get(items.size() - 1).setTags(timeList);

            // Refreshes on the UI thread; the same pattern follows every change to items in this
            // class.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.me_dose_information));
        setSupportActionBar(healthyToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
        if (getIntent().getBooleanExtra("isRegister",false)){
            healthyNext.setText(R.string.me_information_next);

            // Stores 3 under completeHealthy whenever this screen's toolbar is set up in
            // registration mode.
            SPUtil.putInt(this,"completeHealthy",3);
        }else{
            healthyNext.setText(R.string.me_information_save);
        }

        healthyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: date, drugs, doses, then times. The first one that
                // fails shows its message, and nothing is saved.
                if (!TextUtils.isEmpty(items.get(0).getContent())) {
                    if (deses.size() > 0) {

                        // list and times are rebuilt on each press and kept in fields, because
                        // saveSuccess returns them to the caller.
                        list = new ArrayList<>();
                        times = new ArrayList<>();
                        for (HealthyDoseBean data : items) {
                            if (data.getViewType() == ITEM_ADD) {
                                list.add(data);
                                if (data.isSelectDose()) {
                                    isSelectDose = true;
                                } else {
                                    isSelectDose = false;
                                    break;
                                }
                            } else {
                                // Non-drug rows are matched by title, and only the daily-time row
                                // adds its tags as times.
                                if (data.getTitle().equals(getString(titles[2]))) {
                                    times.addAll(data.getTags());
                                }
                            }
                        }

                        if (isSelectDose) {
                            if (times.size() > 0) {
                                presenter.saveDoseHistory(items.get(0).getContent(), list, times);
                            } else {
                                ToastUtil.showShort(DoseHistoryActivity.this, "请添加每天服药时间");
                            }
                        } else {
                            ToastUtil.showShort(DoseHistoryActivity.this, "请选择药物服用剂量");
                        }
                    } else {
                        ToastUtil.showShort(DoseHistoryActivity.this, "请选择服用药物");
                    }
                } else {
                    ToastUtil.showShort(DoseHistoryActivity.this, "请选择药物调整时间");
                }
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapters, View view, int position) {

        // Positions 0 and 1 are the fixed date and drug-selection rows; any other position is
        // dispatched by the row's title or view type.
        switch (position) {
            case 0:
                //更改药物调整时间
                modifyTime();
                break;
            case 1:
                //选择现在服用药物
                Intent intent = new Intent(this, CurrentDoseActivity.class);
                // Sends the current names; the doseResult list that comes back replaces all drug
                // rows in onActivityResult.
                intent.putStringArrayListExtra("keepDoseName", deses);
                startActivityForResult(intent, CURRENT_CODE);
                break;
            default:
                //判断是否点击的是每天服药时间
                if (items.get(position).getTitle().equals(getString(titles[2]))) {
                    modifyToday(position);
                } else if (items.get(position).getViewType() == ITEM_ADD) {
                    //选择药物的剂量（数量、单位）
                    selectDose(position, items.get(position).getTitle());
                }else if (items.get(position).getViewType() == ITEM_HISTORY){
                    // Sends the row's position, id, dates and parsed drugs, so the editor can
                    // change the period and return it for the same position.
                    Intent inte = new Intent(this,AddDoseHistoryActivity.class);
                    inte.putExtra("position",position);
                    inte.putExtra("doseId", items.get(position).getDoseId());
                    // History titles are "start-end" and contents are "name-amount unit、name-amount unit".
                    // Only the first two "-" parts are read, so start, end and drug names must not
                    // contain "-".
                    String[] times = items.get(position).getTitle().split("-");
                    inte.putExtra("startTime",times[0]);
                    inte.putExtra("endTime",times[1]);
                    // historyList is reused for every opened row, so it is cleared before this
                    // row's drugs are parsed.
                    historyList.clear();
                    String[] dosess = items.get(position).getContent().split("、");
                    for (String s : dosess) {
                        String[] doss = s.split("-");
                        HealthyDoseBean item = new HealthyDoseBean();
                        item.setTitle(doss[0]);
                        // Amount and unit are split at the space, so "2.5 mg/日" gives content 2.5
                        // and unit mg/日.
                        String[] unit = doss[1].split(" ");
                        item.setContent(unit[0]);
                        item.setUnit(unit[1]);
                        item.setRight(R.mipmap.shut_off);
                        item.setViewType(ITEM_ADD);
                        item.setSelectDose(true);
                        item.setTags(new ArrayList<String>());
                        historyList.add(item);
                    }
                    // The raw cast passes the List-typed field, which holds an ArrayList, to the
                    // intent method that takes an ArrayList.
                    inte.putParcelableArrayListExtra("histortList",( ArrayList)historyList);
                    startActivityForResult(inte,DOSE_HISTORY_CODE);
                }
                break;
        }
    }

    //药物调整时间
    private void modifyTime() {

        // The picker opens on today and shows only year, month and day wheels, limited to 1
        // January 1900 through 31 December 2050; Calendar months start at 0, so 11 is December.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        endDate.set(2050, 11, 31);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted by DateUtil and stored as row 0's content, which
                // save requires to be non-empty.
                items.get(0).setContent(DateUtil.getBirthdayByTimestamp(date.getTime()));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(0xff333333)//取消按钮颜色
                .setContentSize(16)//滚轮文字大小
                .setSubCalSize(18)//确定和取消文字大小
                .setOutSideCancelable(true)//点击外部dismiss
                .isCyclic(true)//是否循环滚动
                .setTitleText(getString(R.string.person_info_sicken_time))//标题
                .setTitleColor(Color.parseColor("#666666"))//标题文字颜色
                .setTitleSize(17)//标题文字大小
                .setSubmitColor(0xFF508DFF)//确定按钮文字颜色
                .setCancelColor(0xFF666666)//取消按钮文字颜色
                .setTitleBgColor(0xFFF2F2F2)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setTextColorCenter(0xFF508DFF)
                .setTextColorOut(0xFF676767)
                .setLineSpacingMultiplier(4)
                .setDate(selectedDate)//默认选中当前时间
                .setRangDate(startDate, endDate)//起止日期
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间的label
                .isDialog(false)//是否显示为对话框样式
                .build();

        pvTime.show();
    }

    //每天服药时间
    private void modifyToday(final int pos) {

        // Builds the picker data on first use; later calls reuse it.
        initDayList();

        /**
         * 时间选择器
         */
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // Joins the period label, hour and minute. For example, options 1, 2 and 5 give
                // the afternoon label followed by 14:05.
                String tx = days.get(options1) + hours.get(options1).get(option2)
                        + ":" + mins.get(options1).get(option2).get(options3);
                // Each pick appends to the row's tags, so repeated picks add several daily times,
                // duplicates included.
                items.get(pos).getTags().add(tx);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(0xff333333)//取消按钮颜色
                .setContentTextSize(16)//滚轮文字大小
                .setSubCalSize(18)//确定和取消文字大小
                .setOutSideCancelable(true)//点击外部dismiss
                .setTitleText(getString(R.string.person_info_sicken_time))//标题
                .setLineSpacingMultiplier(6)
                .setTitleColor(Color.parseColor("#666666"))//标题文字颜色
                .setTitleSize(17)//标题文字大小
                .setSubmitColor(0xFF508DFF)//确定按钮文字颜色
                .setCancelColor(0xFF666666)//取消按钮文字颜色
                .setTitleBgColor(0xFFF2F2F2)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setTextColorCenter(0xFF508DFF)
                .setTextColorOut(0xFF676767)
                .isCenterLabel(false)
                .isDialog(false)
                .setCyclic(false, false, true)
                .build();
        // Three linked levels: a period, then that period's hours, then minutes; the setCyclic
        // flags let only the minute wheel wrap around.
        pvOptions.setPicker(days, hours, mins);//三级选择器

        pvOptions.show();

    }

    /**
     * Fills days, hours and mins once. The hours null check also guards min, which would otherwise
     * gain another 60 entries on each call. Morning offers hours 00 to 11, afternoon 12 to 18 and
     * evening 19 to 23, each with minutes 00 to 59.
     */
    private void initDayList() {

        if (days == null) {
            days = new ArrayList<>();
            days.add("上午");
            days.add("下午");
            days.add("晚上");
        }

        if (hours == null) {

            hours = new ArrayList<>();

            mins = new ArrayList<>();

            List<String> morning = new ArrayList<>();
            List<String> afternoon = new ArrayList<>();
            List<String> night = new ArrayList<>();

            List<List<String>> mornings = new ArrayList<>();
            List<List<String>> afternoons = new ArrayList<>();
            List<List<String>> nights = new ArrayList<>();


            // Minutes are zero-padded to two digits, so 5 becomes 05; hours below 10 are padded
            // the same way.
            for (int i = 0; i < 60; i++) {
                if (i < 10)
                    min.add("0" + i);
                else
                    min.add(String.valueOf(i));
            }

            for (int a = 0; a < 12; a++) {
                if (a < 10) {
                    morning.add("0" + a);
                } else morning.add(String.valueOf(a));

                // Every hour points at the same min list rather than a copy.
                mornings.add(min);
            }

            for (int b = 12; b <= 18; b++) {
                afternoon.add(String.valueOf(b));
                afternoons.add(min);
            }

            for (int c = 19; c <= 23; c++) {
                night.add(String.valueOf(c));
                nights.add(min);
            }

            hours.add(morning);
            hours.add(afternoon);
            hours.add(night);

            mins.add(mornings);
            mins.add(afternoons);
            mins.add(nights);
        }

    }

    /**
     * Minute labels shared by every hour in mins; initDayList fills it once.
     */
    List<String> min = new ArrayList<>();

    /**
     * Removes all drug rows. It counts the ITEM_ADD rows and removes that many at index 2, which
     * relies on drug rows sitting together right after the two fixed rows, as initCurrentData and
     * onActivityResult insert them.
     */
    private void removeOld() {
        int delet = 0;
        for (int i = 0; i < items.size(); i++){
            if (items.get(i).getViewType() == ITEM_ADD){
                delet ++;
            }
        }
        for (int i = 0; i < delet; i++) {
            items.remove(2);
        }
    }

    /**
     * 选择药物剂量
     */
    private void selectDose(final int position, String title) {
        // Builds a bottom dialog for the drug row at position. It has four digit wheels for
        // thousands, hundreds, tens and ones, a wheel for the decimal digit and a unit wheel, and
        // OK writes the chosen dose into that row.
        View outerView = LayoutInflater.from(this).inflate(R.layout.dialog_select_date_time, null);
        final WheelView wv1 = outerView.findViewById(R.id.wv1);

        final WheelView wv2 = outerView.findViewById(R.id.wv2);

        final WheelView wv3 = outerView.findViewById(R.id.wv3);

        final WheelView wv4 = outerView.findViewById(R.id.wv4);

        final WheelView wvFloat = outerView.findViewById(R.id.wv_float);

        final WheelView wv5 = outerView.findViewById(R.id.wv5);

        // Every wheel starts at index 0, so confirming without changes stores 0.0 with the first
        // unit.
        wv1.setItems(getDoseNumList(), 0);

        wv2.setItems(getDoseNumList(), 0);

        wv3.setItems(getDoseNumList(), 0);

        wv4.setItems(getDoseNumList(), 0);

        wvFloat.setItems(getDoseNumList(), 0);

        wv5.setItems(initDoseUnitList(), 0);

        TextView tv_ok = (TextView) outerView.findViewById(R.id.tv_ok);
        TextView tv_name =outerView.findViewById(R.id.tv_dose_name);
        TextView tv_cancel = (TextView) outerView.findViewById(R.id.tv_cancel);

        tv_name.setText(title);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bottomDialog.dismiss();

                StringBuilder builder = new StringBuilder();
                String qian = wv1.getSelectedItem();
                String bai = wv2.getSelectedItem();
                String shi = wv3.getSelectedItem();
                String ge = wv4.getSelectedItem();
                String xiao = wvFloat.getSelectedItem();
                String units = wv5.getSelectedItem();

                // The digits are joined and parsed, so leading zeros drop: wheels 0, 1, 2 and 5
                // with decimal 5 give "0125", then 125, stored as 125.5.
                builder.append(qian).append(bai).append(shi).append(ge);

                int num = Integer.valueOf(builder.toString());

                items.get(position).setContent(String.valueOf(num) + "." + xiao);
                items.get(position).setUnit(units);
                // Marks the row as having a dose, which the save check requires for every drug
                // row.
                items.get(position).setSelectDose(true);
                DoseHistoryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                bottomDialog.dismiss();

            }
        });

        // A new dialog is made only when none is showing, so a tap while one is open shows no
        // second dialog.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(outerView);
            bottomDialog.show();
        }
    }

    /**
     * Digits 0 to 9 as strings, built as a new list for each wheel.
     */
    private List<String> getDoseNumList() {
        List<String> doseNumList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            doseNumList.add(String.valueOf(i));
        }
        return doseNumList;
    }

    private List<String> initDoseUnitList() {
        doseUnitList = new ArrayList<>();
        doseUnitList.add("mg/日");
        doseUnitList.add("ml/日");
        return doseUnitList;
    }

    /**
     * 删除过往服药记录
     */
    private void removeHistoryDose(final int position) {
        // Asks for confirmation before deleting the past-medication row at position; cancel leaves
        // everything unchanged.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("删除过往服药记录")
                .setMessage("您确定要删除此条过往服药记录吗？")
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
                        // position was taken at the long press, and the row at that index is
                        // removed after confirmation, on the server too.
                        isDeleting = true;
                        // The server delete is requested before the local row is dropped, because
                        // the id is read from that row.
                        presenter.deleteDoseHistory(items.get(position).getDoseId());
                        items.remove(position);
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
     * Applies results from the drug picker and the history editor; a result other than RESULT_OK
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CURRENT_CODE:
                if (resultCode == RESULT_OK) {
                    // Old drug rows are removed before the new ones are inserted from index 2 in
                    // the returned order. Each new row is unselected with placeholder content, so
                    // save asks for its dose.
                    removeOld();
                    // deses is replaced by the returned list, which keeps it aligned with the new
                    // rows.
                    deses = data.getStringArrayListExtra("doseResult");
                    for (int i = 0; i < deses.size(); i++) {
                        HealthyDoseBean item = new HealthyDoseBean();
                        item.setTitle(deses.get(i));
                        item.setContent(getString(R.string.person_select_dose));
                        item.setUnit("");
                        item.setRight(R.mipmap.shut_off);
                        item.setSelectDose(false);
                        item.setViewType(ITEM_ADD);
                        item.setTags(new ArrayList<String>());
                        items.add(i + 2, item);
                    }
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
            case DOSE_HISTORY_CODE:
                if (resultCode == RESULT_OK){
                    List<HealthyDoseBean> newlist = data.getParcelableArrayListExtra("doses");
                    StringBuilder builder = new StringBuilder();
                    for ( HealthyDoseBean bean : newlist){
                        // Rebuilds the history content as name-amount unit entries joined by 、,
                        // the same form the history row click parses.
                        builder.append(bean.getTitle() + "-" +bean.getContent() + " " + bean.getUnit() + "、");
                    }
                    // Drops the trailing separator; this expects the doses list to have at least
                    // one entry.
                    builder.deleteCharAt(builder.length()-1);
                    HealthyDoseBean item = new HealthyDoseBean();
                    // The title joins start and end with "-", the form that is split apart again
                    // when the row is clicked.
                    item.setTitle(data.getStringExtra("start") + "-" + data.getStringExtra("end"));
                    item.setContent(builder.toString());
                    item.setRight(R.mipmap.right_arrow);
                    item.setViewType(ITEM_HISTORY);
                    item.setTags(new ArrayList<String>());
                    item.setDoseId(data.getStringExtra("doseId"));

                    // With a position extra, the edited row is replaced in place; without one, the
                    // period is appended after all rows.
                    if (data.getIntExtra("position",-1) != -1){
                        items.remove(data.getIntExtra("position",0));
                        items.add(data.getIntExtra("position",0),item);
                    }else {
                        items.add(items.size(),item);
                    }

                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.showDialog(this,"正在加载，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void querySuccess(String result) {

    }

    @Override
    public void saveSuccess(String result) {
        // A delete answer only clears the flag and confirms, so it never triggers the save
        // navigation below.
        if (isDeleting) {
            isDeleting = false;
            ToastUtil.showShort(this, "删除成功");
            return;
        }
        // In registration mode the flow moves on to InspectResultActivity. Otherwise the date,
        // drug rows and times collected by the last save press go back to the caller.
        if (getIntent().getBooleanExtra("isRegister",false)){
            Intent intent = new Intent(this,InspectResultActivity.class);
            intent.putExtra("isRegister",true);
            startActivity(intent);
        }else {
            Intent intent = new Intent();
            intent.putExtra("currentTime",items.get(0).getContent());
            intent.putParcelableArrayListExtra("currentDoseResult",list);
            intent.putStringArrayListExtra("currentTimes",times);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        // Clears the delete flag, so the next successful answer is handled as a save.
        isDeleting = false;
        ToastUtil.showShort(this, msg);
    }

}
