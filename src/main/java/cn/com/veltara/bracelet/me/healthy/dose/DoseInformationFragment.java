/*
 * Shows the user's medication record as a header row for the current regimen above rows for past
 * regimens, all rebuilt from the JSON that DoseHistoryPresenter passes to querySuccess.
 * onActivityCreated creates the presenter and the adapter, and every onResume asks the presenter
 * for the history again, so returning from any screen reloads the list. Tapping the header or the
 * adjust button opens DoseHistoryActivity with headBean, while tapping a past row turns its
 * display strings back into dose beans for AddDoseHistoryActivity. A confirmed long press has the
 * presenter delete the record and removes the row from items, the list the adapter also reads.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.dose.model.DoseHistoryDataBean;
import cn.com.veltara.bracelet.me.healthy.dose.model.DoseNameBean;
import cn.com.veltara.bracelet.me.healthy.dose.model.HealthyDoseBean;
import cn.com.veltara.bracelet.me.healthy.dose.presenter.DoseHistoryPresenter;
import cn.com.veltara.bracelet.me.healthy.dose.view.DoseHistoryView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter's view (loading dialog, query and delete callbacks, errors) and as
 * the adapter's click and long-click listener.
 */
public class DoseInformationFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, DoseHistoryView {

    @BindView(R.id.dose_inf_pastlist)
    RecyclerView doseInfPastlist;
    @BindView(R.id.dose_adjust_current)
    Button doseAdjustCurrent;
    @BindView(R.id.dose_add_past)
    Button doseAddPast;
    Unbinder unbinder;
    private DoseHistoryAdapter adapter;
    /**
     * Backing list of the adapter built once in initList; it is cleared and refilled in place so
     * the adapter keeps reading the same instance.
     */
    private List<HealthyDoseBean> items;
    private View headview;
    /**
     * Text views inside the header row, filled by querySuccess and by an adjust result.
     */
    private TextView timeTxt, doseTxt, dayTxt;
    /**
     * Request codes that onActivityResult uses to tell a changed current regimen (ADJUST_CODE)
     * from an added or edited past record (ADD_CODE).
     */
    private final int ADJUST_CODE = 2345, ADD_CODE = 2333;
    /**
     * Data behind the header row and the extra sent to DoseHistoryActivity; it stays null until a
     * query finds a current record or an adjust result arrives.
     */
    private HealthyDoseBean headBean;
    private DoseHistoryPresenter presenter;
    private DoseHistoryDataBean beans;

    /**
     * View type set on each dose bean that onItemClick sends to AddDoseHistoryActivity.
     */
    private final int ITEM_ADD = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dose_information, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before onResume calls getDoseHistory, and onActivityCreated
        // runs before onResume.
        presenter = new DoseHistoryPresenter(this);
        initList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here also picks up changes made in the activities started for a result, once
        // the fragment resumes.
        presenter.getDoseHistory();
    }

    private void initList() {
        doseInfPastlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        doseInfPastlist.addItemDecoration(new CommonDivider(getActivity()));
        items = new ArrayList<>();
        adapter = new DoseHistoryAdapter(R.layout.item_dose_history, items);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

        // The header is inflated without a parent; addHeaderView places it above the data rows, so
        // it is not part of items.
        headview = LayoutInflater.from(getActivity()).inflate(R.layout.item_dose_current, null);
        timeTxt = (TextView) headview.findViewById(R.id.dose_current_time);
        doseTxt = (TextView) headview.findViewById(R.id.dose_current_title);
        dayTxt = (TextView) headview.findViewById(R.id.dose_current_content);

        headview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DoseHistoryActivity.class);
                // headBean lets the adjust screen start from the current regimen; it may still be
                // null if no current record has loaded.
                intent.putExtra("currentDoseData", headBean);
                intent.putExtra("isRegister", false);
                startActivityForResult(intent, ADJUST_CODE);
            }
        });

        adapter.addHeaderView(headview);
        doseInfPastlist.setAdapter(adapter);
    }

    /**
     * Both buttons open an editing screen for a result: the adjust button does the same as tapping
     * the header, the add button opens an empty past-record form.
     */
    @OnClick({R.id.dose_adjust_current, R.id.dose_add_past})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.dose_adjust_current:
                intent = new Intent(getActivity(), DoseHistoryActivity.class);
                intent.putExtra("currentDoseData", headBean);
                intent.putExtra("isRegister", false);
                startActivityForResult(intent, ADJUST_CODE);
                break;
            case R.id.dose_add_past:
                intent = new Intent(getActivity(), AddDoseHistoryActivity.class);
                intent.putExtra("isRegister", false);
                startActivityForResult(intent, ADD_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADJUST_CODE:
                if (resultCode == getActivity().RESULT_OK) {
                    // The adjust screen returns its start time, the chosen doses and the daily
                    // times; the header is rebuilt from these here, without a new query.
                    final String doseTime = data.getStringExtra("currentTime");
                    ArrayList<HealthyDoseBean> list;
                    list = data.getParcelableArrayListExtra("currentDoseResult");

                    ArrayList<String> times = data.getStringArrayListExtra("currentTimes");
                    final StringBuilder builder = new StringBuilder();
                    // Each dose becomes "title-content" and entries are joined with 、, then
                    // deleteCharAt drops the trailing separator; doses A/5mg and B/10mg give
                    // A-5mg、B-10mg.
                    for (HealthyDoseBean datas : list) {
                        builder.append(datas.getTitle() + "-" + datas.getContent() + "、");
                    }
                    builder.deleteCharAt(builder.length() - 1);

                    final StringBuilder timeBuilder = new StringBuilder();
                    for (String time : times) {
                        timeBuilder.append(time + "、");
                    }
                    timeBuilder.deleteCharAt(timeBuilder.length() - 1);

                    // Title holds the dose text and content the times, the same split querySuccess
                    // uses, so a later adjust starts from the new values.
                    headBean = new HealthyDoseBean();
                    headBean.setTimes(doseTime);
                    headBean.setTitle(builder.toString());
                    headBean.setContent(timeBuilder.toString());

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The suffix marks a period open from doseTime to now.
                            timeTxt.setText(doseTime + "-至今");
                            doseTxt.setText(builder.toString());
                            dayTxt.setText(timeBuilder.toString());
                        }
                    });
                }
                break;
            case ADD_CODE:
                if (resultCode == getActivity().RESULT_OK) {
                    // A new or edited past record is shown by reloading the whole history.
                    presenter.getDoseHistory();
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.showDialog(getActivity(), "正在加载，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    /**
     * Called after a delete; onItemLongClick has already removed the row from items, so only the
     * adapter is refreshed, and nothing happens once the fragment is detached.
     */
    @Override
    public void saveSuccess(String result) {
        if (getActivity() == null) {
            return;
        }
        ToastUtil.showShort(getActivity(), "删除成功");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void querySuccess(String result) {
        if (getActivity() == null) {
            return;
        }
        beans = new DoseHistoryDataBean();
        Gson gson = new Gson();
        // The fresh instance made above is replaced by the parse result, which is null when the
        // reply is empty.
        beans = gson.fromJson(result, DoseHistoryDataBean.class);
        // The header row is shown only when the reply has a current record.
        if (beans == null || beans.getCurrentDO() == null) {
            headview.setVisibility(View.GONE);
        } else {
            headview.setVisibility(View.VISIBLE);
        }
        if (beans != null && beans.getCurrentDO() != null) {
            headBean = new HealthyDoseBean();
            if (!TextUtils.isEmpty(beans.getCurrentDO().getCurrentBtime()))
                headBean.setTimes(beans.getCurrentDO().getCurrentBtime());

            Type type = new TypeToken<ArrayList<DoseNameBean>>() {
            }.getType();

            // timeBuild is a field so the Runnable below can read it; it is reset on each query so
            // old dose text does not carry over.
            timeBuild = new StringBuilder();
            // The current drug value is itself a JSON string and is parsed a second time into dose
            // entries; an entry with drug A, dose 5, unit mg gives A-5 mg.
            ArrayList<DoseNameBean> doselis = gson.fromJson(beans.getCurrentDO().getCurrentDrug(), type);
            if (doselis != null && doselis.size() > 0) {
                timeBuild = new StringBuilder();
                for (DoseNameBean tim : doselis) {
                    timeBuild.append(tim.getDrug() + "-" + tim.getDose() + " " + tim.getUnit() + "、");
                }
                timeBuild.deleteCharAt(timeBuild.length() - 1);
                headBean.setTitle(timeBuild.toString());
            }
            if (!TextUtils.isEmpty(beans.getCurrentDO().getEreryTime())) {
                headBean.setContent(beans.getCurrentDO().getEreryTime());
            }

            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Text is read from beans again when the Runnable runs, not from headBean.
                    timeTxt.setText(beans.getCurrentDO().getCurrentBtime() + "-至今");
                    doseTxt.setText(timeBuild.toString());
                    dayTxt.setText(beans.getCurrentDO().getEreryTime());
                }
            });
        }

        // Past records replace items only when the reply has at least one; a reply without any
        // clears the list, and a null reply leaves it unchanged.
        if (beans != null && beans.getBeforeDO() != null && beans.getBeforeDO().size() > 0) {
            items.clear();
            List<DoseHistoryDataBean.BeforeDOBean> historyList = beans.getBeforeDO();
            for (DoseHistoryDataBean.BeforeDOBean history : historyList) {
                HealthyDoseBean item = new HealthyDoseBean();
                // The title "start-end" is the format onItemClick later splits on "-".
                item.setTitle(history.getBeforeBtime() + "-" + history.getBeforeEtime());
                Type type = new TypeToken<ArrayList<DoseNameBean>>() {
                }.getType();

                // Records without drug data are skipped, so items can hold fewer rows than
                // beforeDO.
                if (history.getBeforeDrug() != null && !TextUtils.isEmpty(history.getBeforeDrug().toString())) {
                    ArrayList<DoseNameBean> doselis = gson.fromJson(history.getBeforeDrug().toString(), type);
                    StringBuffer buffer = new StringBuffer();
                    if (doselis.size() > 0) {
                        for (DoseNameBean tim : doselis) {
                            buffer.append(tim.getDrug() + "-" + tim.getDose() + " " + tim.getUnit() + "、");
                        }
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    // Content uses the same "drug-dose unit" entries joined by 、 as the header,
                    // and doseId is kept for later edits and deletes.
                    item.setContent(buffer.toString());
                    item.setRight(R.mipmap.right_arrow);
                    item.setDoseId(history.getId());
                    items.add(item);
                }
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else if (beans != null) {
            items.clear();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public void onError(String msg) {
        if (getActivity() == null) {
            return;
        }
        ToastUtil.showShort(getActivity(), msg);
    }

    /**
     * timeBuild is shared between querySuccess and its Runnable; historyList is reused and cleared
     * on each row tap.
     */
    private StringBuilder timeBuild;
    private List<HealthyDoseBean> historyList = new ArrayList<>();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent inte = new Intent(getActivity(), AddDoseHistoryActivity.class);

        // Reverses the title format built in querySuccess: the part before the first "-" is the
        // start time and the part after it the end time.
        String[] times = items.get(position).getTitle().split("-");
        inte.putExtra("startTime", times[0]);
        inte.putExtra("endTime", times[1]);
        inte.putExtra("doseId", items.get(position).getDoseId());

        historyList.clear();

        // Reverses the content format: "A-5 mg、B-10 mg" gives two beans, A with content 5 and unit
        // mg, and B with content 10 and unit mg.
        String[] dosess = items.get(position).getContent().split("、");
        for (String s : dosess) {
            String[] doss = s.split("-");
            HealthyDoseBean item = new HealthyDoseBean();
            item.setTitle(doss[0]);
            String[] unit = doss[1].split(" ");
            item.setContent(unit[0]);
            item.setUnit(unit[1]);
            item.setRight(R.mipmap.shut_off);
            item.setViewType(ITEM_ADD);
            item.setSelectDose(true);
            item.setTags(new ArrayList<String>());
            historyList.add(item);
        }
        // The cast holds because historyList was created as an ArrayList.
        inte.putParcelableArrayListExtra("histortList", (ArrayList<? extends Parcelable>) historyList);
        // ADD_CODE is reused so an edited record triggers the same reload as an added one.
        startActivityForResult(inte, ADD_CODE);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("删除过往服药记录")
                .setMessage("您确定要删除此条过往服药记录吗？")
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
                        // The delete request is sent first and the row is then removed locally;
                        // saveSuccess refreshes the adapter when the presenter reports back.
                        presenter.deleteDoseHistory(items.get(position).getDoseId());
                        items.remove(position);
                    }
                }).show();
        // Returning true marks the long press as handled.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }
}
