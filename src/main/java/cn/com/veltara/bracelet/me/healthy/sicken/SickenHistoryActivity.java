/*
 * Builds a five-row editable list from paired label and hint strings, loads saved values through
 * HealthySickenPresenter, and gives each row its own editor: a multi-choice list with optional
 * free text for row 0, two-option pickers for rows 1 to 3 (row 2 adding free text on the first
 * option), and a date picker for row 4. Every editor writes the chosen text into both the row's
 * detail and valueStr and then refreshes the adapter. The toolbar button reads the five valueStr
 * values in row order and passes them to the presenter to save. The presenter reports back through
 * the SickenView callbacks, which fill rows from the query JSON, show and hide a loading dialog,
 * and react to save results. The boolean extra "isRegister" turns the screen into a registration
 * step: it adds a progress header, relabels the button, stores a preference flag, and opens
 * AttackInformationActivity after a successful save instead of showing a toast.
 */
package cn.com.veltara.bracelet.me.healthy.sicken;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.adapter.HealthyAdapter;
import cn.com.veltara.bracelet.me.healthy.attack.AttackInformationActivity;
import cn.com.veltara.bracelet.me.healthy.sicken.model.SickenHistoryBean;
import cn.com.veltara.bracelet.me.healthy.sicken.presenter.HealthySickenPresenter;
import cn.com.veltara.bracelet.me.healthy.sicken.view.SickenView;
import cn.com.veltara.bracelet.me.healthy.views.CircleNumView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as both the list's item-click listener and the presenter's view, so row taps and
 * presenter results all act on the same shared items list.
 */
public class SickenHistoryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SickenView {

    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.sicken_information_list)
    RecyclerView sickenInformationList;

    HealthyAdapter adapter;
    /**
     * Holds exactly five rows, and indices 0 to 4 are hard-coded in onItemClick, every editor,
     * querySuccess and the save listener, so the row order is fixed by the titles array.
     */
    List<CommonListItem> items;

    private HealthySickenPresenter presenter;

    /**
     * titles and conts are parallel arrays: entry i of each becomes row i's label and initial
     * detail text, so both need the same length and order.
     */
    private int[] titles = {R.string.person_info_history,
            R.string.person_info_family,
            R.string.person_info_allergy,
            R.string.person_info_habit,
            R.string.person_info_first
    };

    private int[] conts = {R.string.person_info_history2,
            R.string.person_info_family2,
            R.string.person_info_allergy2,
            R.string.person_info_habit2,
            R.string.person_info_first2
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it uses the bound toolbar, title and button fields,
        // which are null before binding.
        initToorBar();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_sicken_history);
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter is created before initList because initList ends by asking it for the
        // saved data.
        presenter = new HealthySickenPresenter(this);
        initList();
    }

    private void initList() {
        sickenInformationList.setLayoutManager(
                new LinearLayoutManager(this));
        sickenInformationList.addItemDecoration(new CommonDivider(this));

        items = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            CommonListItem item = new CommonListItem();
            item.setValue(titles[i]);
            item.setDetail(getString(conts[i]));
            items.add(item);
        }

        // The adapter renders items directly, so editors change rows in place and then only need
        // notifyDataSetChanged.
        adapter = new HealthyAdapter(R.layout.item_person_infos, items);
        adapter.setOnItemClickListener(this);

        sickenInformationList.setAdapter(adapter);

        // Must follow the adapter's creation, since the header is attached to it.
        initHead();

        // The query runs last so that the five rows already exist when querySuccess overwrites
        // them.
        presenter.getPersonSicken();
    }

    private void initHead() {
        // The header appears only in the registration flow; it marks the second progress circle as
        // checked, colours its label and swaps the first step's image.
        if (getIntent().getBooleanExtra("isRegister", false)) {
            View view = LayoutInflater.from(this).inflate(R.layout.header_register_progress, null);
            CircleNumView circle2 = (CircleNumView) view.findViewById(R.id.circleLine2);
            TextView txt2 = (TextView) view.findViewById(R.id.circleTxt2);
            ImageView num1 = (ImageView) view.findViewById(R.id.circleNums1);

            circle2.setCircleCheck(true);
            txt2.setTextColor(Color.parseColor("#508DFF"));
            num1.setImageResource(R.mipmap.spot_s);
            adapter.addHeaderView(view);
        }
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.me_write_sicken));
        setSupportActionBar(healthyToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // In the registration flow the button reads as a next step; otherwise it reads as a save.
        if (getIntent().getBooleanExtra("isRegister", false)) {
            healthyNext.setText(R.string.me_information_next);
            // The flag is written as soon as the toolbar is set up, before any save has happened.
            SPUtil.putInt(this, "completeHealthy", 1);
        } else {
            healthyNext.setText(R.string.me_information_save);
        }

        healthyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends valueStr, not detail, from rows 0 to 4 in that order; a row that was never
                // edited nor filled by querySuccess passes whatever valueStr it was created with.
                presenter.savePersonSicken(
                        items.get(0).getValueStr(),
                        items.get(1).getValueStr(),
                        items.get(2).getValueStr(),
                        items.get(3).getValueStr(),
                        items.get(4).getValueStr()
                );
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions map one-to-one to row indices; any other position does nothing.
        switch (position) {
            case 0:
                chooseHistory();
                break;
            case 1:
                modifyFamily();
                break;
            case 2:
                modifyAllergy();
                break;
            case 3:
                modifyHabit();
                break;
            case 4:
                modifyFirst();
                break;
        }
    }

    /**
     * Holds the last multi-choice dialog so that chooseHistory and addOther can dismiss it before
     * opening another.
     */
    private Dialog dialog;

    /**
     * Shared by chooseHistory and addOther: chooseHistory fills it with the labels picked before
     * "其他", and addOther appends the typed text to that same buffer.
     */
    private StringBuilder builder;

    /**
     * The selection callback returns true so every tick is accepted; the row changes only when the
     * positive button is pressed.
     */
    private void chooseHistory() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new MaterialDialog.Builder(SickenHistoryActivity.this)
                .items(R.array.history)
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
                            // With nothing ticked the dialog just closes and row 0 keeps its old
                            // value.
                            if (dialog.getSelectedIndices().length >= 1) {
                                String[] arrayItems = getResources().getStringArray(R.array.history);
                                boolean isOther = false;
                                builder = new StringBuilder();
                                // Appends each picked label with a trailing comma and stops at the
                                // first one equal to "其他"; any picks after it in the index array
                                // are not appended.
                                for (int i = 0; i < dialog.getSelectedIndices().length; i++) {
                                    if (arrayItems[dialog.getSelectedIndices()[i]].equals("其他")) {
                                        isOther = true;
                                        break;
                                    }
                                    builder.append(arrayItems[dialog.getSelectedIndices()[i]]);
                                    builder.append(",");
                                }
                                if (isOther) {
                                    // The trailing comma is kept for the free text: picks "A", "B"
                                    // and "其他" plus typed "X" give "A,B,X"; if "其他" is the only
                                    // pick, the row becomes just "X".
                                    addOther();
                                } else {
                                    // Only reached when no "其他" was picked, so at least one label
                                    // and comma were appended and the index is in range: picks "A"
                                    // and "B" give "A,B," and then "A,B".
                                    builder.deleteCharAt(builder.length() - 1);
                                    items.get(0).setDetail(builder.toString());
                                    items.get(0).setValueStr(builder.toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                })
                .show();
    }

    private void addOther() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final QMUIDialog.EditTextDialogBuilder other = new QMUIDialog.EditTextDialogBuilder(this);
        other.setTitle("其他")
                .setPlaceholder("请在此输入具体既往史")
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
                        // The dialog closes before the input is checked, so a rejected entry is
                        // lost and row 0 keeps its previous value.
                        dialog.dismiss();

                        CharSequence text = other.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            // Accepts 1 to 14 characters; 15 or more, or empty input, only shows a
                            // toast.
                            if (text.length() < 15) {
                                builder.append(text.toString());
                                items.get(0).setDetail(builder.toString());
                                items.get(0).setValueStr(builder.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                Toast.makeText(SickenHistoryActivity.this, "输入内容过长", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SickenHistoryActivity.this, "请填入内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    private void modifyFamily() {
        String[] strs = new String[]{"有", "无"};
        new QMUIDialog.CheckableDialogBuilder(this)
                .addItems(strs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Option index 1 maps to "无" and any other index to "有", matching the
                        // order of strs.
                        items.get(1).setDetail(which == 1 ? "无" : "有");
                        items.get(1).setValueStr(which == 1 ? "无" : "有");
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

    private void modifyAllergy() {
        String[] strs = new String[]{"有", "无"};
        new QMUIDialog.CheckableDialogBuilder(this)
                .addItems(strs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The first option opens a text entry for the details; the second sets the
                        // row to "无" directly.
                        if (which == 0) {
                            final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(SickenHistoryActivity.this);
                            builder.setTitle("药物过敏")
                                    .setPlaceholder("输入过敏药物")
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
                                            final CharSequence text = builder.getEditText().getText();
                                            // Unlike addOther, this dialog stays open on empty
                                            // input so the entry can be retried, and it applies no
                                            // length limit.
                                            if (text != null && text.length() > 0) {
                                                dialog.dismiss();
                                                items.get(2).setDetail(text.toString());
                                                items.get(2).setValueStr(text.toString());
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                });
                                            } else {
                                                Toast.makeText(SickenHistoryActivity.this, "请填入姓名", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            items.get(2).setDetail("无");
                            items.get(2).setValueStr("无");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                })
                .show();
    }

    private void modifyHabit() {
        String[] strs = new String[]{"是", "否"};
        new QMUIDialog.CheckableDialogBuilder(this)
                .addItems(strs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Option index 1 maps to "否" and any other index to "是", matching the
                        // order of strs.
                        items.get(3).setDetail(which == 1 ? "否" : "是");
                        items.get(3).setValueStr(which == 1 ? "否" : "是");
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

    private void modifyFirst() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December, giving a range of
        // 1900-01-01 to 2050-12-31; the picker opens at the current date held in selectedDate.
        startDate.set(1900, 0, 1);
        endDate.set(2050, 11, 31);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The same DateUtil.getBirthdayByTimestamp string goes into both detail and
                // valueStr, so the saved value uses that helper's format.
                items.get(4).setDetail(DateUtil.getBirthdayByTimestamp(date.getTime()));
                items.get(4).setValueStr(DateUtil.getBirthdayByTimestamp(date.getTime()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText("完成")
                .setCancelText("取消")
                .setContentSize(18)
                .setSubCalSize(18)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(0xFF333333)
                .setSubmitColor(0xFF508DFF)
                .setCancelColor(0xFF666666)
                .setTitleBgColor(0xFFF2F2F2)
                .setBgColor(0xFFFFFFFF)
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFF676767)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        pvTime.show();
    }


    // --------持有者View--------
    @Override
    public void showLoading() {
        // Paired with dissmissLoading, which closes the dialog through the same LoadingDialog
        // helper.
        LoadingDialog.showDialog(this, "正在加载，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void saveSuccess(String result) {
        // result is not read; what happens next depends only on the launch extra, and the activity
        // stays open underneath the next step.
        if (getIntent().getBooleanExtra("isRegister", false)) {
            final Intent intent = new Intent(this, AttackInformationActivity.class);
            intent.putExtra("isRegister", true);
            startActivity(intent);
        } else {
            ToastUtil.showShort(SickenHistoryActivity.this, "保存成功");
        }
    }

    @Override
    public void querySuccess(String result) {
        SickenHistoryBean bean = new SickenHistoryBean();
        // The bean created on the line above is replaced here; if fromJson yields null, the rows
        // keep their current text and no refresh runs.
        bean = new Gson().fromJson(result, SickenHistoryBean.class);

        if (bean != null) {
            // Each field overwrites its row only when non-empty, so an absent field leaves the row
            // showing its hint from conts.
            if (!TextUtils.isEmpty(bean.getPasthis())) {
                items.get(0).setDetail(bean.getPasthis());
                items.get(0).setValueStr(bean.getPasthis());
            }
            if (!TextUtils.isEmpty(bean.getFamilyhis())) {
                items.get(1).setDetail(bean.getFamilyhis());
                items.get(1).setValueStr(bean.getFamilyhis());
            }
            if (!TextUtils.isEmpty(bean.getAllergyhis())) {
                items.get(2).setDetail(bean.getAllergyhis());
                items.get(2).setValueStr(bean.getAllergyhis());
            }
            if (!TextUtils.isEmpty(bean.getIntellect())) {
                items.get(3).setDetail(bean.getIntellect());
                items.get(3).setValueStr(bean.getIntellect());
            }
            if (!TextUtils.isEmpty(bean.getOnetime())) {
                items.get(4).setDetail(bean.getOnetime());
                items.get(4).setValueStr(bean.getOnetime());
            }

            // A single refresh after all five checks, posted through runOnUiThread so it runs on
            // the main thread whichever thread the presenter calls from.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void saveError(String msg) {
        // A message equal to "系统错误" shows nothing; any other message is shown as a short toast.
        if (!msg.equals("系统错误")) {
            ToastUtil.showShort(SickenHistoryActivity.this, msg);
        }
    }
    // --------持有者View--------
}
