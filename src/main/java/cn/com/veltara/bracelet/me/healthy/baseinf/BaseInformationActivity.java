/*
 * Shows an editable six-row list of name, sex, birthday, height, weight and doctor code, fills it
 * from the user stored through DBUtil and then from a server query, and submits it through the
 * presenter. Each row is a CommonListItem whose detail text holds the value. Row dialogs and
 * pickers overwrite that detail in place and then refresh the adapter. The presenter answers
 * through the view methods: querySuccess writes the fetched user into the database and re-fills
 * the rows, while saveSuccess either moves on to the next registration screen or shows a toast.
 * The isRegister intent extra switches the header, the button label and what happens after a save.
 */
package cn.com.veltara.bracelet.me.healthy.baseinf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.adapter.HealthyAdapter;
import cn.com.veltara.bracelet.me.healthy.baseinf.presenter.BaseInfoPresenter;
import cn.com.veltara.bracelet.me.healthy.baseinf.view.BaseInfoView;
import cn.com.veltara.bracelet.me.healthy.sicken.SickenHistoryActivity;
import cn.com.veltara.bracelet.me.personinfo.model.User;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseInformationActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseInfoView {

    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.base_information_list)
    RecyclerView baseInformationList;

    /**
     * Built in initList with this activity as its item-click listener, and refreshed after every
     * detail change.
     */
    HealthyAdapter adapter;
    /**
     * Created at the end of initList; the save button's handler dereferences it, so a save needs
     * initList to have run first.
     */
    private BaseInfoPresenter presenters;

    /**
     * Row titles in list order. Index i here, icons[i] and items.get(i) all refer to the same row,
     * and onItemClick and the save handler rely on indices 0–5 meaning name, sex, birthday,
     * height, weight and doctor code.
     */
    private int[] titles = new int[]{R.string.person_info_name, R.string.person_info_sex,
            R.string.person_info_birthday, R.string.person_info_height, R.string.person_info_weight,
            R.string.doctor_code};
    /**
     * Parallel to titles: the five rows that the save check requires get the asterisk, and the
     * doctor-code row, which the check does not require, gets 0.
     */
    private int[] icons = new int[]{R.mipmap.asterisk, R.mipmap.asterisk, R.mipmap.asterisk, R.mipmap.asterisk,
            R.mipmap.asterisk, 0};
    /**
     * Backing list shared with the adapter. Details are edited in place, so each change needs
     * notifyDataSetChanged before it shows.
     */
    private List<CommonListItem> items;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate returns and dereferences healthyToolbar and healthyNext, so
        // those bound views must already be set by then.
        initToorBar();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_base_information);
    }

    @Override
    protected void initView() {
        super.initView();
        initList();
    }

    /**
     * Builds one item per title and wires up the adapter. It then shows local data first and asks
     * the presenter for fresh data, whose reply arrives in querySuccess.
     */
    private void initList() {
        baseInformationList.setLayoutManager(new LinearLayoutManager(this));
        baseInformationList.addItemDecoration(new CommonDivider(this));
        items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            CommonListItem item = new CommonListItem();
            item.setValue(titles[i]);
            item.setIcon(icons[i]);
            items.add(item);
        }
        adapter = new HealthyAdapter(R.layout.item_person_infos, items);
        // The registration flow gets a progress header above the rows.
        if (this.getIntent().getBooleanExtra("isRegister", false)) {
            View headview = LayoutInflater.from(this).inflate(R.layout.header_register_progress, null);
            adapter.addHeaderView(headview);
        }
        adapter.setOnItemClickListener(this);
        baseInformationList.setAdapter(adapter);
        // The local fill runs before the network query so the list is not blank while waiting;
        // querySuccess later re-fills it.
        initPersonData();
        presenters = new BaseInfoPresenter(this);
        presenters.getPersonInfo();
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        setSupportActionBar(healthyToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // In the registration flow the button reads as "next" and the completeHealthy preference
        // is reset to 0.
        if (this.getIntent().getBooleanExtra("isRegister", false)) {
            healthyNext.setText(R.string.me_information_next);
            SPUtil.putInt(this, "completeHealthy", 0);
        } else {
            healthyNext.setText(R.string.me_information_save);
        }
        healthyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows 0–4 must be non-empty. The doctor code at index 5 is passed as it is, so it
                // may still be null or empty. Values go out in display form, for example height as
                // "175cm" and weight as "60kg".
                if (!TextUtils.isEmpty(items.get(0).getDetail()) && !TextUtils.isEmpty(items.get(1).getDetail()) &&
                        !TextUtils.isEmpty(items.get(2).getDetail()) && !TextUtils.isEmpty(items.get(3).getDetail()) &&
                        !TextUtils.isEmpty(items.get(4).getDetail())) {
                    presenters.savePersonInfo(items.get(0).getDetail(), items.get(1).getDetail(), items.get(2).getDetail()
                            , items.get(3).getDetail(), items.get(4).getDetail(), items.get(5).getDetail());
                } else {
                    ToastUtil.showShort(BaseInformationActivity.this, "请填写完整信息");
                }
            }
        });
    }

    /**
     * Copies each stored user field into its row only when the field is set. A null string or a
     * zero number leaves the row's current detail untouched, so a value shown earlier survives a
     * later fill that lacks it.
     */
    private void initPersonData() {
        if (DBUtil.getUser() != null && DBUtil.getUser().getRealName() != null) {
            items.get(0).setDetail(DBUtil.getUser().getRealName());
        }
        if (DBUtil.getUser() != null && DBUtil.getUser().getSex() != 0) {
            // Sex code 1 picks the first label and any other nonzero code picks the second. These
            // are the same two labels that modifySex offers.
            items.get(1).setDetail(DBUtil.getUser().getSex() == 1 ? "男" : "女");
        }
        if (DBUtil.getUser() != null && DBUtil.getUser().getBirthday() != 0) {
            items.get(2).setDetail(DateUtil.getBirthdayByTimestamp(DBUtil.getUser().getBirthday()));
        }
        if (DBUtil.getUser() != null && DBUtil.getUser().getHeight() != 0) {
            // Numbers get their unit appended, so height 175 becomes "175cm", the same form the
            // height picker writes.
            items.get(3).setDetail(DBUtil.getUser().getHeight() + "cm");
        }
        if (DBUtil.getUser() != null && DBUtil.getUser().getWeight() != 0) {
            items.get(4).setDetail(DBUtil.getUser().getWeight() + "kg");
        }
        if (DBUtil.getUser() != null && DBUtil.getUser().getDoctorCode() != null) {
            items.get(5).setDetail(DBUtil.getUser().getDoctorCode());
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions 0–5 map to the rows in titles order; any other position is ignored.
        switch (position) {
            case 0:
                addName();
                break;
            case 1:
                modifySex();
                break;
            case 2:
                modifyBirthday();
                break;
            case 3:
                modifyHeight();
                break;
            case 4:
                modifyWeight();
                break;
            case 5:
                addDoctorCode();
                break;
            default:

                break;
        }
    }

    private void addName() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Final so that the confirm listener can read the builder's EditText after the dialog
        // closes.
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("姓名")
                .setPlaceholder("在此输入您的真实姓名")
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
                        CharSequence name = builder.getEditText().getText();
                        // Accepts 1 to 4 characters. A 3-character name is stored in row 0, while
                        // 5 or more characters, or an empty box, only shows a toast and keeps the
                        // old value.
                        if (name != null && name.length() > 0) {
                            if (name.length() < 5) {
                                items.get(0).setDetail(name.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                Toast.makeText(BaseInformationActivity.this, "姓名过长", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(BaseInformationActivity.this, "请填入姓名", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    private void modifySex() {
        final String[] sexs = new String[]{"男", "女"};
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(this);
        builder.addItems(sexs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which is 0 for the first option and 1 for the second, so which + 1 == 1 picks
                // the first label only for index 0.
                items.get(1).setDetail(which + 1 == 1 ? "男" : "女");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).show();
    }

    private void modifyBirthday() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the range runs from 1 January 1900 to 31 December
        // 2050; the picker opens at the current date held in selectedDate.
        startDate.set(1900, 0, 1);
        endDate.set(2050, 11, 31);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is turned into milliseconds and formatted by the same helper
                // that initPersonData uses for the stored birthday.
                items.get(2).setDetail(DateUtil.getBirthdayByTimestamp(date.getTime()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setContentSize(18)//滚轮文字大小
                .setSubCalSize(18)//确定和取消文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(0xff333333)//标题文字颜色
                .setSubmitColor(0xff508DFF)//确定按钮文字颜色
                .setCancelColor(0xff666666)//取消按钮文字颜色
                .setTitleBgColor(0xffF2F2F2)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色
                .setTextColorCenter(0xff333333)//居中的文字颜色
                .setTextColorOut(0xff676767)//外部文字颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    private void modifyHeight() {
        // Holds 10 to 249 inclusive, 240 entries, so picker index n maps to n + 10 cm; the default
        // index 70 therefore opens at 80 cm.
        final List<Integer> heights = new ArrayList<>();
        for (int i = 10; i < 250; i++) {
            heights.add(i);
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is an index into heights, not a height. The other two indices go unused
                // because only one column is set.
                items.get(3).setDetail(heights.get(options1) + "cm");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        })
                .setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(18)//确定和取消文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setTitleColor(0xff333333)//标题文字颜色
                .setSubmitColor(0xff508DFF)//确定按钮文字颜色
                .setCancelColor(0xff666666)//取消按钮文字颜色
                .setTitleBgColor(0xffF2F2F2)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色
                .setTextColorCenter(0xff333333)//居中的文字颜色
                .setTextColorOut(0xff676767)//外部文字颜色
                .setLabels("cm", "cm", "cm")
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(70)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvOptions.setPicker(heights);
        pvOptions.show();
    }

    private void modifyWeight() {
        // The local list named heights holds the weight values 1 to 359 inclusive, so index n maps
        // to n + 1 kg and the default index 50 opens at 51 kg.
        final List<Integer> heights = new ArrayList<>();
        for (int i = 1; i < 360; i++) {
            heights.add(i);
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Row 4 gets the weight with its unit; for example index 69 gives "70kg".
                items.get(4).setDetail(heights.get(options1) + "kg");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        })
                .setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(18)//确定和取消文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setTitleColor(0xff333333)//标题文字颜色
                .setSubmitColor(0xff508DFF)//确定按钮文字颜色
                .setCancelColor(0xff666666)//取消按钮文字颜色
                .setTitleBgColor(0xffF2F2F2)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色
                .setTextColorCenter(0xff333333)//居中的文字颜色
                .setTextColorOut(0xff676767)//外部文字颜色
                .setLabels("kg", "kg", "kg")
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(50)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvOptions.setPicker(heights);
        pvOptions.show();
    }

    private void addDoctorCode() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("更改医生编码")
                .setPlaceholder("请在此输入医生编码")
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
                        CharSequence name = builder.getEditText().getText();
                        // Any non-empty text is accepted with no length limit, unlike the name
                        // dialog; empty input only shows a toast.
                        if (name != null && name.length() > 0) {
                            items.get(5).setDetail(name.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            Toast.makeText(BaseInformationActivity.this, "请填入医生编码", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    @Override
    public void showLoading() {
        // Uses the static LoadingDialog helper; dissmissLoading closes it through the static
        // dismiss without a reference to this activity.
        LoadingDialog.showDialog(this, "正在加载，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void saveSuccess(String result) {
        // The registration flow continues to SickenHistoryActivity with isRegister set to true.
        // This activity is not finished, so it stays on the back stack.
        if (this.getIntent().getBooleanExtra("isRegister", false)) {
            Intent intent = new Intent(this, SickenHistoryActivity.class);
            intent.putExtra("isRegister", true);
            startActivity(intent);
        } else {
            ToastUtil.showShort(this, "保存成功");
        }
    }

    @Override
    public void querySuccess(String result) {
        // Parses the whole response into a User; malformed JSON makes Gson throw here, before any
        // database write.
        User user = new Gson().fromJson(result, User.class);
        // Each field is written under its column name first, because initPersonData reads back
        // from DBUtil and not from this parsed object; seller is stored but has no row.
        DBUtil.updateUser("realName", user.getRealName());
        DBUtil.updateUser("seller", user.getSeller());
        DBUtil.updateUser("doctorCode", user.getDoctorCode());
        DBUtil.updateUser("sex", user.getSex());
        DBUtil.updateUser("birthday", user.getBirthday());
        DBUtil.updateUser("weight", user.getWeight());
        DBUtil.updateUser("height", user.getHeight());
        initPersonData();
    }

    @Override
    public void saveError(String msg) {
        // The presenter's message is shown as given.
        ToastUtil.showShort(this, msg);
    }
}
