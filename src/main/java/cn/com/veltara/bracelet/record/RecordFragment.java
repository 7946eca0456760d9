/*
 * Hosts the event record tab. It shows a toolbar, a two-tab strip tied to a ViewPager with the
 * abnormal-event and false-event lists, and a looping animation that opens a popup menu. A
 * MainPresenter is created once the activity exists, and it is asked to upload events on every
 * resume. The index of the selected tab is kept in a field. That index refreshes the matching list
 * and is passed to EventDetailActivity when the popup's add action is used.
 */
package cn.com.veltara.bracelet.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.fragment.BaseFragment;
import cn.com.veltara.bracelet.common.helper.LoadingUtil;
import cn.com.veltara.bracelet.main.MainPresenter;
import cn.com.veltara.bracelet.main.MainView;
import cn.com.veltara.bracelet.record.adapter.ViewPagerAdapter;
import cn.com.veltara.bracelet.record.detail.EventDetailActivity;
import cn.com.veltara.bracelet.record.fragment.AbnormalEventFragment;
import cn.com.veltara.bracelet.record.fragment.FalseEventFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件记录的主界面
 */
public class RecordFragment extends BaseFragment implements NavigationTabStrip.OnTabStripSelectedIndexListener, MainView {
    @BindView(R.id.record_title)
    TextView recordTitle;
    @BindView(R.id.record_toolbar)
    Toolbar recordToolbar;
    @BindView(R.id.nv_event)
    NavigationTabStrip nvEvent;
    @BindView(R.id.vp_event)
    ViewPager vpEvent;
    @BindView(R.id.record_anim)
    LottieAnimationView recordAnim;
    Unbinder unbinder;
    /**
     * The list outlives the view, so the isEmpty check in onActivityCreated keeps the same two
     * fragment instances when the view is rebuilt.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private AbnormalEventFragment abnormalEventFragment;
    private FalseEventFragment falseEventFragment;
    /**
     * Index of the last tab the strip finished selecting. It is 0 for abnormal events and 1 for
     * false events, and it starts at 0 to match the first page. It is sent as the "event" extra
     * when adding an event.
     */
    private int event = 0;

    /**
     * No arguments bundle is attached, so the fragment needs no setup values.
     */
    public static RecordFragment newInstance() {
        RecordFragment fragment = new RecordFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        // The unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recordTitle.setText(R.string.record);
        nvEvent.setStripType(NavigationTabStrip.StripType.LINE);
        // The title order must match the order of the fragments list, because onEndTabSelected
        // picks a fragment by the strip's index.
        nvEvent.setTitles(R.string.record_abnormal_event, R.string.record_false_event);

        if (fragments.isEmpty()) {
            abnormalEventFragment = new AbnormalEventFragment();
            falseEventFragment = new FalseEventFragment();
            fragments.add(abnormalEventFragment);
            fragments.add(falseEventFragment);
        }
        // A new adapter is built each time the view is created, but it reuses the retained
        // fragment instances.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        vpEvent.setAdapter(adapter);
        nvEvent.setViewPager(vpEvent);
        nvEvent.setOnTabStripSelectedIndexListener(this);
        // The presenter is created here, and onResume uses it. Since a fragment's
        // onActivityCreated runs before onResume, the presenter is set by then.
        presenter = new MainPresenter(this);
        initFabAnim();
    }

    @Override
    public void onResume() {
        super.onResume();
        // uploadEvent runs on every resume, including a return from EventDetailActivity or
        // UseMustKnowActivity.
        presenter.uploadEvent();
    }

    /**
     * 初始化动画
     */
    private void initFabAnim() {
        // getActivity() is non-null at this point because this is called from onActivityCreated.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loads ripple.json and its images from the app's assets and loops the animation
                // until the view goes away.
                recordAnim.setAnimation("ripple.json");
                recordAnim.setImageAssetsFolder("img");
                recordAnim.loop(true);
                recordAnim.playAnimation();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null, while the fragments list and the presenter
        // are kept.
        unbinder.unbind();
    }

    @Override
    public void onStartTabSelected(String title, int index) {

    }

    @Override
    public void onEndTabSelected(String title, int index) {
        event = index;
        // Index 0 refreshes the abnormal list, and any other index refreshes the false list.
        if (index == 0) {
            abnormalEventFragment.updateData();
        } else {
            falseEventFragment.updateData();
        }
    }

    public void updateData() {
        // The refresh runs 100 ms later on the calling thread's Looper. It always targets the
        // abnormal list, whatever tab is selected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                abnormalEventFragment.updateData();
            }
        },100);
    }

    private MainPresenter presenter;

    @Override
    public void showLoading() {
        LoadingUtil.show(getActivity());
    }

    @Override
    public void dissmissLoading() {
        if (LoadingUtil.isShowing()) {
            LoadingUtil.dismiss();
        }
    }

    /**
     * These MainView callbacks are left empty on this screen.
     */
    @Override
    public void carefitValue(String alue) {

    }

    @Override
    public void success() {

    }

    /**
     * The popup is created on the first click and reused afterwards, so its listener is set only
     * once.
     */
    MoreWindow mMoreWindow;

    @OnClick(R.id.record_anim)
    public void onViewClicked() {
        showMoreWindow(recordAnim);
    }

    private void showMoreWindow(View view) {
        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(getActivity());
            mMoreWindow.init();
            mMoreWindow.setMoreListener(new MoreWindow.moreListener() {
                @Override
                public void addEvent(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "add");
                    // Tells the detail screen which list the new event belongs to, using the
                    // current tab index.
                    intent.putExtra("event", event);
                    intent.setClass(getActivity(), EventDetailActivity.class);
                    startActivity(intent);
                    // The add action closes the popup after starting the detail screen. The
                    // usage-notes action leaves it open.
                    mMoreWindow.dismiss();
                }

                @Override
                public void useMustKnow(View view) {
                    Intent intent = new Intent(getActivity(), UseMustKnowActivity.class);
                    startActivity(intent);
                }
            });
        }

        mMoreWindow.showMoreWindow(view, 100);
    }
}
