/*
 * Lets the user pick an attack entry from a three-level tree and returns the chosen path. initView
 * asks the presenter for a flat list; querySuccess stores it in data and copies entries whose pid
 * is 0 into firstList. Tapping a top-level row fills secondList with entries whose pid equals that
 * row's id, pre-selects the first child, fills thirdList the same way, and opens the right-hand
 * drawer that holds both lower lists. The chosen names live in firstName, secondName and
 * thirdName, and the save button joins them into the "selectResult" extra.
 */
package cn.com.veltara.bracelet.me.healthy.attack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.adapter.HealthySelectAttackAdater;
import cn.com.veltara.bracelet.me.healthy.attack.model.AttackInfoBean;
import cn.com.veltara.bracelet.me.healthy.attack.presenter.HealthyAttackInfoPresenter;
import cn.com.veltara.bracelet.me.healthy.attack.view.AttackInfoView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectAttackActivity extends BaseActivity implements AttackInfoView {

    /**
     * Flat list from the last response; every level is filtered out of it by pid, and querySuccess
     * replaces it instead of editing it.
     */
    List<AttackInfoBean> data;
    /**
     * The three level lists are the same objects handed to their adapters, so they are cleared and
     * refilled in place and the adapter is then told to refresh.
     */
    List<AttackInfoBean> firstList;
    List<AttackInfoBean> secondList;
    List<AttackInfoBean> thirdList;

    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.select_attack_list)
    RecyclerView selectAttackList;
    @BindView(R.id.select_attack_layout)
    DrawerLayout selectAttackLayout;
    @BindView(R.id.right_view)
    LinearLayout rightView;
    @BindView(R.id.select_attack_second)
    RecyclerView selectAttackSecond;
    @BindView(R.id.select_attack_third)
    RecyclerView selectAttackThird;

    /**
     * adapter2 and adapter3 are created only the first time their level has entries; later fills
     * just call notifyDataSetChanged on them.
     */
    HealthySelectAttackAdater adapter;
    HealthySelectAttackAdater adapter2;
    HealthySelectAttackAdater adapter3;
    HealthyAttackInfoPresenter presenter;

    /**
     * Name of the selected entry at each level; an empty or null name ends the path built on save.
     */
    String firstName;
    String secondName;
    String thirdName;


    // title
    private int[] titles = {
            R.string.person_info_attack_select1,
            R.string.person_info_attack_select2,
            R.string.person_info_attack_select3,
    };

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_select_attack);
    }

    @Override
    protected void initView() {
        super.initView();
        data = new ArrayList<>();
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        thirdList = new ArrayList<>();

        // querySuccess notifies adapter only when it exists, and initList binds adapter to
        // firstList itself, so the rows appear whether the reply is handled before or after
        // initList.
        presenter = new HealthyAttackInfoPresenter(this);
        presenter.getAttackInfoList();
        initList();
        // 关闭手势
        selectAttackLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields, and initToorBar uses healthyToolbar and
        // healthyNext, so it has to come after bind.
        ButterKnife.bind(this);
        initToorBar();

    }

    private void initList() {

        selectAttackList.setLayoutManager(new LinearLayoutManager(this));
        selectAttackList.addItemDecoration(new CommonDivider(this));
        adapter = new HealthySelectAttackAdater(this, firstList);
        adapter.setOnItemListener(new HealthySelectAttackAdater.OnItemListener() {
            @Override
            public void onClick(View view, int position, String projectc) {
                // Picking a top-level row clears both lower names; selectTwo then sets them to the
                // first child's names when children exist, so a top-level row without children
                // saves as its name alone.
                firstName = firstList.get(position).getName();
                secondName = "";
                thirdName = "";
                adapter.setDefSelect(position);
                selectTwo(position);
            }
        });
        // Row 0 is marked selected by default, matching firstName, which querySuccess sets to the
        // first top-level name.
        adapter.setDefSelect(0);
        selectAttackList.setAdapter(adapter);

    }

    /**
     * Rebuilds the second level for top-level row poss by scanning all of data for entries whose
     * pid equals that row's id; a row with id 3 collects every entry with pid 3. With children it
     * defaults to the first, builds or refreshes adapter2, fills the third level and opens the
     * drawer; with none, only the second list is refreshed to empty.
     */
    private void selectTwo(int poss) {
        secondList.clear();
        for (AttackInfoBean infoBean : data) {
            if (firstList.get(poss).getId() == infoBean.getPid()) {
                secondList.add(infoBean);
            }
        }

        if (secondList.size() > 0) {
            secondName = secondList.get(0).getName();
            if (adapter2 == null) {
                selectAttackSecond.setLayoutManager(new LinearLayoutManager(this));
                selectAttackSecond.addItemDecoration(new CommonDivider(this));
                adapter2 = new HealthySelectAttackAdater(this, secondList);
                adapter2.setOnItemListener(new HealthySelectAttackAdater.OnItemListener() {
                    @Override
                    public void onClick(View view, int position, String projectc) {
                        secondName = secondList.get(position).getName();
                        thirdName = "";
                        adapter2.setDefSelect(position);
                        selectThree(position);
                    }
                });
                selectAttackSecond.setAdapter(adapter2);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter2.notifyDataSetChanged();
                    }
                });
            }
            // The default highlight and the third level both follow child 0, so the saved path
            // matches the highlighted rows.
            adapter2.setDefSelect(0);
            selectThree(0);
            // 打开右侧菜单
            selectAttackLayout.openDrawer(rightView);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Same pid scan one level down, for secondList at position; with children, thirdName defaults
     * to the first one and adapter3 is built or refreshed, and with none, thirdName keeps what the
     * caller set.
     */
    private void selectThree(int position) {
        thirdList.clear();
        for (AttackInfoBean infoBean : data) {
            if (secondList.get(position).getId() == infoBean.getPid()) {
                thirdList.add(infoBean);
            }
        }
        if (thirdList.size() > 0) {
            thirdName = thirdList.get(0).getName();
            if (adapter3 == null) {
                selectAttackThird.setLayoutManager(new LinearLayoutManager(this));
                selectAttackThird.addItemDecoration(new CommonDivider(this));
                adapter3 = new HealthySelectAttackAdater(this, thirdList);
                adapter3.setOnItemListener(new HealthySelectAttackAdater.OnItemListener() {
                    @Override
                    public void onClick(View view, int position, String projectc) {
                        // The third level is the deepest, so a tap here only records the name and
                        // moves the highlight.
                        thirdName = thirdList.get(position).getName();
                        adapter3.setDefSelect(position);
                    }
                });
                selectAttackThird.setAdapter(adapter3);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter3.notifyDataSetChanged();
                    }
                });
            }
            adapter3.setDefSelect(0);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter3 != null) {
                        adapter3.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    // init toolBar
    private void initToorBar() {

        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.me_attack_select_attack));
        healthyNext.setText(getString(R.string.me_information_save));
        setSupportActionBar(healthyToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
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
                // 结束并返回结果
                Intent intent = new Intent();
                // Builds the path top-down and stops at the first empty level: names "A", "B", ""
                // give "A/B", and an empty firstName gives an empty string.
                StringBuilder result = new StringBuilder();
                if (!TextUtils.isEmpty(firstName)) {
                    result.append(firstName);
                    if (!TextUtils.isEmpty(secondName)) {
                        result.append("/" + secondName);
                        if (!TextUtils.isEmpty(thirdName)) {
                            result.append("/" + thirdName);
                        }
                    }
                }
                intent.putExtra("selectResult", result.toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * The presenter calls showLoading before each request and dissmissLoading after the view has
     * handled the reply.
     */
    @Override
    public void showLoading() {
        LoadingDialog.showDialog(this, "正在加载，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();

    }

    @Override
    public void saveSuccess(String result) {
        //保存成功
        ToastUtil.showShort(this, "保存成功");
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<AttackInfoBean> element type, which a
     * plain class literal would lose to erasure.
     */
    @Override
    public void querySuccess(String result) {

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AttackInfoBean>>() {
        }.getType();
        data = gson.fromJson(result, type);
        // Entries with pid 0 are the top level; they are appended to firstList, which adapter
        // already holds.
        for (AttackInfoBean bean : data) {
            if (bean.getPid() == 0) {
                firstList.add(bean);
            }
        }
        firstName = firstList.get(0).getName();
        // runOnUiThread runs the refresh on the main thread whichever thread delivered the reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * The presenter routes failures of all its requests here, including the list load.
     */
    @Override
    public void saveError(String msg) {
        //错误提示
        ToastUtil.showShort(this, msg);
    }
}
