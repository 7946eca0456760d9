/*
 * Shows a list of records, each with a time, hospital, department and treatment text. A fixed
 * first row opens AddCureStepActivity to add a record, and the records loaded through
 * CureStepPresenter follow it. The presenter reports back through the CureStepsView callbacks.
 * Each callback edits the items list and then asks the adapter to redraw. Tapping a record reopens
 * AddCureStepActivity with its fields filled, and the result either replaces that row or is
 * appended. Long pressing a record asks for confirmation and then deletes it through the
 * presenter. When the activity is started with the isRegister extra, it also shows a registration
 * progress header and a next button that opens MainActivity.
 */
package cn.com.veltara.bracelet.me.healthy.cure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.main.MainActivity;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.cure.model.CureStepData;
import cn.com.veltara.bracelet.me.healthy.cure.model.HealthyCureStepBean;
import cn.com.veltara.bracelet.me.healthy.cure.presenter.CureStepPresenter;
import cn.com.veltara.bracelet.me.healthy.cure.view.CureStepsView;
import cn.com.veltara.bracelet.me.healthy.views.CircleNumView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CureStepActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, CureStepsView {

    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.cure_information_list)
    RecyclerView cureInformationList;


    private CureStepAdapter adapter;

    /**
     * Rows shown by the adapter. Index 0 is the fixed row built in initList, and every later entry
     * is a record row. The click, long-click and result handlers use positions directly as indexes
     * into this list.
     */
    private List<HealthyCureStepBean> items;

    /**
     * Adding and editing share this request code. onActivityResult tells them apart only by the
     * position extra in the returned intent.
     */
    private final int REQUEST_ADD_CURE = 3069;

    /**
     * View types stored in each row. CureStepAdapter checks the same values: 0 hides the time line
     * and 1 shows it.
     */
    private final int ITEM_CURE = 0;
    private final int ITEM_ADD = 1;

    /**
     * Parallel arrays: titles[i] and rights[i] describe fixed row i, so both must keep the same
     * length.
     */
    private int[] titles = new int[]{R.string.person_info_cure};
    private int[] rights = new int[]{R.mipmap.append};

    private CureStepPresenter presenter;

    /**
     * Replaced as a whole by each querySuccess call.
     */
    private ArrayList<CureStepData> data = new ArrayList<>();

    /**
     * Index of the row to remove once the presenter reports a successful delete. It is set only
     * when the user confirms in onItemLongClick.
     */
    private int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Runs after ButterKnife.bind because it uses the bound toolbar, title and next views.
        initToorBar();

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_cure_step);
    }

    @Override
    protected void initView() {
        super.initView();

        // The presenter must exist before initList, which ends by asking it for the saved records.
        presenter = new CureStepPresenter(this);

        initList();
    }

    /**
     * 获取治疗方案
     */
    private void initList() {
        cureInformationList.setLayoutManager(new LinearLayoutManager(this));
        cureInformationList.addItemDecoration(new CommonDivider(this));
        items = new ArrayList<>();

        // Builds the fixed rows from titles and rights before any record is loaded, so with one
        // title the entry row is always index 0.
        for (int i = 0; i < titles.length; i++) {
            HealthyCureStepBean item = new HealthyCureStepBean();
            item.setContent(getString(titles[i]));
            item.setRight(rights[i]);
            item.setViewType(ITEM_CURE);
            items.add(item);
        }
        adapter = new CureStepAdapter(R.layout.item_dose_history, items);
        // The header can only be added once the adapter exists, and it is added before the adapter
        // is attached to the list.
        initHead();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        cureInformationList.setAdapter(adapter);
        // Loaded records arrive through querySuccess and are appended after the fixed row.
        presenter.getPersonCureStep();
    }

    /**
     * 进度条
     */
    private void initHead() {
        boolean isRegister = getIntent().getBooleanExtra("isRegister", false);
        // Only the registration flow shows the progress header. Without the extra, the adapter has
        // no header.
        if (isRegister) {
            View view = LayoutInflater.from(this).inflate(R.layout.header_register_progress, null);

            //添加第二步、第三步、第四步、第五步、第六步
            CircleNumView circle2 = view.findViewById(R.id.circleLine2);
            CircleNumView circle3 = view.findViewById(R.id.circleLine3);
            CircleNumView circle4 = view.findViewById(R.id.circleLine4);
            CircleNumView circle5 = view.findViewById(R.id.circleLine5);
            CircleNumView circle6 = view.findViewById(R.id.circleLine6);
            TextView txt2 = view.findViewById(R.id.circleTxt2);
            TextView txt3 = view.findViewById(R.id.circleTxt3);
            TextView txt4 = view.findViewById(R.id.circleTxt4);
            TextView txt5 = view.findViewById(R.id.circleTxt5);
            TextView txt6 = view.findViewById(R.id.circleTxt6);
            ImageView num1 = view.findViewById(R.id.circleNums1);
            ImageView num2 = view.findViewById(R.id.circleNums2);
            ImageView num3 = view.findViewById(R.id.circleNums3);
            ImageView num4 = view.findViewById(R.id.circleNums4);
            ImageView num5 = view.findViewById(R.id.circleNums5);

            // Steps two to six and all five connecting dots are drawn as reached, using the same
            // highlight colour.
            circle2.setCircleCheck(true);
            txt2.setTextColor(Color.parseColor("#508DFF"));
            circle3.setCircleCheck(true);
            txt3.setTextColor(Color.parseColor("#508DFF"));
            circle4.setCircleCheck(true);
            txt4.setTextColor(Color.parseColor("#508DFF"));
            circle5.setCircleCheck(true);
            txt5.setTextColor(Color.parseColor("#508DFF"));
            circle6.setCircleCheck(true);
            txt6.setTextColor(Color.parseColor("#508DFF"));
            num1.setImageResource(R.mipmap.spot_s);
            num2.setImageResource(R.mipmap.spot_s);
            num3.setImageResource(R.mipmap.spot_s);
            num4.setImageResource(R.mipmap.spot_s);
            num5.setImageResource(R.mipmap.spot_s);

            adapter.addHeaderView(view);
        }
    }

    private void initToorBar() {
        // The empty toolbar title leaves healthyTitle as the title text that is set.
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.me_cure_step));

        setSupportActionBar(healthyToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        boolean isRegister = getIntent().getBooleanExtra("isRegister", false);

        if (isRegister) {
            healthyNext.setText(R.string.me_information_next);
            // Stores 5 under completeHealthy while this registration screen is open. Pressing next
            // changes it to -1 before opening MainActivity.
            SPUtil.putInt(this, "completeHealthy", 5);
            healthyNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtil.putInt(CureStepActivity.this, "completeHealthy", -1);
                    Intent intent = new Intent(CureStepActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            // Outside registration, the next view gets empty text and no click listener.
            healthyNext.setText("");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, AddCureStepActivity.class);
        switch (position) {
            // Position 0 opens the add screen with no extras. onActivityResult then appends the
            // result unless the returned intent carries a position other than -1.
            case 0:
                startActivityForResult(intent, REQUEST_ADD_CURE);
                break;
            default:
                // Titles are built as time, hospital and department joined by single spaces (see
                // onActivityResult and querySuccess). The first and last spaces separate those
                // three, so a hospital name may itself contain spaces.
                String title = items.get(position).getTitle();
                int first = title.indexOf(' ');
                int last = title.lastIndexOf(' ');
                // Only the hospital part may hold spaces. For the title "a b c d", first is 1 and
                // last is 5, which gives the time "a", the hospital "b c" and the department "d".
                intent.putExtra("inspectTime", title.substring(0, first));
                intent.putExtra("hospitalName", title.substring(first + 1, last));
                intent.putExtra("departMentName", title.substring(last + 1));
                intent.putExtra("cureStepResult", items.get(position).getContent());
                intent.putExtra("cureId", items.get(position).getCureId());
                // onActivityResult replaces the row at a returned position other than -1 instead
                // of appending.
                intent.putExtra("position",position);
                startActivityForResult(intent, REQUEST_ADD_CURE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD_CURE:
                // A cancelled or failed result leaves the list unchanged.
                if (resultCode == RESULT_OK) {
                    HealthyCureStepBean item = new HealthyCureStepBean();
                    // Rebuilds the title in the same space-separated format that onItemClick
                    // splits apart.
                    item.setTitle(data.getStringExtra("inspectTime") + " " +
                            data.getStringExtra("hospitalName") + " " +
                            data.getStringExtra("departMentName"));
                    item.setContent(data.getStringExtra("cureStepResult"));
                    item.setCureId(data.getStringExtra("cureId"));
                    item.setRight(R.mipmap.right_arrow);
                    item.setViewType(ITEM_ADD);
                    // A position other than -1 is treated as an edit. For position 2 in a four-row
                    // list, index 2 is removed and the new row is inserted at index 2, so the size
                    // stays 4. Without a position, the row is added at the end.
                    if(data.getIntExtra("position",-1) != -1){
                        items.remove(data.getIntExtra("position",-1));
                        items.add(data.getIntExtra("position",-1),item);
                    } else {
                        items.add(item);
                    }

                    runOnUiThread(new Runnable() {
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
    public boolean onItemLongClick(BaseQuickAdapter adapters, View view, final int position) {
        // The fixed row at position 0 cannot be deleted. For every position the long press is
        // reported as handled.
        if (position != 0) {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("删除治疗措施")
                    .setMessage("您确定要删除此条治疗措施吗？")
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
                            // The row stays in items until deleteSuccess, which removes the index
                            // stored in deletePosition.
                            presenter.deleteCureStep(items.get(position).getCureId());
                            deletePosition = position;
                        }
                    })
                    .show();
        }
        return true;
    }

    @Override
    public void showLoading() {
        LoadingDialog.showDialog(CureStepActivity.this, "正在获取，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    /**
     * No code on this screen reacts to a save result.
     */
    @Override
    public void saveSuccess(String result) {

    }

    @Override
    public void deleteSuccess(String result) {
        // Removes the row chosen in onItemLongClick and then redraws the whole list.
        items.remove(deletePosition);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        ToastUtil.showShort(this, "删除成功");
    }

    @Override
    public void querySuccess(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CureStepData>>() {
        }.getType();
        // The result must be a JSON array of CureStepData. A record that parses adds one row after
        // the rows already in items.
        data = gson.fromJson(result, type);

        for (CureStepData bean : data) {
            try {
                HealthyCureStepBean item = new HealthyCureStepBean();
                item.setTitle(bean.getTime() + " " + bean.getHospital() + " " + bean.getRoom());
                // curestep must hold a JSON object, and only its first key becomes the row
                // content. For {"A":1} the content is "A". An empty object leaves the content
                // unset.
                JSONObject cure = new JSONObject(bean.getCurestep());
                Iterator iterator = cure.keys();
                if (iterator.hasNext()) {
                    item.setContent((String) cure.keys().next());
                }
                item.setCureId(bean.getId());
                item.setRight(R.mipmap.right_arrow);
                item.setViewType(ITEM_ADD);
                items.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A full refresh is requested once per record, after that record has been handled.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onError(String msg) {
        // Shows the presenter's error message as a short toast. The list stays as it is.
        ToastUtil.showShort(this, msg);
    }
}
