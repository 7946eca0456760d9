/*
 * Screen that shows the common-problem list as an expandable list. The layout and presenter are
 * created in setContentLayout, the group-expand listener is set in initView, and initData asks the
 * presenter for problems before attaching the adapter. The result arrives through
 * getProblemResult, which fills the adapter. Loading is shown with a ten-second timeout posted on
 * mHandler; dissmissLoading and onDestroy clear pending posts, so the timeout cannot fire after a
 * result has arrived or after the activity is gone.
 */
package cn.com.veltara.bracelet.me.problem.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.helper.LoadingUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.me.problem.adapter.ProblemAdapter;
import cn.com.veltara.bracelet.me.problem.model.PromblemBean;

import java.util.List;

public class CommonProblemActivity extends BaseActivity implements ProblemView {

    /**
     * Filled by the generated binding class from the layout's elv_common_problem view.
     */
    @BindView(R.id.elv_common_problem)
    ExpandableListView elvCommonProblem;

    private ProblemAdapter adapter;
    private ProblemPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_common_problem);
        initToolBar(R.string.title_common_problem);

        // Created here because initData calls presenter.getProblems and needs a non-null
        // presenter.
        presenter = new ProblemPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // 展开一个分组时收起其他分组
        elvCommonProblem.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapse every index other than the one just expanded, so only one answer is
                // open at a time.
                for (int i = 0; i < elvCommonProblem.getCount(); i++) {
                    if (groupPosition != i)
                        elvCommonProblem.collapseGroup(i);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the request; its outcome comes back through getProblemResult, which writes into
        // the adapter created next.
        presenter.getProblems();
        adapter = new ProblemAdapter(this);
        elvCommonProblem.setAdapter(adapter);
    }


    @Override
    public void showLoading() {
        LoadingUtil.show(this);
        // If no dismiss call clears this within 10000 ms, the dialog is closed and a network-error
        // toast is shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LoadingUtil.isShowing()) {
                    LoadingUtil.dismiss();
                    ToastUtil.showShort(CommonProblemActivity.this,"网络异常");
                }
            }
        }, 10000);
    }

    @Override
    public void dissmissLoading() {
        // Removes the pending timeout along with any other posts on this handler, so the
        // network-error toast does not appear after a result.
        mHandler.removeCallbacksAndMessages(null);
        if (LoadingUtil.isShowing()) {
            LoadingUtil.dismiss();
        }
    }

    @Override
    public void getProblemResult(boolean state, String msg, List<PromblemBean> problems) {
        // A toast appears whenever state is false or msg is non-empty; with state true and an
        // empty msg nothing is shown.
        if (!state || !TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
        // problems is null on error; the adapter then reports zero groups and the list empties.
        adapter.setPromblems(problems);
        adapter.notifyDataSetChanged();
    }



    @Override
    protected void onDestroy() {
        // Drop pending timeout runnables so they do not touch the dialog after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Used only for delayed posts; handleMessage adds nothing to the default handling.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

}
