/*
 * Screen for entering or editing one inspection record: a time, a hospital, a department, a set of
 * inspection items, and optional images for each item. The top list holds four rows. Tapping a row
 * opens a date picker, a text dialog or a multi-choice dialog, and each writes back into the
 * shared items list or resultList. The chosen items appear in a second grid, where each item can
 * be deleted or given an image; image ids come back through onActivityResult into imageResultList.
 * Pressing save checks the rows in order, builds a result intent and a JSON item-to-image map, and
 * hands them to InspectResultPresenter, whose callbacks close the screen on success.
 */
package cn.com.veltara.bracelet.me.healthy.inspect;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import cn.com.veltara.bracelet.community.ThreadUtils;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.inspect.model.InspectResultBean;
import cn.com.veltara.bracelet.me.healthy.inspect.model.InspectResultImageBean;
import cn.com.veltara.bracelet.me.healthy.inspect.presenter.InspectResultPresenter;
import cn.com.veltara.bracelet.me.healthy.inspect.view.InspectResultView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddResultActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, InspectResultView {


    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.inspect_result_list)
    RecyclerView inspectResultList;
    @BindView(R.id.inspect_add_result_list)
    RecyclerView inspectAddResultList;

    /**
     * The four rows of the top list, indexed by position: 0 time, 1 hospital, 2 department, 3
     * inspection items; the save handler and onItemClick depend on this order.
     */
    private List<InspectResultBean> items;

    private AddResultAdapter adapter;
    private AddProjectAdapter adapter2;
    /**
     * Request code that ties the AddProjectImgActivity result back to onActivityResult.
     */
    private final int ADD_PROJRCT_IMG = 2066;

    private InspectResultPresenter presenter;
    /**
     * Indices into R.array.inspectProject for the inspection items currently chosen; the grid
     * adapter and the save handler turn them into names through that array.
     */
    private List<Integer> resultList = new ArrayList<>();
    /**
     * Row titles, parallel to rights; both must have one entry per row because initList reads them
     * with the same index.
     */
    private int[] titles = {
            R.string.inspect_add_result_time, R.string.inspect_add_result_hispital,
            R.string.inspect_add_result_department, R.string.inspect_add_result_project,
    };
    private int[] rights = {
       R.mipmap.right_arrow, R.mipmap.right_arrow, R.mipmap.right_arrow, R.mipmap.append,
    };

    /**
     * Pairs of inspection-item name and image id, filled from the incoming "imageId" JSON and from
     * AddProjectImgActivity results, and read back when saving.
     */
    List<InspectResultImageBean> imageResultList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it uses the bound toolbar and title views, which must
        // already be set by then.
        initToorBar();
    }


    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_add_result);
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter must exist before any save click, and it reports back through the
        // InspectResultView methods at the bottom of this class.
        presenter = new InspectResultPresenter(this);
        initList();
        // Runs after initList so that the four row beans exist before the incoming values are
        // written into them.
        upDateResult();
    }

    /**
     * 初始化ToorBar
     */
    private void initToorBar() {
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.me_inspect_add_information));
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
            public void onClick(View v) {
                //先检查此条记录是否完善
                if (!TextUtils.isEmpty(
                        items.get(0).getContent())) {
                    if (!TextUtils.isEmpty(items.get(1).getContent()) &&
                            !TextUtils.isEmpty(items.get(2).getContent())) {
                        if (resultList.size() > 0) {
                                String[] array = getResources().getStringArray(R.array.inspectProject);
                                StringBuilder builder = new StringBuilder();
                                JSONObject jsonItems = new JSONObject();
                                for (int i = 0; i < resultList.size(); i++) {
                                    // Each name is followed by "、"; for indices [0,2] this gives
                                    // "name0、name2、" and the trailing separator is removed after
                                    // the loop.
                                    builder.append(array[resultList.get(i)] + "、");
                                    try {
                                        // Every chosen item starts with an empty image id, so the
                                        // JSON lists all chosen items even when they have no
                                        // image.
                                        jsonItems.put(array[resultList.get(i)], "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    for (InspectResultImageBean imgid : imageResultList) {
                                        // Image entries for items that are no longer chosen are
                                        // never matched here, so they are left out of the saved
                                        // JSON; if several entries share a name, the last one with
                                        // a non-empty id wins, because put replaces the earlier
                                        // value.
                                        if (array[resultList.get(i)].equals(imgid.getItem())) {
                                            try {
                                                if (imgid.getImgid() != null && !TextUtils.isEmpty(imgid.getImgid())) {
                                                    jsonItems.put(imgid.getItem(), imgid.getImgid());
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                builder.deleteCharAt(builder.length()-1);
                                Intent intent = new Intent();
                                intent.putExtra("timeResult", items.get(0).getContent());
                                intent.putExtra("hispitalResult", items.get(1).getContent());
                                intent.putExtra("zoomResult", items.get(2).getContent());
                                intent.putExtra("projectResult", builder.toString());
                                // Echoes the caller's row position (0 if none was passed), so the
                                // caller can tell which record this result updates.
                                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                                // The result is set before saving but the screen closes only in
                                // saveSuccess; onError replaces it with RESULT_CANCELED.
                                setResult(RESULT_OK, intent);
                                presenter.saveInspectResultList(getIntent().getStringExtra("resultId"),
                                        items.get(0).getContent(),
                                        items.get(1).getContent(),
                                        items.get(2).getContent(),
                                        jsonItems.toString());
                        } else {
                            ToastUtil.showShort(AddResultActivity.this, "请选择检查项目");
                        }
                    } else {
                        ToastUtil.showShort(AddResultActivity.this, "请填写医院信息");
                    }
                } else {
                    ToastUtil.showShort(AddResultActivity.this, "请填写检查时间");
                }
            }
        });
    }

    /**
     * 实例化list
     */
    private void initList() {
        inspectResultList.setLayoutManager(new LinearLayoutManager(AddResultActivity.this));
        inspectResultList.addItemDecoration(new CommonDivider(this));
        // One bean is built per title; content stays unset until upDateResult or a row dialog
        // fills it in.
        items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            InspectResultBean item = new InspectResultBean();
            item.setTitle(getString(titles[i]));
            item.setRight(rights[i]);
            items.add(item);
        }
        adapter = new AddResultAdapter(R.layout.item_person_infos, items);
        adapter.setOnItemClickListener(this);
        inspectResultList.setAdapter(adapter);
    }


    /**
     * 加载传入的post数据
     */
    private void upDateResult() {
        // A "timeResult" extra marks edit mode; the hospital, department and "projectResult"
        // extras are then read without further checks, so a caller passing the time must pass
        // "projectResult" as well.
        if (getIntent().getStringExtra("timeResult") != null) {
            items.get(0).setContent(getIntent().getStringExtra("timeResult"));
            items.get(1).setContent(getIntent().getStringExtra("hispitalResult"));
            items.get(2).setContent(getIntent().getStringExtra("zoomResult"));
            resultList.clear();
            // The stored names are mapped back to indices by scanning the resource array, so
            // resultList comes out in array order: "C、A" against the array [A, B, C] gives [0, 2],
            // and names missing from the array are dropped.
            String[] select = getIntent().getStringExtra("projectResult").split("、");
            String[] priject = getResources().getStringArray(R.array.inspectProject);
            for (int i = 0; i < priject.length; i++) {
                for (String list : select) {
                    if (priject[i].equals(list)) {
                        resultList.add(i);
                    }
                }
            }
            selectResult();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // Image data is loaded in both new and edit mode, as long as an "imageId" extra is
        // present.
        initeResultData();
    }


    /**
     * 列表子项点击监听
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions follow the row order built in initList; any other position is ignored.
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
                chooseHistory();
                break;
        }
    }


    /**
     * 修改时间
     *
     * @param poss
     */
    private void modifyTime(final int poss) {
        // Today's date is preselected, and the picker is limited to 1 Jan 1900 through 31 Dec 2050
        // (Calendar months are zero-based, so 11 means December).
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        startDate.set(1900, 0, 1);
        endDate.set(2050, 11, 31);

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is formatted with DateUtil.getBirthdayByTimestamp and stored as
                // row text, which is what the save handler later sends.
                items.get(poss).setContent(DateUtil.getBirthdayByTimestamp(date.getTime()));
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
                .setCancelColor(0xFF333333)//取消按钮文字颜色
                .setContentSize(16)
                .setSubCalSize(18)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleText(getString(R.string.person_info_sicken_time))
                .setTitleColor(Color.parseColor("#666666"))//标题文字颜色
                .setTitleSize(17)//标题文字大小
                .setSubmitColor(0xFF508DFF)//确定按钮文字颜色
                .setCancelColor(0xFF666666)
                .setTitleBgColor(0xFFF2F2F2)
                .setBgColor(0xFFFFFFFF)
                .setTextColorCenter(0xFF508DFF)
                .setTextColorOut(0xFF676767)
                .setLineSpacingMultiplier(4)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }


    /**
     * 添加医院名
     */
    private void addName(final int position) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("医院名称")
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
                    public void onClick(final QMUIDialog dialog, int index) {
                        // Empty input keeps the dialog open and shows a toast, so the row content
                        // is never set to an empty string from here.
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            items.get(position).setContent(text.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            Toast.makeText(AddResultActivity.this, "请填入医院名称", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }


    /**
     * 添加医院科室
     */
    private void addProject(final int position) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("医院科室")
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
                    public void onClick(final QMUIDialog dialog, int index) {
                        // Same rule as the hospital dialog: the dialog closes and the row updates
                        // only when some text was entered.
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            items.get(position).setContent(text.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            Toast.makeText(AddResultActivity.this, "请填入医院科室", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * 选择检查项目
     */
    private void chooseHistory() {
        new MaterialDialog.Builder(this)
                .items(R.array.inspectProject)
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
                                //添加选中的检查项目
                                for (int i = 0; i < dialog.getSelectedIndices().length; i++) {
                                    // New indices are appended to the existing selection, so an
                                    // item can be chosen twice; selectResult then replaces the
                                    // list with what ThreadUtils.removeDuplicate returns.
                                    resultList.add(dialog.getSelectedIndices()[i]);
                                }
                                selectResult();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * 去重后显示已选的检查项目
     */
    private void selectResult() {
        // resultList is replaced by the list that ThreadUtils.removeDuplicate returns, before the
        // grid adapter is built or refreshed.
        resultList = ThreadUtils.removeDuplicate(resultList);
        if (adapter2 == null) {
            // The grid and its adapter are built only on the first call, with four items per row;
            // later calls only refresh the adapter.
            inspectAddResultList.setLayoutManager(new GridLayoutManager(this, 4));
            adapter2 = new AddProjectAdapter(R.layout.item_add_project, resultList);
            inspectAddResultList.setAdapter(adapter2);
            adapter2.setDeleteOnClick(new AddProjectAdapter.deleteOnClick() {
                @Override
                public void deleteProject(View view, final Integer item) {
                    new QMUIDialog.MessageDialogBuilder(AddResultActivity.this)
                            .setTitle("删除过检查项")
                            .setMessage("您确定要删除此条检查项吗？")
                            .addAction("取消",  new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    String[] projects = getResources().getStringArray(R.array.inspectProject);
                                    // All image entries for the deleted item's name are removed; i
                                    // is decremented after each removal so that the element
                                    // shifted into slot i is also checked.
                                    for (int i = 0; i < imageResultList.size(); i++) {
                                        if (imageResultList.get(i).getItem().equals(projects[item])) {
                                            imageResultList.remove(i);
                                            i--;
                                        }
                                    }
                                    // item is an Integer, so this removes the matching value, not
                                    // the element at that index: with resultList [0,2] and item 2,
                                    // the entry 2 is removed.
                                    resultList.remove(item);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter2.notifyDataSetChanged();
                                        }
                                    });
                                }
                            })
                            .show();
                }

                @Override
                public void addImg(View view, Integer item) {
                    String[] projects = getResources().getStringArray(R.array.inspectProject);
                    Intent intent = new Intent(AddResultActivity.this, AddProjectImgActivity.class);
                    intent.putExtra("item", projects[item]);
                    // If several image entries match, each one overwrites the "imgid" extra, so
                    // the last match is sent to AddProjectImgActivity.
                    for (InspectResultImageBean objects : imageResultList) {
                        if (objects.getItem().equals(projects[item])) {
                            intent.putExtra("imgid", objects.getImgid());
                        }
                    }
                    startActivityForResult(intent, ADD_PROJRCT_IMG);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter2.notifyDataSetChanged();
                }
            });
        }

    }


    private void initeResultData() {
        // The extra holds a JSON object whose keys are item names and whose values are image ids;
        // this is the same shape the save handler produces.
        if (getIntent().getStringExtra("imageId") != null
                && !TextUtils.isEmpty(getIntent().getStringExtra("imageId"))) {
            try {
                JSONObject jsonOb = new JSONObject(getIntent().getStringExtra("imageId"));
                Iterator<String> iterator = jsonOb.keys();
                while (iterator.hasNext()) {
                    InspectResultImageBean bean = new InspectResultImageBean();
                    String keys = iterator.next();
                    bean.setItem(keys);
                    // An empty value leaves the bean without an image id, but the item name is
                    // still recorded.
                    if (!TextUtils.isEmpty(jsonOb.getString(keys))) {
                        bean.setImgid(jsonOb.getString(keys));
                    }
                    imageResultList.add(bean);
                }
            } catch (JSONException e) {
                // A malformed JSON string stops parsing here; beans added before the bad value
                // stay in imageResultList.
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_PROJRCT_IMG:
                if (resultCode == RESULT_OK) {
                    // Each result adds a new bean even if the item already has one; the save
                    // handler and addImg both let the later entry win.
                    InspectResultImageBean bean = new InspectResultImageBean();
                    if (data.getStringExtra("imgid") != null && !TextUtils.isEmpty(data.getStringExtra("imgid"))) {
                        bean.setImgid(data.getStringExtra("imgid"));
                    }
                    if (data.getStringExtra("item") != null && !TextUtils.isEmpty(data.getStringExtra("item"))) {
                        bean.setItem(data.getStringExtra("item"));
                    }
                    imageResultList.add(bean);
                }
                break;
        }
    }




    //异步操作回调区
    @Override
    public void showLoading() {
        // Shown while the presenter's request runs and removed through dissmissLoading.
        LoadingDialog.showDialog(this, "正在加载，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void saveSuccess(String result) {
        ToastUtil.showShort(this, "保存成功");
        // Closing here delivers the RESULT_OK intent that was set before the save.
        finish();
    }

    @Override
    public void querySuccess(String result) {

    }

    @Override
    public void deleteSuccess(String result) {


    }

    @Override
    public void updataSuccess(String result, String filePath) {

    }

    @Override
    public void onError(String msg) {
        // Overrides the RESULT_OK set before saving, so the caller gets no data if the screen is
        // later closed.
        setResult(RESULT_CANCELED);
        ToastUtil.showShort(this, msg);
    }

}
