/*
 * Shows the patient-sharing subset of community posts in a pull-to-refresh list. onActivityCreated
 * sets up the refresh colours, the RecyclerView and a CommunityPresenter, then requests the share
 * list. successData parses the JSON reply with Gson into ShareBean entries and keeps those whose
 * context is exactly "病友分享". On the main thread it replaces data and installs a new ShareAdapter
 * with its click listener. Tapping a row opens PatientShareActivity with that row's url. A pull
 * re-requests the list after one second through mHandler, which is cleared before the views are
 * unbound.
 */
package cn.com.veltara.bracelet.community.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.community.ThreadUtils;
import cn.com.veltara.bracelet.community.activity.PatientShareActivity;
import cn.com.veltara.bracelet.community.adapter.ShareAdapter;
import cn.com.veltara.bracelet.community.model.ShareBean;
import cn.com.veltara.bracelet.community.presenter.CommunityPresenter;
import cn.com.veltara.bracelet.community.view.CommunityClick;
import cn.com.veltara.bracelet.community.view.CommunityView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommunityShareFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CommunityView {
    /**
     * Shared by reference with each new adapter, so click positions resolve against the displayed
     * rows.
     */
    private List<ShareBean> data = new ArrayList<>();
    private ShareAdapter adapter;
    private CommunityPresenter presenter;
    @BindView(R.id.share_fragment)
    RecyclerView shareFragment;
    @BindView(R.id.share_refre)
    SwipeRefreshLayout shareRefre;
    Unbinder unbinder;

    /**
     * Serves only postDelayed for refresh; handleMessage adds nothing.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_share, container, false);
        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The refresh listener is set before the list and the presenter exist. A pull during the
        // first second is still served, because the runnable reads presenter only after the 1000
        // ms delay.
        initRefresh();
        shareFragment.setHasFixedSize(true);
        shareFragment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        shareFragment.addItemDecoration(new CommonDivider(getActivity()));
        presenter = new CommunityPresenter(this);
        // One share-list request per activity creation; the result arrives through successData.
        presenter.getShareList();
    }

    private void initRefresh() {
        shareRefre.setColorSchemeColors(Color.parseColor("#FFAC2F"), Color.parseColor("#00CED1"), Color.parseColor("#FF4500"));
        shareRefre.setOnRefreshListener(this);
    }

    /**
     * Needs adapter to be set, so it is called only from successData after a new adapter is built.
     */
    private void initClickListener() {
        adapter.setClick(new CommunityClick() {
            @Override
            public void onCollect(View view, int postion) {

            }

            @Override
            public void onUnCollect(View view, int postion) {

            }

            @Override
            public void onLiked(View view, int postion) {

            }

            @Override
            public void onUnLiked(View view, int postion) {

            }

            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(getActivity(), PatientShareActivity.class);
                // postion is an index into data, the list the adapter displays, so it picks the
                // tapped row's url.
                intent.putExtra("urls", data.get(postion).getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // After 1000 ms the list is requested again and the spinner is hidden immediately, without
        // waiting for the reply.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getShareList();
                shareRefre.setRefreshing(false);
            }
        }, 1 * 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending runnables are removed before unbinding because they use shareRefre, which unbind
        // sets to null.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void showToast(String cont) {
        ToastUtil.showShort(getActivity(), cont);
    }

    @Override
    public void successData(String result) {
        final List<ShareBean> filtered = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ShareBean>>() {
        }.getType();
        // The reply must be a JSON array of ShareBean objects. Parsing runs on the presenter's
        // callback thread.
        List<ShareBean> lists = gson.fromJson(result, type);
        for (int i = 0; i < lists.size(); i++) {
            // The match is exact and getContext() must be non-null for every entry. For example, 4
            // parsed entries with 1 match leave 1 row.
            if (lists.get(i).getContext().equals("病友分享")) {
                filtered.add(lists.get(i));
            }
        }
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Unlike the care-centre fragment, data is replaced before the view check. A late
                // result still updates data even when no view is left to show it.
                data.clear();
                data.addAll(filtered);
                // shareFragment is null after unbind. Building an adapter then is skipped.
                if (shareFragment == null) {
                    return;
                }
                adapter = new ShareAdapter(getActivity(), data);
                shareFragment.setAdapter(adapter);
                // The listener is attached before notifyDataSetChanged, so rows bound afterwards
                // receive clicks.
                initClickListener();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void error(String error) {
        // Errors are only shown as a short toast, leaving the current rows as they are.
        ToastUtil.showShort(getActivity(), error);
    }
}
