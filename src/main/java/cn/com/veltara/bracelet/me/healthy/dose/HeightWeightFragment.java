/*
 * Lists height and weight records loaded through HeightWeightPresenter and lets the user add, open
 * or delete them. initList builds the adapter over items before the presenter exists, and each
 * onResume asks the presenter for the full list, which querySuccess parses from JSON into items in
 * place. Adding a record or tapping a row opens AddHeightWeightActivity without a request code, so
 * the list changes only through the next resume. A confirmed long press stores the row's id in
 * deleteId before sending the delete, and deleteSuccess then removes the matching row.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.adapter.HeightWeightAdapter;
import cn.com.veltara.bracelet.me.healthy.dose.model.HeightWeightBean;
import cn.com.veltara.bracelet.me.healthy.dose.presenter.HeightWeightPresenter;
import cn.com.veltara.bracelet.me.healthy.dose.view.HeightWeightView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HeightWeightFragment extends Fragment implements HeightWeightView, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.height_weight_list)
    RecyclerView heightWeightList;
    @BindView(R.id.btn_height_weight)
    Button btnHeightWeight;
    Unbinder unbinder;
    private HeightWeightAdapter adapter;
    /**
     * Backing list of the adapter; every update clears or edits it in place so the adapter keeps
     * the same instance.
     */
    private List<HeightWeightBean> items;
    private HeightWeightPresenter presenter;
    /**
     * Id of the row whose delete request is pending. deleteSuccess removes the row whose id
     * matches deleteId. A second confirmation before the reply overwrites it.
     */
    private String deleteId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_height_weight, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
        // The presenter is created after the list is set up, and still before onResume first uses
        // it.
        presenter = new HeightWeightPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, which is how added or edited records appear
        // after returning.
        presenter.getHeightList();
    }

    private void initList() {
        heightWeightList.setLayoutManager(new LinearLayoutManager(getActivity()));
        heightWeightList.addItemDecoration(new CommonDivider(getActivity()));
        items = new ArrayList<>();
        adapter = new HeightWeightAdapter(R.layout.item_height_weight, items);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        heightWeightList.setAdapter(adapter);
    }

    @OnClick(R.id.btn_height_weight)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), AddHeightWeightActivity.class));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), AddHeightWeightActivity.class);
        // Only the record's id is passed; the opened screen works from that id.
        intent.putExtra("heightId", items.get(position).getId());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("删除此条记录")
                .setMessage("您确定要删除此条记录吗？")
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
                        // The id is remembered so deleteSuccess can find the row by id rather than
                        // by position.
                        deleteId = items.get(position).getId();
                        presenter.deleteHeightWeight(items.get(position).getId());
                    }
                }).show();
        return true;
    }

    @Override
    public void showLoading() {
        LoadingDialog.showBlackDialog(getActivity(), "正在加载，请稍等...");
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
        // items is updated before the detached check, so the data is current even if the refresh
        // is skipped.
        items.clear();
        Type type = new TypeToken<ArrayList<HeightWeightBean>>() {
        }.getType();
        Gson gson = new Gson();
        // The reply is expected to be a JSON array of records.
        List<HeightWeightBean> list = gson.fromJson(result, type);
        items.addAll(list);

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void deleteSuccess(String result) {
        // Removes only the first row whose id equals deleteId; if none matches, items stays as it
        // was.
        for (int i = 0; i < items.size(); i++) {
            if (deleteId != null && deleteId.equals(items.get(i).getId())) {
                items.remove(i);
                break;
            }
        }

        // Without an attached activity there is no UI thread to post the refresh to.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onError(String msg) {
        if (getActivity() == null) {
            return;
        }
        ToastUtil.showShort(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }
}
