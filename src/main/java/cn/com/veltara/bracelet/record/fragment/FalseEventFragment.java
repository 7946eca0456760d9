/*
 * Shows the events stored as false alarms in the local Realm database in a pull-to-refresh list,
 * and lets the user open, delete or reclassify each one. Views are bound in onCreateView. Then
 * onActivityCreated loads the list from DBUtil, wires up the adapter and asks EventDetailPresenter
 * to download fresh false events. A long press opens a three-item menu; each choice changes the
 * Realm object inside a transaction and then passes the change to the presenter. The presenter
 * reports back through the EventDetailView callbacks such as changeResult. These paths share the
 * events list, the adapter and mHandler, and all of them assume the views are still bound.
 */
package cn.com.veltara.bracelet.record.fragment;

import android.content.DialogInterface;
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
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.record.adapter.RecordEventAdapter;
import cn.com.veltara.bracelet.record.detail.EventDetailActivity;
import cn.com.veltara.bracelet.record.detail.EventDetailPresenter;
import cn.com.veltara.bracelet.record.detail.EventDetailView;
import cn.com.veltara.bracelet.record.model.EventBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.realm.Realm;

import java.util.List;

/**
 * 误报事件Fragment
 */
public class FalseEventFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        SwipeRefreshLayout.OnRefreshListener, EventDetailView {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; each bind needs
     * exactly one unbind, because a second unbind throws.
     */
    Unbinder unbinder;
    @BindView(R.id.false_event_refresh)
    SwipeRefreshLayout falseEventRefresh;
    @BindView(R.id.rv_false_event)
    RecyclerView rvFalseEvent;
    private RecordEventAdapter adapter;
    /**
     * Positions from the click callbacks index into this list, so it must stay in the same order
     * as the rows the adapter shows.
     */
    private List<EventBean> events;
    private EventDetailPresenter presenter;
    /**
     * Bound to the looper of the thread that creates the fragment; adapter refreshes and the
     * delayed pull-to-refresh work run on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * These are fields rather than locals because the anonymous Realm.Transaction bodies assign
     * them, and Java inner classes can only read effectively final locals.
     */
    private EventBean bean;
    private String deleteId = "";

    public static FalseEventFragment newInstance() {

        FalseEventFragment fragment = new FalseEventFragment();

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_false_event, container, false);
        // The @BindView fields stay null until this runs and become null again after
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views are non-null here.
        initRefresh();
        rvFalseEvent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFalseEvent.addItemDecoration(new CommonDivider(getActivity()));
        events = DBUtil.getFalseEventData();
        adapter = new RecordEventAdapter(R.layout.item_record_event, events);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.openLoadAnimation(2);
        rvFalseEvent.setAdapter(adapter);
        presenter = new EventDetailPresenter(this);
        // Called after the adapter is attached, so any list refresh the presenter triggers has an
        // adapter to notify.
        presenter.downloadFalseEvent();//更新误报事件
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending pull-to-refresh runnable before unbinding, because that runnable calls
        // falseEventRefresh, which unbind sets to null.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //更改误报事件信息
        Intent intent = new Intent();
        // Extras read by EventDetailActivity; the id selects the event, and the other two values
        // are passed as they stand.
        intent.putExtra("type", "change");
        intent.putExtra("id", events.get(position).getId());
        intent.putExtra("event", 1);
        intent.setClass(getActivity(), EventDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 下拉刷新初始化
     */
    private void initRefresh() {
        falseEventRefresh.setColorSchemeColors(Color.parseColor("#FFAC2F"), Color.parseColor("#00CED1"), Color.parseColor("#FF4500"));
        // Distances are in pixels: the spinner settles 220 px down, and a pull of 360 px starts a
        // refresh, which reaches onRefresh through the listener set below.
        falseEventRefresh.setProgressViewEndTarget(true, 220);
        falseEventRefresh.setDistanceToTriggerSync(360);
        falseEventRefresh.setOnRefreshListener(this);
    }

    /**
     * 更新数据
     */
    public void updateData() {
        // Reloads from the database, then posts the adapter refresh so it runs on mHandler's
        // thread even when changeResult is called from another thread.
        events = DBUtil.getFalseEventData();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        updateEvent(position);
        // Returning true consumes the long press, so the item's click action does not also fire.
        return true;
    }

    private void updateEvent(final int position) {
        // Menu indexes match the switch below: 0 deletes, 1 marks the event as an abnormal alert,
        // 2 cancels; for example, tapping the second entry gives which = 1 and calls
        // setFalseAlert.
        String[] sexs = new String[]{"删除事件", "设为异常报警事件", "取消"};
        new QMUIDialog.CheckableDialogBuilder(getActivity())
                .addItems(sexs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The menu is closed before any follow-up dialog opens.
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                deleteDialog(position);
                                break;
                            case 1:
                                setFalseAlert(position);
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * 删除事件
     *
     * @param position
     */
    private void deleteDialog(final int position) {
        // Only the confirm action reaches deleteAlert; cancel just closes the dialog.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("删除事件")
                .setMessage("您确定要删除此条事件吗？")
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
                        deleteAlert(position);
                    }
                })
                .show();
    }

    /**
     * 删除本地事件
     *
     * @param position
     */
    private void deleteAlert(final int position) {
        // Each getDefaultInstance is matched by the close below, since Realm counts open instances
        // per thread.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                bean = events.get(position);
                // The id is read before deleteFromRealm because a deleted Realm object can no
                // longer be read.
                deleteId = bean.getId();
                bean.deleteFromRealm();
            }
        });
        adapter.notifyDataSetChanged();
        // The presenter gets the id saved in deleteId, since the row itself is already gone.
        presenter.deleteEvent(deleteId);
        realm.close();
    }

    /**
     * 设为异常报警事件
     *
     * @param position
     */
    private void setFalseAlert(final int position) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                bean = events.get(position);
                // Writes 0 to isfalsealert; executeTransaction commits this before the presenter
                // sends the change.
                bean.setIsfalsealert(0);
            }
        });
        // Reads bean after the commit but before close, while this Realm instance is still open.
        presenter.changeEvent(bean.getId(), bean);
        realm.close();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Waits 2000 ms, starts the download, then hides the spinner as soon as downloadFalseEvent
        // returns rather than when its results arrive.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.downloadFalseEvent();
                falseEventRefresh.setRefreshing(false);
            }
        }, 2000);
    }


    /**
     * 显示加载
     */
    @Override
    public void showLoading() {

    }

    /**
     * 加载结束
     */
    @Override
    public void dissmissLoading() {

    }

    @Override
    public void addResult(boolean state, String msg) {

    }

    @Override
    public void changeResult(boolean state, String msg) {
        // On success the list is reloaded from the database; on failure the presenter's message is
        // shown as a short toast.
        if (state) {
            updateData();
        } else {
            ToastUtil.showShort(getActivity(), msg);
        }

    }
}
