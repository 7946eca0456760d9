/*
 * Lists the user's inspection results under a fixed first row that opens AddResultActivity to add
 * a new result. InspectResultPresenter fetches the list on each onResume; querySuccess rebuilds
 * the rows, and deleteSuccess drops the row kept in pendingDelete once a confirmed deletion
 * succeeds. Tapping any later row reopens AddResultActivity filled from that row, and whatever it
 * returns under ADD_RESULT_CODE is inserted or replaced in onActivityResult. A long press on a
 * result row asks for confirmation before deleting. When launched with "isRegister", a
 * registration progress header is shown, "completeHealthy" is stored as 4, and the next button
 * opens CureStepActivity.
 */
package cn.com.veltara.bracelet.me.healthy.inspect;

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
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.cure.CureStepActivity;
import cn.com.veltara.bracelet.me.healthy.inspect.model.InspectDataBean;
import cn.com.veltara.bracelet.me.healthy.inspect.model.InspectResultBean;
import cn.com.veltara.bracelet.me.healthy.inspect.presenter.InspectResultPresenter;
import cn.com.veltara.bracelet.me.healthy.inspect.view.InspectResultView;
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

public class InspectResultActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, InspectResultView {
    InspectResultPresenter presenter;
    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.inspect_information_list)
    RecyclerView inspectInformationList;
    private List<InspectResultBean> items;
    private InspectResultAdapter adapter;
    /**
     * Row view types read by InspectResultAdapter; ITEM_RESULT also doubles as list position 0 in
     * onItemClick.
     */
    private final int ITEM_RESULT = 0;
    private final int ITEM_ADD = 1;
    /**
     * Request code that onActivityResult matches to pick out replies from AddResultActivity.
     */
    private final int ADD_RESULT_CODE = 1606;

    private int titles[] = {
            R.string.person_info_result,
    };

    private int rights[] = {
            R.mipmap.append,
    };
    /**
     * Scratch holder for the four strings returned by AddResultActivity: time, hospital, room and
     * project.
     */
    private String resultCont[] = new String[4];
    /**
     * Row whose deletion was requested and not yet confirmed by the server; one at a time, so a
     * second confirmation overwrites the first.
     */
    private InspectResultBean pendingDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initToorBar, which writes to the bound toolbar, title and next
        // views.
        ButterKnife.bind(this);
        initToorBar();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_inspect_result);
    }

    @Override
    protected void initView() {
        super.initView();
        // initList creates the adapter before the presenter exists, so onResume's first fetch
        // always finds a list to refill.
        initList();
        presenter = new InspectResultPresenter(this);
    }

    private void initList() {
        inspectInformationList.setLayoutManager(new LinearLayoutManager(this));
        inspectInformationList.addItemDecoration(new CommonDivider(this));
        items = new ArrayList<>();
        // The fixed row is added before the adapter wraps items, so it sits at position 0.
        addFirst();
        adapter = new InspectResultAdapter(R.layout.item_person_infos_time, items);
        adapter.setOnItemClickListener(this);
        // initHead needs the adapter, since the header is attached to it rather than to the
        // RecyclerView.
        initHead();
        inspectInformationList.setAdapter(adapter);
        // The adapter reads this callback each time it binds a result row, so rows bound before
        // this call have no long-press handler.
        adapter.setResultOnclick(new InspectResultAdapter.ResultOnclick() {
            @Override
            public void OnDeleteResultLongClick(View view, final InspectResultBean item) {
                removeHistoryDose(item);
            }
        });
    }

    /**
     * 添加第一条
     */
    private void addFirst() {
        // Builds the fixed "add" row; called again at the start of each querySuccess so position 0
        // always holds it after a refresh.
        InspectResultBean item = new InspectResultBean();
        item.setTitle(getString(titles[0]));
        item.setRight(rights[0]);
        item.setViewType(ITEM_RESULT);
        items.add(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return from AddResultActivity, so the server list
        // replaces any rows that were changed locally.
        presenter.getInspectResultList();
    }

    private void initHead() {
        // In registration mode, steps 2 to 5 of the progress header are marked done and the dots
        // between steps 1 to 4 take the filled icon.
        if (getIntent().getBooleanExtra("isRegister", false)) {
            View view = LayoutInflater.from(this).inflate(R.layout.header_register_progress, null);
            CircleNumView circle2 = view.findViewById(R.id.circleLine2);
            CircleNumView circle3 = view.findViewById(R.id.circleLine3);
            CircleNumView circle4 = view.findViewById(R.id.circleLine4);
            CircleNumView circle5 = view.findViewById(R.id.circleLine5);
            TextView txt2 = view.findViewById(R.id.circleTxt2);
            TextView txt3 = view.findViewById(R.id.circleTxt3);
            TextView txt4 = view.findViewById(R.id.circleTxt4);
            TextView txt5 = view.findViewById(R.id.circleTxt5);
            ImageView num1 = view.findViewById(R.id.circleNums1);
            ImageView num2 = view.findViewById(R.id.circleNums2);
            ImageView num3 = view.findViewById(R.id.circleNums3);
            ImageView num4 = view.findViewById(R.id.circleNums4);
            circle2.setCircleCheck(true);
            txt2.setTextColor(Color.parseColor("#508DFF"));
            circle3.setCircleCheck(true);
            txt3.setTextColor(Color.parseColor("#508DFF"));
            circle4.setCircleCheck(true);
            txt4.setTextColor(Color.parseColor("#508DFF"));
            circle5.setCircleCheck(true);
            txt5.setTextColor(Color.parseColor("#508DFF"));
            num1.setImageResource(R.mipmap.spot_s);
            num2.setImageResource(R.mipmap.spot_s);
            num3.setImageResource(R.mipmap.spot_s);
            num4.setImageResource(R.mipmap.spot_s);
            adapter.addHeaderView(view);
        }
    }

    /**
     * 初始化Toolbar
     */
    private void initToorBar() {
        // The toolbar's own title is blanked so only the centered healthyTitle text shows.
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.me_inspect_information));
        setSupportActionBar(healthyToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InspectResultActivity.this.finish();
            }
        });

        if (getIntent().getBooleanExtra("isRegister", false)) {
            healthyNext.setText(R.string.me_information_next);
            // Records registration progress as step 4 each time this screen opens in registration
            // mode.
            SPUtil.putInt(this, "completeHealthy", 4);
            healthyNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InspectResultActivity.this, CureStepActivity.class);
                    intent.putExtra("isRegister", true);
                    startActivity(intent);
                }
            });
        } else {
            // Outside registration the next button is left with no text and no click handler.
            healthyNext.setText("");
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is the fixed row, so a tap there opens an empty form; any other position
        // edits that row.
        switch (position) {
            case ITEM_RESULT:
                Intent intent = new Intent(this, AddResultActivity.class);
                startActivityForResult(intent, ADD_RESULT_CODE);
                break;
            default:
                Intent it = new Intent(this, AddResultActivity.class);
                // Titles are time, hospital and room joined by single spaces. The first and last
                // spaces separate those three, so a hospital name may itself contain spaces.
                String title = items.get(position).getTitle();
                // Titles built in this class always hold the two joining spaces; for "09:00 North
                // Hospital Eye", first is 5 and last is 20, giving "09:00", "North Hospital" and
                // "Eye".
                int first = title.indexOf(' ');
                int last = title.lastIndexOf(' ');
                it.putExtra("timeResult", title.substring(0, first));
                it.putExtra("hispitalResult", title.substring(first + 1, last));
                it.putExtra("zoomResult", title.substring(last + 1));
                it.putExtra("projectResult", items.get(position).getContent());
                // Sent so the reply can replace this same row; imageId carries the raw items JSON
                // that querySuccess stored for server rows.
                it.putExtra("position", position);
                it.putExtra("resultId", items.get(position).getId());
                it.putExtra("imageId", items.get(position).getImageId());
                startActivityForResult(it, ADD_RESULT_CODE);
                break;
        }
    }

    private void removeHistoryDose(final InspectResultBean item) {
        // Shows a cancel/confirm dialog; nothing is deleted until the confirm action runs.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("删除过检查结果")
                .setMessage("您确定要删除此条检查结果吗？")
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
                        // Only rows with a server id are deleted. The row leaves items, and the
                        // list is redrawn, in deleteSuccess.
                        if (!TextUtils.isEmpty(item.getId())) {
                            pendingDelete = item;
                            presenter.deleteInspectResult(item.getId());
                        }
                    }
                })
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_RESULT_CODE:
                // Any other result code leaves the list unchanged.
                if (resultCode == RESULT_OK) {
                    InspectResultBean item = new InspectResultBean();
                    resultCont[0] = data.getStringExtra("timeResult");
                    resultCont[1] = data.getStringExtra("hispitalResult");
                    resultCont[2] = data.getStringExtra("zoomResult");
                    resultCont[3] = data.getStringExtra("projectResult");
                    // Joined with single spaces so that onItemClick can later split the title back
                    // into time, hospital and room.
                    item.setTitle(resultCont[0] + " " + resultCont[1] + " " + resultCont[2]);
                    item.setContent(resultCont[3]);
                    item.setRight(R.mipmap.right_arrow);
                    item.setViewType(ITEM_ADD);
                    // A non-zero position means an existing row was edited, so it is replaced in
                    // place; 0 (the default, or the add row) appends. For example, editing row 2
                    // returns 2: the old row is removed and the new one inserted at index 2.
                    if (data.getIntExtra("position", 0) != 0) {
                        items.remove(data.getIntExtra("position", 0));
                        items.add(data.getIntExtra("position", 0), item);
                    } else {
                        items.add(item);
                    }
                    // runOnUiThread runs the Runnable at once when already on the main thread and
                    // posts it otherwise.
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
    public void showLoading() {
        LoadingDialog.showDialog(this, "正在获取，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void saveSuccess(String result) {

    }

    @Override
    public void querySuccess(String result) {
        // The list is rebuilt from scratch on every successful fetch, keeping the fixed row first.
        items.clear();
        addFirst();
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<InspectDataBean>>() {
        }.getType();
        // The result must be a JSON array of InspectDataBean objects; a null or empty list leaves
        // only the fixed row.
        List<InspectDataBean> list = gson.fromJson(result, type);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                InspectResultBean item = new InspectResultBean();
                item.setTitle(list.get(i).getTime() + " " + list.get(i).getHospital() + " " + list.get(i).getRoom());
                try {
                    // Entries with empty items are skipped entirely, and an entry whose items fail
                    // to parse is skipped by the catch below.
                    if (!TextUtils.isEmpty(list.get(i).getItems())) {
                        JSONObject itemProject = new JSONObject(list.get(i).getItems());
                        Iterator<String> it = itemProject.keys();
                        StringBuilder its = new StringBuilder();
                        while (it.hasNext()) {
                            // The row's content is the items object's keys joined by "、"; with
                            // keys A and B the builder holds "A、B、" and the last character is then
                            // dropped.
                            its.append(it.next() + "、");
                        }
                        // An empty items object leaves the builder empty, so nothing is deleted
                        // and the content is an empty string.
                        if (its.length() > 1) {
                            its.deleteCharAt(its.length() - 1);
                        }
                        item.setContent(its.toString());
                        item.setId(list.get(i).getId());
                        item.setImageId(list.get(i).getItems());
                        item.setRight(R.mipmap.right_arrow);
                        item.setViewType(ITEM_ADD);
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void deleteSuccess(String result) {
        ToastUtil.showShort(this, "删除成功");
        // Copied and cleared at once so that the Runnable removes the row that was confirmed, even
        // though it may run later.
        final InspectResultBean deleted = pendingDelete;
        pendingDelete = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes the row object remembered at confirmation; if a refresh has already
                // replaced items, there may be no such object left to remove.
                items.remove(deleted);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updataSuccess(String result, String filePath) {

    }

    @Override
    public void onError(String msg) {
        // Every presenter failure is shown as a short toast with its message text.
        ToastUtil.showShort(this, msg);
    }

}
