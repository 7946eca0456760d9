/*
 * A picker for the medicines currently being taken, allowing at most five selections.
 * HeightWeightPresenter's sibling DoseHistoryPresenter fetches the medicine list. querySuccess
 * fills the rows, and initDoseName then re-checks any names passed in through the "keepDoseName"
 * extra. Selected names are kept in doses, and colors holds one entry per name. Both lists feed
 * the tag view above the list. selectDoseNum drives the "已选(n/5)" counter and is changed by row
 * clicks and tag cross clicks. Saving returns doses as the "doseResult" extra with RESULT_OK and
 * closes the screen.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.LoadingUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.community.LogUtils;
import cn.com.veltara.bracelet.me.healthy.dose.model.CurrentDoseBean;
import cn.com.veltara.bracelet.me.healthy.dose.model.DoseListBean;
import cn.com.veltara.bracelet.me.healthy.dose.presenter.DoseHistoryPresenter;
import cn.com.veltara.bracelet.me.healthy.dose.view.DoseHistoryView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CurrentDoseActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DoseHistoryView {


    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.current_list)
    RecyclerView currentList;
    @BindView(R.id.already_select_dose_tag)
    TagContainerLayout alreadySelectDoseTag;
    @BindView(R.id.already_select_dose_tagtxt)
    TextView alreadySelectDoseTagtxt;
    private CurrentDoseAdapter adapters;
    private List<CurrentDoseBean> list;
    /**
     * The names of the selected medicines, in tag order. Tag positions in alreadySelectDoseTag
     * index into this list.
     */
    private ArrayList<String> doses = new ArrayList<>();
    /**
     * Tag colors, one entry per name in doses. Every entry is the same color1 array, so
     * remove(color1) drops one entry and keeps the two lists the same size.
     */
    List<int[]> colors =  new ArrayList<>();
    int[] color1 = {0xCC4F8FFF, 0xCCFFFFFF, 0xCCFFFFFF};
    private DoseHistoryPresenter presenter;
    /**
     * A selection count kept apart from doses.size(). It is capped at 5 in onItemClick and never
     * goes below 0.
     */
    private int selectDoseNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_current_dose);
    }

    @Override
    protected void initView() {
        super.initView();
        initToorBar();
        initList();
        // The presenter is created after initList, so list and the adapter exist when querySuccess
        // appends rows.
        presenter = new DoseHistoryPresenter(this);
        presenter.getDoseList();
        //设置搜索框文字大小
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        // The search box's inner text view is found by its id and set to 14dp.
        searchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        currentList.setLayoutManager(new LinearLayoutManager(this));
        currentList.addItemDecoration(new CommonDivider(this));
        list = new ArrayList<>();

        adapters = new CurrentDoseAdapter(R.layout.item_current_dose, list);
        adapters.setOnItemClickListener(this);
        currentList.setAdapter(adapters);
        initTag();
    }

    /**
     * 初始化tag
     */
    private void initTag() {
        alreadySelectDoseTag.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
                // Rows are unchecked before the tag is removed, because the name is read from
                // doses at the same position.
                for (int i = 0;i<list.size();i++){
                    if (list.get(i).getName().equals(doses.get(position))){
                        list.get(i).setCheck(false);
                    }
                }
                // doses, colors and the tag view each lose the entry at position, or one color1
                // entry. This keeps the lists aligned with the tag order.
                if (selectDoseNum != 0) {
                    selectDoseNum--;
                    doses.remove(position);
                    colors.remove(color1);
                    alreadySelectDoseTag.removeTag(position);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapters.notifyDataSetChanged();
                        alreadySelectDoseTagtxt.setText("已选(" + selectDoseNum + "/5)");
                    }
                });
            }
        });
    }

    /**
     * 初始化toolbar
     */
    private void initToorBar() {
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.me_person_info_current));
        healthyNext.setText(getString(R.string.me_information_save));
        setSupportActionBar(healthyToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        healthyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving requires at least one selected name. Otherwise a toast asks the user to
                // choose.
                if (doses.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("doseResult", doses);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    ToastUtil.showShort(CurrentDoseActivity.this,"请选择服用药物");
                }
            }
        });
    }

    /**
     * 恢复之前已选的药物
     */
    private void initDoseName() {
        // Without the "keepDoseName" extra, nothing is restored and the counter stays at 0.
        if (getIntent().getStringArrayListExtra("keepDoseName") != null) {
            // doses is replaced by the passed list, and one color1 entry is added for each name so
            // the tag view gets matching sizes.
            doses = getIntent().getStringArrayListExtra("keepDoseName");
            for (String s:doses) {
                colors.add(color1);
            }
            selectDoseNum = doses.size();
            alreadySelectDoseTag.setTags(doses,colors);
            // Every row whose name matches any restored name is checked. This only has an effect
            // once list is filled, which is why querySuccess calls this method after adding rows.
            for (int i = 0;i<list.size();i++){
                for (String checks:doses){
                    if (list.get(i).getName().equals(checks) ){
                        list.get(i).setCheck(true);
                        LogUtils.e(checks);
                    }
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alreadySelectDoseTagtxt.setText("已选(" + selectDoseNum + "/5)");
                    adapters.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // The current state comes from the row's radio button, not from the bean's check flag.
        RadioButton radio = ((RadioButton) view.findViewById(R.id.current_dose_radio));
        if (radio.isChecked()) {
            if (selectDoseNum != 0) {
                selectDoseNum--;
                // The name is removed by value, so the first matching entry in doses is dropped
                // and the tags are rebuilt from what remains.
                doses.remove(list.get(i).getName());
                colors.remove(color1);
                alreadySelectDoseTag.setTags(doses,colors);
                list.get(i).setCheck(false);
                radio.setChecked(false);
            }
        }else {
            // New selections stop at five. For example, with 5 selected, tapping an unchecked row
            // leaves everything unchanged except the counter text, which is refreshed.
            if (selectDoseNum != 5) {
                selectDoseNum++;
                if (doses.size() <= 5) {
                    doses.add(list.get(i).getName());
                    colors.add(color1);
                    alreadySelectDoseTag.setTags(doses,colors);
                    list.get(i).setCheck(true);
                    radio.setChecked(true);
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alreadySelectDoseTagtxt.setText("已选(" + selectDoseNum + "/5)");
            }
        });
    }

    @Override
    public void showLoading() {
        LoadingUtil.show(this,"正在获取，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        // The loading dialog is dismissed only when it is showing.
        if (LoadingUtil.isShowing()){
            LoadingUtil.dismiss();
        }
    }

    @Override
    public void saveSuccess(String msg) {

    }

    @Override
    public void querySuccess(String result) {
        List<CurrentDoseBean> doseBeans = new ArrayList<>();
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<DoseListBean>>(){
        }.getType();
        // result is parsed as a JSON array of DoseListBean. A null or empty result adds no rows.
        List<DoseListBean> listBeans = gson.fromJson(result,listType);
        if (listBeans != null && listBeans.size()>0){
            for (DoseListBean bean:listBeans){
                // Each fetched name is appended as an unchecked row. initDoseName then applies the
                // earlier selections.
                list.add(new CurrentDoseBean(bean.getName(),false));
            }
        }
        initDoseName();
        adapters.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        // Presenter errors are shown as a short toast.
        ToastUtil.showShort(this,msg);
    }
}
