/*
 * Collects the date, hospital, department, remark and a chosen treatment with its parameters for
 * the entry named by the cureId extra, saves them through CureStepPresenter and returns them to
 * the caller. The main list keeps five fixed rows in items, plus an optional sixth row that names
 * the chosen treatment; that treatment's parameters live in params and are shown in a second list.
 * On start, the presenter fetches the stored entry and querySuccess fills the rows, and the
 * picker's result later replaces the sixth row and the parameter list. The save click validates
 * rows and parameters, builds a JSON object keyed by type id and sends it, and saveSuccess returns
 * the prepared result intent.
 */
package cn.com.veltara.bracelet.me.healthy.cure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.cure.model.CureData;
import cn.com.veltara.bracelet.me.healthy.cure.model.CureStepBean;
import cn.com.veltara.bracelet.me.healthy.cure.model.CureStepDataBean;
import cn.com.veltara.bracelet.me.healthy.cure.presenter.CureStepPresenter;
import cn.com.veltara.bracelet.me.healthy.cure.view.CureStepsView;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加就诊过程列表
 */

public class AddCureStepActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, CureStepsView {

    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.add_cure_step_list)
    RecyclerView addCureStepList;
    @BindView(R.id.params_list)
    RecyclerView paramsList;
    /**
     * Request code that onActivityResult matches to recognise the treatment picker's answer.
     */
    private final int REQUEST_CURE_LIST = 3369;
    /**
     * View type of the five fixed rows built in initList.
     */
    private final int ITEM_CURE = 0x0000;
    /**
     * View type of the extra row after the five fixed ones, which names the chosen treatment and
     * carries the shut_off icon.
     */
    private final int ITEM_ADD = 0x0001;
    private AddCureStepAdapter adapter;
    private CureStepPresenter presenter;
    private ParamsAdapter paramsAdapter;
    /**
     * Outcome of the last pass in saveCureStep: it is true only if every parameter has content,
     * because the loop stops at the first blank one.
     */
    private boolean isParams;
    /**
     * The chosen treatment, set by the picker result or by querySuccess. saveCureStep uses it only
     * when params is empty, and then sends its type id and name.
     */
    private CureStepDataBean selectCureStepBean;
    /** The result set on save; saveSuccess adds the id the server stored the treatment under. */
    private Intent resultData;

    /**
     * Parameters of the chosen treatment, shown in paramsList and filled through setParamsCont.
     * onActivityResult replaces the list object itself, which is why initParamsList binds a new
     * adapter each time.
     */
    ArrayList<CureStepDataBean> params = new ArrayList<>();
    //时间，医院，科室，备注，治疗措施
    private int[] titles = new int[]{
            R.string.inspect_add_result_time, R.string.inspect_add_result_hispital,
            R.string.inspect_add_result_department, R.string.inspect_add_result_other,
            R.string.inspect_add_cure_step
    };

    /**
     * Icons parallel to titles: initList reads both at the same index, so the two arrays must stay
     * the same length. Their order also fixes the row positions that onItemClick and the save
     * click rely on.
     */
    private int[] rights = new int[]{
            R.mipmap.right_arrow, R.mipmap.right_arrow,
            R.mipmap.right_arrow, R.mipmap.right_arrow, R.mipmap.right_arrow
    };

    /**
     * Rows of the main list: indexes 0 to 3 hold the date, hospital, department and remark text in
     * their content, and index 4 opens the picker. Index 5, when present, is the treatment row,
     * whose title is the treatment name.
     */
    private List<CureStepBean> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and dereferences the bound toolbar views, so they must be
        // bound by the time super.onCreate returns.
        initToorBar();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_add_cure_step);
    }

    @Override
    protected void initView() {
        super.initView();
        // initList must run first: it creates items, which initCureStepData appends to and
        // querySuccess writes into.
        initList();
        initCureStepData();
        presenter = new CureStepPresenter(this);
        // The answer arrives in querySuccess, which fills rows 0 to 3 and the treatment data for
        // this cureId.
        presenter.getPersonCureStepData(getIntent().getStringExtra("cureId"));
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.me_add_cure_step));
        setSupportActionBar(healthyToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation finishes without setResult, so the caller receives
                // RESULT_CANCELED and no data.
                finish();
            }
        });
        healthyNext.setText(getString(R.string.me_information_save));
        healthyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Date, hospital and department are required; the remark at index 3 may stay
                // empty.
                if (TextUtils.isEmpty(items.get(0).getContent()) || TextUtils.isEmpty(items.get(1).getContent())
                        || TextUtils.isEmpty(items.get(2).getContent())) {
                    ToastUtil.showShort(AddCureStepActivity.this, "请填写完整信息");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("inspectTime", items.get(0).getContent());
                intent.putExtra("hospitalName", items.get(1).getContent());
                intent.putExtra("departMentName", items.get(2).getContent());
                intent.putExtra("cureId", AddCureStepActivity.this.getIntent().getStringExtra("cureId"));
                // The position extra is handed back unchanged, or as -1 when the caller gave none.
                intent.putExtra("position",AddCureStepActivity.this.getIntent().getIntExtra("position",-1));
                // A sixth row means a treatment was chosen: five fixed rows plus one gives size 6,
                // and the last row's title is the treatment's name.
                if (items.size() > 5) {
                    intent.putExtra("cureStepResult", items.get(items.size() - 1).getTitle());
                    // Kept before saveCureStep so that saveSuccess can return it. saveCureStep may
                    // still decline to send when a parameter is blank or nothing was selected.
                    resultData = intent;
                    saveCureStep();
                } else {
                    ToastUtil.showShort(AddCureStepActivity.this, "请选择治疗措施");
                }
            }
        });
    }

    /**
     * Sends the entry in one of two shapes. With parameters, the JSON object maps each parameter's
     * type id to its entered content; without them, it maps the selected treatment's type id to
     * its name. In both cases the four row texts go alongside, and the remark is passed even when
     * empty.
     */
    private void saveCureStep() {
        //保存病历数据
        JSONObject jsonObject = new JSONObject();
        if (params.size() > 0) {
            for (CureStepDataBean parm : params) {
                try {
                    // The loop stops at the first blank parameter and leaves isParams false, so a
                    // request is sent only when all parameters have content. Entries put before
                    // the stop are dropped along with the object.
                    if (!TextUtils.isEmpty(parm.getContent())) {
                        isParams = true;
                        jsonObject.put(String.valueOf(parm.getTypeId()), parm.getContent());
                    } else {
                        isParams = false;
                        ToastUtil.showShort(AddCureStepActivity.this, "请输入参数");
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (isParams) {
                presenter.savePersonCureStep(
                        getIntent().getStringExtra("cureId"),
                        items.get(0).getContent(), items.get(1).getContent(),
                        items.get(2).getContent(), items.get(3).getContent(),
                        jsonObject.toString());
            }
        } else {
            if (selectCureStepBean == null) {
                ToastUtil.showShort(AddCureStepActivity.this, "请选择治疗措施");
                return;
            }
            try {
                // For a selection with type id 7 the body is {"7": name}.
                jsonObject.put(String.valueOf(selectCureStepBean.getTypeId()), selectCureStepBean.getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.savePersonCureStep(
                    getIntent().getStringExtra("cureId"),
                    items.get(0).getContent(), items.get(1).getContent(),
                    items.get(2).getContent(), items.get(3).getContent(),
                    jsonObject.toString());
        }
    }

    private void initCureStepData() {
        // A position other than -1 marks an edited entry. The treatment row is rebuilt from the
        // cureStepResult extra, so the save click's size check passes without reopening the
        // picker.
        if (getIntent().getIntExtra("position",-1)!=-1){
            CureStepBean cureStepBean = new CureStepBean();
            cureStepBean.setTitle(getIntent().getStringExtra("cureStepResult"));
            cureStepBean.setRight(R.mipmap.shut_off);
            cureStepBean.setViewType(ITEM_ADD);
            // Adding at items.size() appends, which makes this the sixth row at index 5.
            items.add(items.size(), cureStepBean);
        }
    }

    private void initList() {
        addCureStepList.setLayoutManager(new LinearLayoutManager(this));
        addCureStepList.addItemDecoration(new CommonDivider(this));
        items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            CureStepBean cureStepBean = new CureStepBean();
            cureStepBean.setTitle(getString(titles[i]));
            cureStepBean.setRight(rights[i]);
            cureStepBean.setViewType(ITEM_CURE);
            items.add(cureStepBean);
        }
        adapter = new AddCureStepAdapter(R.layout.item_add_cure_step, items);
        adapter.setOnItemClickListener(this);
        // When the removed item is the treatment row, items drops back to five rows, and the next
        // save click asks for a treatment again. params and selectCureStepBean keep their values.
        adapter.setDoseClick(new AddCureStepAdapter.DoseClick() {
            @Override
            public void deleteDose(View v, CureStepBean item) {
                items.remove(item);
                AddCureStepActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        addCureStepList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions follow the titles order; the treatment row at index 5 has no case, so clicking
        // it does nothing here.
        switch (position) {
            case 0:
                modifyTime(position);
                break;
            case 1:
                addName(position);
                break;
            case 2:
                addProject(position);
                break;
            case 3:
                addOther(position);
                break;
            case 4:
                Intent intent = new Intent(this, CureStepListActivity.class);
                // The picker's answer arrives in onActivityResult under REQUEST_CURE_LIST.
                startActivityForResult(intent, REQUEST_CURE_LIST);
                break;
        }
    }

    /**
     * Shows a year-month-day picker and writes the picked date, formatted by
     * DateUtil.getBirthdayByTimestamp, into row poss. That string is what the save click sends as
     * inspectTime.
     */
    private void modifyTime(final int poss) {
        // selectedDate is today, so the picker opens on the current date even when the row already
        // holds one.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so the range runs from 1 January 1900 to 31 December 2030.
        startDate.set(1900, 0, 1);
        endDate.set(2030, 11, 31);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                items.get(poss).setContent(DateUtil.getBirthdayByTimestamp(date.getTime()));
                AddCureStepActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(0xff333333)
                .setContentSize(16)//滚轮文字大小
                .setSubCalSize(18)//确定和取消文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleText(getString(R.string.person_info_sicken_time))
                .setTitleColor(Color.parseColor("#666666"))//标题文字颜色
                .setTitleSize(17)//标题文字大小
                .setSubmitColor(0xff508DFF)//确定按钮文字颜色
                .setCancelColor(0xff666666)//取消按钮文字颜色
                .setTitleBgColor(0xfff2f2f2)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色
                .setTextColorCenter(0xff508DFF)
                .setTextColorOut(0xff676767)
                .setLineSpacingMultiplier(4)
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    /**
     * Edits the hospital row. Confirming with text writes it into items[position] and closes the
     * dialog; confirming with empty text only shows a toast and leaves the dialog open, so a row
     * can't be set back to empty here.
     */
    private void addName(final int position) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder
                .setTitle("医院名称")
                .setPlaceholder("在此输入医院名称")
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
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            items.get(position).setContent(text.toString());
                            AddCureStepActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            Toast.makeText(AddCureStepActivity.this, "请填入医院名称", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Same flow as addName, for the department row.
     */
    private void addProject(final int position) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder
                .setTitle("医院科室")
                .setPlaceholder("在此输入医院科室")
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
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            items.get(position).setContent(text.toString());
                            AddCureStepActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            Toast.makeText(AddCureStepActivity.this, "请填入医院科室", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Same flow as addName, for the remark row at index 3.
     */
    private void addOther(final int position) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder
                .setTitle("备注")
                .setPlaceholder("在此输入备注")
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
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            items.get(position).setContent(text.toString());
                            AddCureStepActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            Toast.makeText(AddCureStepActivity.this, "请填入备注", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Binds a fresh ParamsAdapter to the current params object, which onActivityResult may have
     * replaced; a click opens setParamsCont for that parameter.
     */
    public void initParamsList() {
        paramsList.setLayoutManager(new LinearLayoutManager(this));
        // The divider is added only on the first call, while paramsAdapter is still null;
        // otherwise repeated calls would stack dividers on the same RecyclerView.
        if (paramsAdapter == null) {
            paramsList.addItemDecoration(new CommonDivider(this));
        }

        paramsAdapter = new ParamsAdapter(R.layout.item_white_params, params);
        paramsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog title is the part of the name before "__": a name "A__B" gives "A",
                // and a name without "__" is used whole.
                String[] param = params.get(position).getName().split("__");
                setParamsCont(param[0], position);
            }
        });
        paramsList.setAdapter(paramsAdapter);
    }

    /**
     * Writes the entered text into params[position], the content that saveCureStep requires for
     * every parameter; an empty confirm keeps the dialog open.
     */
    private void setParamsCont(final String title, final int position) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder
                .setTitle(title)
                .setPlaceholder("在此输入" + title)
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
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            params.get(position).setContent(text.toString());
                            AddCureStepActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    paramsAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            Toast.makeText(AddCureStepActivity.this, "请填入" + title, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CURE_LIST:
                if (resultCode == RESULT_OK) {
                    CureStepBean cureStepBean = new CureStepBean();

                    // Expects data to carry the selected treatment under selectCure; it replaces
                    // any earlier selection, including one restored by querySuccess.
                    selectCureStepBean = data.getParcelableExtra("selectCure");
                    cureStepBean.setTitle(selectCureStepBean.getName());
                    cureStepBean.setRight(R.mipmap.shut_off);
                    cureStepBean.setViewType(ITEM_ADD);

                    // Clearing empties the old list object before the reference moves to the
                    // picker's list. That list may be absent, and then a new empty list keeps
                    // params non-null for saveCureStep.
                    params.clear();
                    params = data.getParcelableArrayListExtra("selectParams");

                    if (params != null) {
                        initParamsList();
                    } else {
                        params = new ArrayList<>();
                        initParamsList();
                    }
                    // Only one treatment row is kept: with six rows, the old one at index 5 is
                    // removed before the new one is appended, so the size stays 6.
                    if (items.size() > 5) {
                        items.remove(items.size() - 1);
                    }
                    items.add(items.size(), cureStepBean);
                    AddCureStepActivity.this.runOnUiThread(new Runnable() {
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
        LoadingDialog.showDialog(this, "正在加载，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    /**
     * The RESULT_OK with the data prepared on the save click is set here, then the activity finishes.
     */
    @Override
    public void saveSuccess(String result) {
        //保存成功
        // a new treatment had no cureId: its row in the list gets the stored one, so it can be edited and deleted
        CureData saved = new Gson().fromJson(result, CureData.class);
        if (saved != null && resultData != null) {
            resultData.putExtra("cureId", saved.getId());
        }
        // resultData is null only when no save click prepared it. A null parse above leaves the
        // cureId that was taken from the launching intent.
        if (resultData != null) {
            setResult(RESULT_OK, resultData);
        }
        // The activity finishes even without resultData, and in that case the caller gets
        // RESULT_CANCELED.
        finish();
    }
    @Override
    public void deleteSuccess(String result) {
    }
    /**
     * Fills rows 0 to 3 from the stored entry and restores the treatment into the same holders
     * saveCureStep reads: params when cureName is set, otherwise selectCureStepBean. The treatment
     * row itself is not added here; it comes from initCureStepData.
     */
    @Override
    public void querySuccess(String result) {
        Gson gson = new Gson();
        CureData bean = gson.fromJson(result, CureData.class);
        if (bean!=null){
            //时间
            items.get(0).setContent(bean.getTime());
            //医院
            items.get(1).setContent(bean.getHospital());
            //医院科室
            items.get(2).setContent(bean.getRoom());
            //备注
            items.get(3).setContent(bean.getRemark());

            //处理病历结果
            if (!TextUtils.isEmpty(bean.getCureName())){
                // Each cureMap entry becomes a parameter with its name, its numeric type id and
                // its value as content, so a later save sends them back keyed by the same ids.
                List<CureData.CureMapBean> list = bean.getCureMap();
                params.clear();
                for (int i = 0; i < list.size(); i++) {
                    CureStepDataBean cureStepDataBean = new CureStepDataBean();

                    cureStepDataBean.setName(list.get(i).getName());
                    // typeId must be a decimal integer string; anything else makes Integer.valueOf
                    // throw NumberFormatException.
                    cureStepDataBean.setTypeId(Integer.valueOf(list.get(i).getTypeId()));
                    cureStepDataBean.setContent(list.get(i).getValue());

                    params.add(cureStepDataBean);
                }
                initParamsList();
            } else {
                selectCureStepBean = new CureStepDataBean();
                // Requires cureMap to hold at least one entry; only the first is read.
                selectCureStepBean.setName(bean.getCureMap().get(0).getName());
                selectCureStepBean.setTypeId(Integer.valueOf(bean.getCureMap().get(0).getTypeId()));
            }

            AddCureStepActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
    @Override
    public void onError(String msg) {
        // Shows the presenter's message as a short toast; the screen stays open and the rows keep
        // their values.
        ToastUtil.showShort(AddCureStepActivity.this, msg);
    }

}
