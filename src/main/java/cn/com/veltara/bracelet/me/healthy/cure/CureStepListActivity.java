/*
 * Lets the user pick a cure step from a three-level hierarchy and hands it back to the calling
 * activity. The presenter fetches a JSON array of steps, and querySuccess parses it into data,
 * putting the entries with typePid 0 into the first column. Choosing an item in a column fills the
 * next column from data by matching its typeId to their typePid, then auto-selects the first child
 * and cascades downward. Children whose name contains "__" go into params instead of a column.
 * Save joins the chosen names with "/" and returns the deepest selected bean plus any params.
 */
package cn.com.veltara.bracelet.me.healthy.cure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.cure.model.CureStepDataBean;
import cn.com.veltara.bracelet.me.healthy.cure.presenter.CureStepListPresenter;
import cn.com.veltara.bracelet.me.healthy.cure.view.CureStepView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CureStepListActivity extends BaseActivity implements CureStepView {

    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.cure_step_lists)
    RecyclerView cureStepLists;
    @BindView(R.id.cure_step_lists2)
    RecyclerView cureStepLists2;
    @BindView(R.id.cure_step_lists3)
    RecyclerView cureStepLists3;
    @BindView(R.id.right_view)
    LinearLayout rightView;
    @BindView(R.id.select_cure_layout)
    DrawerLayout selectCureLayout;

    /**
     * Each list backs one column's adapter and is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing its contents.
     */
    List<CureStepDataBean> firstList;
    List<CureStepDataBean> secondList;
    List<CureStepDataBean> thirdList;

    HealthySelectCureStepAdapter adapter;
    HealthySelectCureStepAdapter adapter2;
    HealthySelectCureStepAdapter adapter3;
    private CureStepListPresenter presenter;

    /**
     * Flat list of every step. initView sets it to an empty list, and querySuccess replaces it
     * with the parsed server result.
     */
    List<CureStepDataBean> data;
    /**
     * Children containing "__" under the last level that was filtered. selectTwo and then
     * selectThree each clear and rebuild it, so it reflects the deepest level reached.
     */
    ArrayList<CureStepDataBean> params;

    /**
     * Labels of the chosen item at each level. An empty or null value means that level has no
     * choice, and updateCure stops the joined path there.
     */
    String firstName;
    String secondName;
    String thirdName;

    /**
     * Deepest currently selected bean. It is the object returned on save, after its name is
     * overwritten with the joined path.
     */
    CureStepDataBean selectBean;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar fields are used here, so they must already be bound when super.onCreate
        // returns.
        initToorBar();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_cure_step_list);
    }

    @Override
    protected void initView() {
        super.initView();
        // The lists must exist before initList wraps firstList in an adapter and before the query
        // result is added to them.
        data = new ArrayList<>();
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        thirdList = new ArrayList<>();
        params = new ArrayList<>();
        initList();
        presenter = new CureStepListPresenter(this);
        presenter.queryCureStepData();
        // Locking the drawer closed stops the user from swiping it open. selectTwo still opens it
        // in code when a second level exists.
        selectCureLayout.setDrawerLockMode(selectCureLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.me_add_cure_step));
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
                updateCure();
            }
        });
    }

    /**
     * Builds the path level by level and stops at the first empty name; for example "A", "B", ""
     * gives "A/B", and a third name after an empty second is ignored. With no selection it returns
     * without finishing, so the screen stays open.
     */
    private void updateCure(){
        Intent intent = new Intent();
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(firstName)){
            builder.append(firstName);
            if(!TextUtils.isEmpty(secondName)){
                builder.append("/"+secondName);
                if(!TextUtils.isEmpty(thirdName)){
                    builder.append("/"+thirdName);
                }
            }
        }
        if (selectBean == null) {
            return;
        }
        // This renames the bean that also sits in data and in its column list, so that row's label
        // changes too.
        selectBean.setName(builder.toString());
        intent.putExtra("selectCure", selectBean);
        // The params extra is only added when non-empty, so the receiver must handle its absence.
        if (params.size() > 0) {
            intent.putParcelableArrayListExtra("selectParams", params);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Only the first column is set up here. The second and third adapters are created the first
     * time their column gets rows.
     */
    private void initList() {
        cureStepLists.setLayoutManager(new LinearLayoutManager(this));
        cureStepLists.addItemDecoration(new CommonDivider(this));
        adapter = new HealthySelectCureStepAdapter(this, firstList);
        adapter.setOnItemListener(new HealthySelectCureStepAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int pos, String project) {
                // Tapping a root resets the lower names and recomputes the whole cascade below it.
                firstName = firstList.get(pos).getName();
                selectBean = firstList.get(pos);
                secondName = "";
                thirdName = "";
                adapter.setDefSelect(pos);
                selectTwo(pos);
            }
        });
        adapter.setDefSelect(0);
        cureStepLists.setAdapter(adapter);
    }

    /**
     * Collects the children of firstList[poss] from data. For example, if that root has typeId 3,
     * an entry with typePid 3 named "Dose __ ml" goes to params and one named "Massage" goes to
     * secondList.
     */
    private void selectTwo(int poss){
        secondList.clear();
        params.clear();
        for(CureStepDataBean bean:data){
            if(firstList.get(poss).getTypeId()==bean.getTypePid()){
                if(bean.getName().indexOf("__")!=-1){
                    params.add(bean);
                }else {
                    secondList.add(bean);
                }
            }
        }
        // The first child becomes the selection, and selectThree(0) continues down, so selectBean
        // ends on the deepest item along the first-row chain.
        if(secondList.size()>0){
            secondName = secondList.get(0).getName();
            selectBean = secondList.get(0);
            // Once created, the adapter is reused and only notified, because secondList was
            // changed in place.
            if(adapter2==null){
                cureStepLists2.setLayoutManager(new LinearLayoutManager(this));
                cureStepLists2.addItemDecoration(new CommonDivider(this));
                adapter2 = new HealthySelectCureStepAdapter(this, secondList);
                adapter2.setOnItemListener(new HealthySelectCureStepAdapter.OnItemListener() {
                    @Override
                    public void onClick(View v, int pos, String project) {
                        secondName = secondList.get(pos).getName();
                        selectBean = secondList.get(pos);
                        thirdName = "";
                        adapter2.setDefSelect(pos);
                        selectThree(pos);
                    }
                });
                cureStepLists2.setAdapter(adapter2);
            }else{
                // runOnUiThread runs the refresh at once on the UI thread, or posts it there from
                // another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter2.notifyDataSetChanged();
                    }
                });
            }
            adapter2.setDefSelect(0);
            // selectThree clears params again, so params from this level are replaced by those of
            // the first second-level item's children.
            selectThree(0);
            // Reveals the lower columns in the drawer, which stays locked against swiping.
            selectCureLayout.openDrawer(rightView);
        }else{
            // The columns are cleared, so this refresh drops their old rows.
            thirdList.clear();
            // Here selectBean stays on the first-level item, and params keep the "__" children
            // found at this level.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(adapter2!=null){
                        adapter2.notifyDataSetChanged();
                    }
                    if(adapter3!=null){
                        adapter3.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Same filtering as selectTwo one level down, keyed on secondList[position]. The third column
     * has no level below it, so a tap there only changes the selection.
     */
    private void selectThree(int position){
        thirdList.clear();
        params.clear();
        for(CureStepDataBean bean:data){
            if(secondList.get(position).getTypeId()==bean.getTypePid()){
                if(bean.getName().indexOf("__")!=-1){
                    params.add(bean);
                }else {
                    thirdList.add(bean);
                }
            }
        }
        // The first child is preselected, mirroring the second column.
        if(thirdList.size()>0){
            thirdName = thirdList.get(0).getName();
            selectBean = thirdList.get(0);
            if(adapter3==null){
                cureStepLists3.setLayoutManager(new LinearLayoutManager(this));
                cureStepLists3.addItemDecoration(new CommonDivider(this));
                adapter3 = new HealthySelectCureStepAdapter(this, thirdList);
                adapter3.setOnItemListener(new HealthySelectCureStepAdapter.OnItemListener() {
                    @Override
                    public void onClick(View v, int pos, String project) {
                        thirdName = thirdList.get(pos).getName();
                        selectBean = thirdList.get(pos);
                        adapter3.setDefSelect(pos);
                    }
                });
                cureStepLists3.setAdapter(adapter3);
            }else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter3.notifyDataSetChanged();
                    }
                });
            }
            adapter3.setDefSelect(0);
        }else{
            // With no third-level rows, selectBean remains the second-level item, and thirdList,
            // already cleared, is redrawn empty.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(adapter3!=null){
                        adapter3.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.showDialog(this, "正在获取，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void querySuccess(boolean isSuccess, String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CureStepDataBean>>() {
        }.getType();
        data = gson.fromJson(result, type);
        for (CureStepDataBean item : data) {
            // Only entries with typePid 0 are roots. Every other entry is reached later through
            // the parent matching in selectTwo and selectThree.
            switch (item.getTypePid()) {
                case 0:
                    firstList.add(item);
                    break;
            }
        }
        // The first root is selected as if its row had been tapped, which fills and opens the
        // lower columns.
        if (!firstList.isEmpty()) {
            firstName = firstList.get(0).getName();
            selectBean = firstList.get(0);
            selectTwo(0);
        }
        // The first column is redrawn after the cascade has already refreshed or created the lower
        // adapters.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void queryError(String msg) {
        // On error the lists stay as they were, and only the message is shown as a short toast.
        ToastUtil.showShort(this, msg);
    }
}
