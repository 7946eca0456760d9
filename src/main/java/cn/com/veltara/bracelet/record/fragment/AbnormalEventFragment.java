/*
 * Lists locally stored abnormal events in a pull-to-refresh view and acts as the EventDetailView
 * for an EventDetailPresenter. Once the activity exists, it loads events from DBUtil into a
 * RecordEventAdapter and starts a download. Every successful server result reloads the events from
 * DBUtil and notifies the adapter through mHandler. A tap opens EventDetailActivity for that
 * event. A long press offers delete or mark as false alarm; each of these changes the Realm object
 * first, then sends the matching request.
 */
package cn.com.veltara.bracelet.record.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import cn.com.veltara.bracelet.common.fragment.BaseFragment;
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
 * The fragment is its own item click, long-click, presenter view and refresh listener, so all
 * callbacks share the fields below.
 */
public class AbnormalEventFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, EventDetailView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.abnormal_refresh)
    SwipeRefreshLayout abnormalRefresh;
    @BindView(R.id.rv_abnormal_event)
    RecyclerView rvAbnormalEvent;

    /**
     * Set in onCreateView and released in onDestroyView; the bound views are null outside that
     * span.
     */
    Unbinder unbinder;


    private RecordEventAdapter adapter;
    /**
     * Click positions from the adapter are used as indexes into this list.
     */
    private List<EventBean> events;
    private EventDetailPresenter presenter;
    /**
     * Assigned inside a Realm transaction so it can still be used after the transaction block
     * returns.
     */
    private EventBean bean;
    /**
     * Captured before deleteFromRealm, because Realm does not allow reading a deleted object.
     */
    private String deleteId = "";

    public static AbnormalEventFragment newInstance() {
        AbnormalEventFragment fragment = new AbnormalEventFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_abnormal_event, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Setup happens here rather than in onCreateView's caller path because it needs the views
        // bound in onCreateView.
        super.onActivityCreated(savedInstanceState);
        //初始化下拉刷新
        initRefresh();
        //配置RecyclerView
        rvAbnormalEvent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAbnormalEvent.addItemDecoration(new CommonDivider(getActivity()));
        // The adapter receives this same list instance, so the click positions line up with its
        // rows.
        events = DBUtil.getAbnormalEventData();
        adapter = new RecordEventAdapter(R.layout.item_record_event, events);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.openLoadAnimation(2);
        rvAbnormalEvent.setAdapter(adapter);
        // The presenter must exist before downloadEvent, and its results come back to changeResult
        // here.
        presenter = new EventDetailPresenter(this);
        //联网获取事件
        presenter.downloadEvent();
    }

    //初始化刷新整理
    private void initRefresh() {
        abnormalRefresh.setColorSchemeColors(Color.parseColor("#FFAC2F"), Color.parseColor("#00CED1"),
                Color.parseColor("#FF4500"));
        // The spinner scales in and stops 220 px down, and a pull of 360 px is needed to start a
        // refresh.
        abnormalRefresh.setProgressViewEndTarget(true, 220);
        abnormalRefresh.setDistanceToTriggerSync(360);
        abnormalRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls abnormalRefresh, which is why the delayed refresh task checks it before
        // use.
        unbinder.unbind();
    }

    /**
     * 点击事件跳转到详情页面
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("type", "change");
        // The detail screen receives the mode "change", the event id and the extra "event" set to
        // 0.
        intent.putExtra("id", events.get(position).getId());
        intent.putExtra("event", 0);
        intent.setClass(getActivity(), EventDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 长按跳出选择框修改事件
     *
     * @param adapter
     * @param view
     * @param position
     * @return
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        updateEvent(position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    //修改事件
    private void updateEvent(final int position) {
        // Item order must match the switch: 0 deletes, 1 marks as false alarm, 2 only closes.
        final String[] sexs = new String[]{"删除事件", "设为误报警事件", "取消"};
        new QMUIDialog.CheckableDialogBuilder(getActivity())
                .addItems(sexs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                // Deleting goes through a confirmation dialog, while marking as a
                                // false alarm takes effect at once.
                                deleteDialog(position);
                                break;
                            case 1:
                                setFalseAlert(position);
                                break;
                            case 2:
                                dialog.dismiss();
                            default:
                        }
                    }
                })
                .show();
    }


    //删除事件提示框
    private void deleteDialog(final int position) {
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
                        // The confirmed deletion runs only from the confirm action; cancel just
                        // closes the dialog.
                        deleteAlert(position);
                    }
                })
                .show();

    }

    //将事件设为误报警
    private void setFalseAlert(final int position) {
        // Changes to a managed Realm object must happen inside a transaction on an open Realm
        // instance.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                bean = events.get(position);
                bean.setIsfalsealert(1);
            }
        });
        // The request is built from the bean while the Realm is still open; after close, the
        // managed object can no longer be read.
        presenter.changeEvent(bean.getId(), bean);
        realm.close();
    }


    //删除事件
    private void deleteAlert(final int position) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                bean = events.get(position);
                deleteId = bean.getId();
                bean.deleteFromRealm();
            }
        });
        // The adapter is notified right after the local delete, so the row disappears before the
        // server replies.
        adapter.notifyDataSetChanged();
        realm.close();
        // The server delete uses the id saved inside the transaction, since the bean itself is
        // gone by now.
        presenter.deleteEvent(deleteId);
    }

    //刷新数据
    public void updateData() {
        // Events are reloaded from the database after each successful result, including edits and
        // deletes.
        events = DBUtil.getAbnormalEventData();
        // Posting through mHandler runs the notify on the looper of the thread that created the
        // fragment.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loading callbacks are no-ops here; no progress indicator is shown for edits.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dissmissLoading() {

    }

    @Override
    public void addResult(boolean state, String msg) {

    }

    @Override
    public void changeResult(boolean state, String msg) {
        // Success reloads the list; failure shows the server or network message as a toast.
        if (state) {
            updateData();
        } else {
            ToastUtil.showShort(getActivity(), msg);
        }
    }

    /**
     * Only used to post runnables; it handles no messages of its own.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onRefresh() {
        // The download starts after a 2000 ms delay, and the spinner stops as soon as the request
        // is sent, not when it returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.downloadEvent();
                if (abnormalRefresh != null) {
                    abnormalRefresh.setRefreshing(false);
                }
            }
        }, 2000);
    }
}
