/*
 * Shows an eight-row form for one seizure or false-alarm event, either blank for a new entry or
 * filled from the local store for an existing one, and sends the result to the presenter on
 * submit. Each row has a fixed index (0 time, 1 location, 2 aura, 3 state, 4 type, 5 factor, 6
 * duration, 7 notes), and initEventBean, onItemClick, the picker callbacks and the submit handler
 * all depend on that mapping. A tap on a row opens a picker or text dialog whose callback writes
 * the row's detail text and refreshes that row. Submit reads every row's text back into a new
 * EventBean. The presenter reports back through addResult or changeResult, and showLoading and
 * dissmissLoading bracket the request with a 6-second timeout.
 */
package cn.com.veltara.bracelet.record.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.common.helper.LoadingUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.common.helper.wheelview.BottomDialog;
import cn.com.veltara.bracelet.common.helper.wheelview.WheelView;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;
import cn.com.veltara.bracelet.community.TimeUtils;
import cn.com.veltara.bracelet.record.detail.adapter.EventDetailAdapter;
import cn.com.veltara.bracelet.record.model.EventBean;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 事件详情 活动
 */
public class EventDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, EventDetailView {
    @BindView(R.id.rv_detail_event)
    RecyclerView rvDetailEvent;
    private EventDetailPresenter presenter;
    private EventDetailAdapter adapter;
    /**
     * The form rows, built once in initData from titles and details, eight entries in the fixed
     * order that every index in this class assumes.
     */
    private List<CommonListItem> items;
    /**
     * The one slot for the current MaterialDialog; each chooser dismisses whatever is still
     * showing here before it stores its own dialog.
     */
    private Dialog dialog;
    /**
     * Text shared between a multi-choice picker and its follow-up free-text dialog: builder for
     * factors, omenBuilder for aura, typeBuilder for type. The follow-up appends to what the
     * picker left, so the picker must run first.
     */
    private StringBuilder builder, omenBuilder, typeBuilder;
    /**
     * Taken from the "type" intent extra; "add" means a new event, and any other value means an
     * existing event loaded by id.
     */
    private String type;
    /**
     * Holds the loaded event after initEventBean, then is replaced on submit by the bean built
     * from the rows; changeResult saves that submitted bean.
     */
    private EventBean bean;
    // 0: 发作事件, 1: 误报事件
    private int event = 0;
    /**
     * Kept as a field so the OK and cancel listeners in selectAttackTime can dismiss it, and so a
     * second tap does not stack another sheet.
     */
    private BottomDialog bottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_event_detail);
        initToolBar(R.string.title_event_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        rvDetailEvent.setLayoutManager(new LinearLayoutManager(this));
        rvDetailEvent.addItemDecoration(new CommonDivider(this));
    }


    @Override
    protected void initData() {
        super.initData();
        presenter = new EventDetailPresenter(this);
        // Both extras are read before anything else, because the non-add branch below and
        // initEventBean depend on them.
        type = getIntent().getStringExtra("type");
        event = getIntent().getIntExtra("event", 0);
        items = new ArrayList<>();
        // titles and details are paired by index, so the two arrays must stay the same length and
        // order; each row starts with its hint text as its detail.
        for (int i = 0; i < titles.length; i++) {
            CommonListItem item = new CommonListItem();
            item.setValue(titles[i]);
            item.setDetail(getString(details[i]));
            items.add(item);
        }
        adapter = new EventDetailAdapter(R.layout.item_event_detail, items);
        adapter.setOnItemClickListener(this);
        rvDetailEvent.setAdapter(adapter);
        // Only edit mode loads stored data. An empty or missing id leaves the hint texts in place.
        if (!type.equals("add")) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
                initEventBean(getIntent().getStringExtra("id"));
            }
            // For false alarms the notes prompt opens 150 ms later. This post sits on mHandler, so
            // a dissmissLoading call before it runs also removes it.
            if (event == 1)
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addFalseInfo();
                    }
                }, 150);
        }

    }

    /**
     * A main-thread handler used only for delayed posts: the false-alarm prompt and the loading
     * timeout in outTime.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Reads seizure events and false alarms from separate store lookups, chosen by the event flag,
     * and copies the fields into the rows. The rows are changed in place with no notify call.
     */
    private void initEventBean(String id) {
        if (event == 0)
            bean = DBUtil.getEventBean(id);
        else
            bean = DBUtil.getFalseEventBean(id);
        // Time and location are always overwritten; row 0 is formatted by getEventTime so that
        // submit can parse it back.
        items.get(0).setDetail(DateUtil.getEventTime(bean.getTimestamp()));
        items.get(1).setDetail(bean.getLocation());
        // Each of the remaining fields is copied only when it is non-empty, so an empty stored
        // value leaves the row's hint text showing.
        if (!TextUtils.isEmpty(bean.getIndication())) {
            items.get(2).setDetail(bean.getIndication());
        }
        if (!TextUtils.isEmpty(bean.getState())) {
            items.get(3).setDetail(bean.getState());
        }
        if (!TextUtils.isEmpty(bean.getType())) {
            items.get(4).setDetail(bean.getType());
        }
        if (!TextUtils.isEmpty(bean.getFactor())) {
            items.get(5).setDetail(bean.getFactor());
        }

        if (!TextUtils.isEmpty(bean.getPeriodstate())) {
            items.get(6).setDetail(bean.getPeriodstate());
        }

        if (!TextUtils.isEmpty(bean.getAdditionalinfo())) {
            items.get(7).setDetail(bean.getAdditionalinfo());
        }

    }

    /**
     * Row titles in row order; initData stores these resource ids directly as each item's value.
     */
    private int[] titles = {
            R.string.event_detail_time,
            R.string.event_detail_location,
            R.string.event_detail_indication,
            R.string.event_detail_state,
            R.string.event_detail_type,
            R.string.event_detail_factor,
            R.string.event_detail_attacktime,
            R.string.event_detail_additional_info};

    /**
     * Starting detail text per row. Row 0 reuses the time title; the others are hint strings,
     * which addFalseInfo compares against for row 7.
     */
    private int[] details = {R.string.event_detail_time,
            R.string.event_detail_hint_location,
            R.string.event_detail_hint_indication,
            R.string.event_detail_hint_state,
            R.string.event_detail_hint_type,
            R.string.event_detail_hint_factor,
            R.string.event_detail_hint_attacktime,
            R.string.event_detail_hint_additional_info

    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_event_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                // Builds a fresh bean from the shown row text, so rows never set still hold their
                // hint text and are sent as is. Row 0 is parsed back with eventTimeToSeconds, so it has
                // to stay in the format getEventTime writes.
                bean = new EventBean();
                bean.setTimestamp(TimeUtils.eventTimeToSeconds(items.get(0).getDetail()));
                bean.setLocation(items.get(1).getDetail());
                bean.setIndication(items.get(2).getDetail());
                bean.setState(items.get(3).getDetail());
                bean.setType(items.get(4).getDetail());
                bean.setFactor(items.get(5).getDetail());
                bean.setPeriodstate(items.get(6).getDetail());
                bean.setAdditionalinfo(items.get(7).getDetail());
                // The event flag goes in as is: 0 for a seizure event, 1 for a false alarm.
                bean.setIsfalsealert(event);
                if (bean != null) {
                    bean.setUpload(true);
                    // In add mode the id extra may be absent, so the id set here can be null.
                    bean.setId(getIntent().getStringExtra("id"));
                }
                // Set to "1" only in add mode and to "0" for edits.
                bean.setUsemedicine("0");
                if (type.equals("add")) {
                    bean.setUsemedicine("1");
                }

                // The outcome comes back through changeResult; the loading indicator is driven by
                // showLoading and dissmissLoading.
                presenter.changeEvent(getIntent().getStringExtra("id"), bean);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position equals the row index, so each case opens the editor for that row; positions
        // outside 0 to 7 do nothing.
        switch (position) {
            case 0:
                chooseTime();
                break;
            case 1:
                chooseLocation();
                break;
            case 2:
                chooseIndication();
                break;
            case 3:
                chooseState();
                break;
            case 4:
                chooseType();
                break;
            case 5:
                chooseFactor();
                break;
            case 6:
                selectAttackTime();
                break;
            case 7:
                additionalInfo();
                break;
        }
    }

    /**
     * Opens a full date-time wheel (year through second) that starts at the current moment.
     */
    private void chooseTime() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0: (1970, 0, 1) is 1 January 1970; the range ends now. The
        // picker keeps selections within this range.
        startDate.set(1970, 0, 1);
        // The picked Date is cut to whole seconds before formatting, e.g. 1500000000123 ms becomes
        // 1500000000 s; the row text then shows that formatted time.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                items.get(0).setDetail(DateUtil.getEventTime(date.getTime() / 1000));
                adapter.notifyItemChanged(0);
            }
        })

                .setType(new boolean[]{true, true, true, true, true, true})// 全部显示
                .setSubmitText("完成")
                .setCancelText("取消")
                .setContentSize(18)
                .setSubCalSize(18)
                .setOutSideCancelable(false)
                .isCyclic(true)// 是否循环滚动
                .setTitleColor(0xFF333333)//标题文字颜色
                .setSubmitColor(0xFF508DFF)//确定按钮文字颜色
                .setCancelColor(0xFF666666)//取消按钮文字颜色
                .setTitleBgColor(0xFFF2F2F2)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFF676767)
                .setDate(selectedDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    /**
     * Single choice from event_state, stored in row 3 as the entry's text.
     */
    private void chooseState() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new MaterialDialog.Builder(this)
                .items(R.array.event_state)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            // With nothing picked, OK just closes the dialog and row 3 keeps its
                            // old text.
                            if (dialog.getSelectedIndex() != -1) {
                                String[] arrayItems = getResources().getStringArray(R.array.event_state);
                                items.get(3).setDetail(arrayItems[dialog.getSelectedIndex()]);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemChanged(3);
                                    }
                                });
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                }).show();

    }

    /**
     * 不同类型的事件
     */
    private void chooseType() {
        // Multi-choice type picker. A pick of the entry 其他 hands over to typeOther for free text,
        // and any other picks are joined with commas into row 4.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new MaterialDialog.Builder(this)
                .items(R.array.event_type)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            // An empty selection only closes the dialog; row 4 is left as it was.
                            if (dialog.getSelectedIndices().length >= 1) {
                                String[] arrayItems = getResources().getStringArray(R.array.event_type);
                                boolean isOther = false;
                                typeBuilder = new StringBuilder();
                                // Each pick is written with a trailing comma, and the loop stops
                                // at 其他, so picks after it are not added. For example, picks A
                                // then 其他 leave "A," for typeOther to extend.
                                for (int i = 0; i < dialog.getSelectedIndices().length; i++) {
                                    if (arrayItems[dialog.getSelectedIndices()[i]].equals("其他")) {
                                        isOther = true;
                                        break;
                                    } else {
                                        typeBuilder.append(arrayItems[dialog.getSelectedIndices()[i]]);
                                        typeBuilder.append(",");
                                    }
                                }

                                // Without 其他, the last trailing comma is removed: picks A and B
                                // give "A,B,", which becomes "A,B".
                                if (isOther) {
                                    typeOther();
                                    return;
                                } else {
                                    typeBuilder.deleteCharAt(typeBuilder.length() - 1);
                                    items.get(4).setDetail(typeBuilder.toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyItemChanged(4);
                                        }
                                    });
                                }

                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                }).show();
    }


    /**
     * 选择发作因素
     */
    private void chooseFactor() {

        // Multi-choice factor picker. The last entry of event_factor acts as "other" and leads to
        // addOtherInfo for row 5.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new MaterialDialog.Builder(this)
                .items(R.array.event_factor)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            if (dialog.getSelectedIndices().length >= 1) {
                                String[] arrayItems = getResources().getStringArray(R.array.event_factor);

                                // Stored in the field, not a local, because addOtherInfo appends
                                // to it and its cancel path trims it.
                                builder = new StringBuilder();

                                for (int i = 0; i < dialog.getSelectedIndices().length; i++) {

                                    // Skips the last entry, and puts a comma after every pick that
                                    // is not last in the selection. For example, picks 0 and 3 of
                                    // a four-entry array, in that order, give "A," with the comma
                                    // left for the free text.
                                    if ((dialog.getSelectedIndices()[i] != arrayItems.length - 1)) {
                                        builder.append(arrayItems[dialog.getSelectedIndices()[i]]);
                                        if (i != dialog.getSelectedIndices().length - 1) {
                                            builder.append(",");
                                        }
                                    }

                                }
                                // Row 5 shows the joined text at once; the free-text dialog that
                                // may follow then extends or trims it.
                                items.get(5).setDetail(builder.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemChanged(5);
                                    }
                                });
                                // Opens the "other" text dialog when the last entry was among the
                                // picks.
                                for (int i = 0; i < dialog.getSelectedIndices().length; i++) {
                                    if ((dialog.getSelectedIndices()[i] == arrayItems.length - 1)) {
                                        addOtherInfo(5);
                                    }

                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                }).show();
    }

    /**
     * Single choice for row 1. The last entry of event_location asks for free text through
     * setOtherInfo instead of storing its own label.
     */
    private void chooseLocation() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new MaterialDialog.Builder(this)
                .items(R.array.event_location)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        return false;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            int select = dialog.getSelectedIndex();
                            if (select != -1) {
                                String[] arrayItems = getResources().getStringArray(R.array.event_location);
                                // Any entry but the last is written directly; the last one
                                // replaces the whole row with typed text.
                                if (select != arrayItems.length - 1) {
                                    items.get(1).setDetail(arrayItems[select]);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyItemChanged(1);
                                        }
                                    });
                                } else {
                                    setOtherInfo(1);
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                }).show();
    }

    /**
     * 选择发作先兆
     */
    private void chooseIndication() {

        // Multi-choice aura picker, built the same way as chooseType: 其他 hands over to addOther,
        // and other picks are joined with commas into row 2.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new MaterialDialog.Builder(this)
                .items(R.array.event_indication)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            if (dialog.getSelectedIndices().length >= 1) {
                                String[] arrayItems = getResources().getStringArray(R.array.event_indication);
                                boolean isOther = false;
                                omenBuilder = new StringBuilder();
                                // Each pick gets a trailing comma, and the loop stops at 其他; picks
                                // A and B give "A,B,", which is trimmed to "A,B" below, while A
                                // then 其他 leaves "A," for addOther.
                                for (int i = 0; i < dialog.getSelectedIndices().length; i++) {
                                    if (arrayItems[dialog.getSelectedIndices()[i]].equals("其他")) {
                                        isOther = true;
                                        break;
                                    } else {
                                        omenBuilder.append(arrayItems[dialog.getSelectedIndices()[i]]);
                                        omenBuilder.append(",");
                                    }


                                }


                                if (isOther) {
                                    addOther();
                                    return;
                                } else {
                                    omenBuilder.deleteCharAt(omenBuilder.length() - 1);
                                    items.get(2).setDetail(omenBuilder.toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyItemChanged(2);
                                        }
                                    });
                                }

                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                }).show();
    }

    /**
     * Builds a bottom sheet with three digit wheels and a unit wheel, and writes the chosen
     * duration into row 6.
     */
    private void selectAttackTime() {
        View outerView1 = LayoutInflater.from(this).inflate(R.layout.dialog_select_attack_time, null);
        final WheelView wv1 = (WheelView) outerView1.findViewById(R.id.wv1);
        final WheelView wv2 = (WheelView) outerView1.findViewById(R.id.wv2);
        final WheelView wv3 = (WheelView) outerView1.findViewById(R.id.wv3);
        final WheelView wv4 = (WheelView) outerView1.findViewById(R.id.wv4);
        // Each digit wheel offers "0" to "9" with "0" selected; the unit wheel starts on its first
        // entry, minutes.
        wv1.setItems(getDoseNumList(), 0);
        wv2.setItems(getDoseNumList(), 0);
        wv3.setItems(getDoseNumList(), 0);
        wv4.setItems(initDoseUnitList(), 0);

        TextView tv_ok = (TextView) outerView1.findViewById(R.id.attack_ok);
        TextView tv_name = (TextView) outerView1.findViewById(R.id.attack_dose_name);
        TextView tv_cancel = (TextView) outerView1.findViewById(R.id.attack_cancel);
        tv_name.setText("发作时长");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Reads the wheels through the final locals from this call, so the values come
                // from the sheet's own view.
                bottomDialog.dismiss();

                StringBuilder builder = new StringBuilder();
                String qian = wv1.getSelectedItem();
                String bai = wv2.getSelectedItem();
                String shi = wv3.getSelectedItem();
                String ge = wv4.getSelectedItem();
                builder.append(qian).append(bai).append(shi);

                // Parsing the three digits as one number drops leading zeros: wheels 0, 4, 5 give
                // "045", which becomes 45, and with the minutes unit the row reads "45分钟". All
                // zeros gives "0".
                int num = Integer.valueOf(builder.toString());


                items.get(6).setDetail(num + ge);
                runOnUiThread(new Runnable() {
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


        // A new sheet is made only when none is showing, so a repeated tap does not open a second
        // one.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(outerView1);
            bottomDialog.show();
        }
    }

    /**
     * Ten digit strings, "0" to "9", one per wheel position.
     */
    private List<String> getDoseNumList() {
        List<String> doseNumList = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            doseNumList.add(String.valueOf(i));
        }
        return doseNumList;
    }

    /**
     * Two units in wheel order; index 0, minutes, is the default.
     */
    private List<String> initDoseUnitList() {
        List<String> doseUnitList = new ArrayList<String>();
        doseUnitList.add("分钟");
        doseUnitList.add("秒");
        return doseUnitList;
    }

    /**
     * Free text for the 其他 aura choice, appended to omenBuilder after any commas chooseIndication
     * left.
     */
    private void addOther() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final QMUIDialog.EditTextDialogBuilder other = new QMUIDialog.EditTextDialogBuilder(this);
        other.setTitle("其他")
                .setPlaceholder("请在此输入具体发作先兆")
                .setInputType(InputType.TYPE_CLASS_TEXT)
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

                        CharSequence text = other.getEditText().getText();
                        // Accepts 1 to 29 characters; empty or longer input only shows a toast and
                        // leaves row 2 as it was.
                        if (text != null && text.length() > 0) {
                            if (text.length() < 30) {
                                omenBuilder.append(text.toString());
                                items.get(2).setDetail(omenBuilder.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemChanged(2);
                                    }
                                });
                            } else {
                                Toast.makeText(EventDetailActivity.this, "输入内容过长", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(EventDetailActivity.this, "请填入内容", Toast.LENGTH_SHORT).show();

                        }
                    }
                })
                .show();

    }

    /**
     * Free text for the 其他 type choice; same rules as addOther, but it extends typeBuilder and row
     * 4.
     */
    private void typeOther() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final QMUIDialog.EditTextDialogBuilder other = new QMUIDialog.EditTextDialogBuilder(this);
        other.setTitle("其他")
                .setPlaceholder("请在此输入具体发作类型")
                .setInputType(InputType.TYPE_CLASS_TEXT)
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

                        CharSequence text = other.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            if (text.length() < 30) {
                                // typeBuilder already ends with a comma when other types were
                                // picked first, e.g. "A," plus "X" gives "A,X"; if 其他 was the only
                                // pick it holds just "X".
                                typeBuilder.append(text.toString());
                                items.get(4).setDetail(typeBuilder.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemChanged(4);
                                    }
                                });
                            } else {
                                Toast.makeText(EventDetailActivity.this, "输入内容过长", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(EventDetailActivity.this, "请填入内容", Toast.LENGTH_SHORT).show();

                        }
                    }
                })
                .show();

    }


    /**
     * 补充说明
     */

    private void additionalInfo() {

        // Free-text notes for row 7. This path has no length or empty check, so confirming empty
        // input clears the row to "".
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("补充说明")
                .setPlaceholder("请输入补充说明")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();

                        dialog.dismiss();
                        // The text is read before the dialog closes; an empty result makes
                        // addFalseInfo treat row 7 as blank and ask again next time.
                        items.get(7).setDetail(text.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(7);
                            }
                        });


                    }
                })
                .show();
    }


    /**
     * 误报事件 添加 补充说明
     */
    private void addFalseInfo() {
        // Asks for a false-alarm note only when row 7 has no real content yet.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Row 7 counts as unset when it still shows either hint string or is blank after trimming,
        // so a loaded note is never prompted for again.
        if (
                (items.get(7).getDetail().equals(getString(R.string.event_detail_hint_additional_info)))
                        || (items.get(7).getDetail().equals(getString(R.string.event_detail_hint_additional_info2)))
                        || (items.get(7).getDetail().trim().length() < 1)
                ) {

            // The input must be 1 to 100 characters, with empty input disallowed.
            dialog = new MaterialDialog.Builder(this)
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input("请输入本次误报事件的说明", "", false, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                        }
                    })
                    .inputRange(1, 100)
                    .title("误报事件说明")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The note replaces row 7 entirely instead of being appended.
                            items.get(7).setDetail(dialog.getInputEditText().getText().toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyItemChanged(7);
                                }
                            });

                        }
                    })
                    .show();


        }
    }

    /**
     * Follow-up text for the factor "other" choice; the calls shown pass only row 5, and it works
     * on the shared builder field.
     */
    private void addOtherInfo(final int index) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new MaterialDialog.Builder(this)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("请输入其它说明", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                    }
                })
                .inputRange(1, 50)
                .title("其它说明")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Appends after the comma chooseFactor left, e.g. "A," plus "X" gives
                        // "A,X"; input length is held to 1 to 50 characters.
                        builder.append(dialog.getInputEditText().getText().toString());
                        items.get(index).setDetail(builder.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(index);
                            }
                        });
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancel drops the last character, which is the dangling comma, so "A,"
                        // becomes "A". An empty builder, from a lone "other" pick, is left
                        // untouched.
                        if (builder.length() > 1)
                            builder.deleteCharAt(builder.length() - 1);
                        items.get(index).setDetail(builder.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(index);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Free-text replacement for a row whose "other" entry was chosen; the calls shown pass only
     * the location row.
     */
    private void setOtherInfo(final int index) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new MaterialDialog.Builder(this)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("请输入具体说明", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                    }
                })
                .inputRange(1, 50)
                .title("其它")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The typed text, 1 to 50 characters, replaces the row. Cancel only closes
                        // the dialog, so the row keeps its previous value.
                        items.get(index).setDetail(dialog.getInputEditText().getText().toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(index);
                            }
                        });
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }


    /**
     * Called by the view contract when a request starts; it also arms the timeout in outTime.
     */
    @Override
    public void showLoading() {
        LoadingUtil.show(EventDetailActivity.this);
        outTime();
    }

    /**
     * If the loading indicator is still up after 6000 ms, this is treated as a network failure: a
     * toast is shown and the indicator closed. dissmissLoading cancels the post.
     */
    private void outTime() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LoadingUtil.isShowing()) {
                    ToastUtil.showShort(EventDetailActivity.this, "网络异常,请检查网络连接!");
                    LoadingUtil.dismiss();
                }
            }
        }, 6000);

    }

    @Override
    public void dissmissLoading() {
        // Clearing every callback on the handler cancels the timeout, and also drops the delayed
        // false-alarm prompt if it has not run yet.
        mHandler.removeCallbacksAndMessages(null);
        if (LoadingUtil.isShowing()) {
            LoadingUtil.dismiss();
        }
    }

    /**
     * The message is shown either way; the screen closes only on success.
     */
    @Override
    public void addResult(boolean state, String msg) {
        if (state) {
            ToastUtil.showShort(this, msg);
            finish();
        } else {
            ToastUtil.showShort(this, msg);
        }
    }

    /**
     * On success the submitted bean, not the one first loaded, is what gets saved; on failure the
     * screen stays open so the user can retry.
     */
    @Override
    public void changeResult(boolean state, String msg) {
        if (state) {
            // An edited event takes the edit in the store too; an added one comes with the next download.
            if (!type.equals("add")) {
                DBUtil.saveEventData(bean);
            }
            ToastUtil.showShort(this, msg);
            finish();
        } else {
            ToastUtil.showShort(this, msg);
        }
    }
}
