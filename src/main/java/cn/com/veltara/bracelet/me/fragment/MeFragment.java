/*
 * Builds the personal-centre screen: a three-column grid of ten entries below a header with
 * avatar, name, ID, completeness percentage, a settings shortcut, a device shortcut and two report
 * panels. The header is filled from the locally stored user (DBUtil). PersonInfoPresenter
 * callbacks such as querySuccess, uploadAvatarResult and personInfo write their results back into
 * the views. The presenter is created in onActivityCreated and queried again on every onResume.
 * Device connection state comes both from a stored preference flag on resume and from EventBus
 * events. Choosing an avatar goes through GalleryFinal to presenter.uploadAvatar, and a low
 * completeness score on the first query schedules a prompt dialog whose confirm button broadcasts
 * "healthy".
 */
package cn.com.veltara.bracelet.me.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.fragment.BaseFragment;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;
import cn.com.veltara.bracelet.community.LogUtils;
import cn.com.veltara.bracelet.me.adapter.PersonCenterAdapter;
import cn.com.veltara.bracelet.me.device.activity.MyDeviceActivity;
import cn.com.veltara.bracelet.me.favorite.FavoriteActivity;
import cn.com.veltara.bracelet.me.healthy.AnalysisReportActivity;
import cn.com.veltara.bracelet.me.healthy.CaseReportActivity;
import cn.com.veltara.bracelet.me.healthy.ConnectBleBean;
import cn.com.veltara.bracelet.me.healthy.HealthyProgressBean;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.attack.AttackInformationActivity;
import cn.com.veltara.bracelet.me.healthy.baseinf.BaseInformationActivity;
import cn.com.veltara.bracelet.me.healthy.cure.CureStepActivity;
import cn.com.veltara.bracelet.me.healthy.dose.DoseInformationActivity;
import cn.com.veltara.bracelet.me.healthy.inspect.InspectResultActivity;
import cn.com.veltara.bracelet.me.healthy.sicken.SickenHistoryActivity;
import cn.com.veltara.bracelet.me.operationguide.OperationGuideActivity;
import cn.com.veltara.bracelet.me.personinfo.presenter.PersonInfoPresenter;
import cn.com.veltara.bracelet.me.personinfo.view.PersonInfoView;
import cn.com.veltara.bracelet.me.problem.activity.CommonProblemActivity;
import cn.com.veltara.bracelet.me.setting.SettingActivity;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MeFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, PersonInfoView {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bound by ButterKnife in onCreateView and released through unbinder in onDestroyView.
     */
    @BindView(R.id.rv_me)
    RecyclerView rvMe;
    Unbinder unbinder;
    /**
     * Created in onActivityCreated; onResume and the avatar picker callback rely on it already
     * being set.
     */
    private PersonInfoPresenter presenter;
    /**
     * titles, icons and waves are parallel arrays of ten entries each. Index i of each array
     * builds grid item i, and onItemClick uses the same order to pick the target screen.
     * Reordering one array therefore means reordering the other two and the switch cases as well.
     */
    private int[] titles = {R.string.me_base_informtion, R.string.me_sicken_history, R.string.me_attack_informtion, R.string.me_medication_history, R.string.me_inspeck_result, R.string.me_cure_measures, R.string.me_my_device, R.string.me_favorite,
            R.string.me_opration_guide, R.string.me_common_problem};
    private int[] icons = {R.mipmap.basic_information, R.mipmap.disease_history, R.mipmap.seizure_information, R.mipmap.medicine_information, R.mipmap.inspect_result, R.mipmap.treatment_measures,
            R.mipmap.me_device_icon, R.mipmap.me_favorite_icon, R.mipmap.me_operation_guide_icon, R.mipmap.me_common_problem_icon};
    private int[] waves = {R.drawable.wave_blue, R.drawable.wave_yello, R.drawable.wave_green, R.drawable.wave_green, R.drawable.wave_red,
            R.drawable.wave_blue, R.drawable.wave_blue_top, R.drawable.wave_yello_top, R.drawable.wave_green_top, R.drawable.wave_red};
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvId;
    private ImageView meSet;
    private ImageView meConnect;
    private LinearLayout caseReport;
    private LinearLayout analysisReport;
    private TextView infoProgress;
    /**
     * Last completeness percentage received in querySuccess; it is 0 until the first result
     * arrives.
     */
    private int dataIrogress= 0;
    /**
     * Cleared by the first querySuccess that reaches the prompt check, so the low-completeness
     * prompt is scheduled at most once per fragment instance.
     */
    private boolean isFirst=true;
    private String mParam1;
    private String mParam2;
    /**
     * The completeness prompt currently shown, kept so that a new prompt can close the old one and
     * the dialog's buttons can dismiss it.
     */
    private Dialog dialog;
    /**
     * Created with the looper of the thread that constructs the fragment; used only to delay the
     * completeness prompt.
     */
    private Handler mHandler=new Handler();

    /**
     * The host activity as listener, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public MeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeFragment.
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The values go into the argument bundle rather than fields, so they survive the system
        // recreating the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the no-argument constructor, which
        // leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // This binding fills rvMe, and onActivityCreated uses rvMe, so it must run first.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Three vertical columns, so the ten items fill four rows, with one item in the last row.
        rvMe.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        List<CommonListItem> list = new ArrayList<>();
        // The loop bound comes from icons, so titles and waves need at least as many entries. The
        // title text is stored as the item's detail and the wave drawable as detailInt, for
        // PersonCenterAdapter to render.
        for (int i = 0; i < icons.length; i++) {
            CommonListItem item = new CommonListItem();
            item.setIcon(icons[i]);
            item.setDetail(getString(titles[i]));
            item.setDetailInt(waves[i]);
            list.add(item);
        }
        PersonCenterAdapter adapter = new PersonCenterAdapter(R.layout.item_me_healthy, list);

        // Inflated without a parent because the adapter places it as its header row.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_person_center, null);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvId = (TextView) view.findViewById(R.id.tv_id);
        infoProgress= (TextView) view.findViewById(R.id.tv_info_progress);
        meSet= (ImageView) view.findViewById(R.id.me_set_img);
        meConnect= (ImageView) view.findViewById(R.id.me_connect_img);
        /*健康同步组件*/
        caseReport= (LinearLayout) view.findViewById(R.id.healthy_case_report);
        analysisReport= (LinearLayout) view.findViewById(R.id.healthy_analysis_report);
        //设置医案报告、分析报告背景颜色
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            caseReport.setBackgroundResource(R.drawable.healthy_report_wave);
            analysisReport.setBackgroundResource(R.drawable.healthy_report_wave);
        }
        //头像设置
        if (DBUtil.getUser() != null && DBUtil.getUser().getRealName() != null) {
            tvName.setText(DBUtil.getUser().getRealName());
        } else {
            tvName.setText("未设置");
        }
        // Shown only when the user and its id are non-null; the text displayed is the user's code.
        if (DBUtil.getUser() != null && DBUtil.getUser().getId() != null) {
            tvId.setText("ID:" + DBUtil.getUser().getCode());
        } else {
            tvId.setText("无");
        }
        // Without a stored avatar, the image view keeps its layout image; with one, Glide shows
        // the default avatar until the stored one loads.
        if (DBUtil.getUser() != null && DBUtil.getUser().getAvatar() != null) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.me_default_avatar);
            Glide.with(this).load(DBUtil.getUser().getAvatar()).apply(options).into(ivAvatar);
        }
        //点击事件
        headListener();
        // The header and click listener are attached before the adapter is handed to the list.
        adapter.addHeaderView(view);
        adapter.setOnItemClickListener(this);
        rvMe.setAdapter(adapter);
        presenter = new PersonInfoPresenter(this);
        // The presenter was constructed with this fragment, so it reports back through the
        // PersonInfoView callbacks below.
        presenter.getPersonInfo();
        // The guard prevents a second registration if this method runs again on the same instance;
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 头部各控件点击事件
     */
    private void headListener() {
        // Tapping the avatar opens the single-photo picker; the other header views open their
        // screens with plain intents.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyAvatar();
            }
        });
        //设置
        meSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),SettingActivity.class);
                startActivity(intent);
            }
        });
        //蓝牙连接
        meConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),MyDeviceActivity.class);
                startActivity(intent);
            }
        });
        /*医案报告*/
        caseReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), CaseReportActivity.class);
                startActivity(intent);
            }
        });
        /*分析报告*/
        analysisReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),AnalysisReportActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads the avatar and name from the stored user. Unlike the initial setup, it leaves the ID
     * untouched and keeps the previous name when the stored name is null. It is called from
     * onResume, personInfo and a successful avatar upload, and it uses ivAvatar and tvName, so
     * onActivityCreated must have run first.
     */
    public void updateInfo() {
        if (DBUtil.getUser() != null) {
            if (DBUtil.getUser().getAvatar() != null) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.me_default_avatar);
                Glide.with(this).load(DBUtil.getUser().getAvatar()).apply(options).into(ivAvatar);
            }
            if (DBUtil.getUser() != null && DBUtil.getUser().getRealName() != null) {
                tvName.setText(DBUtil.getUser().getRealName());
            }
        }

    }


    /**
     * Forwards the URI to the host's listener when one is attached; after onDetach it does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here with a RuntimeException naming
        // the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the activity after detaching.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding; rvMe must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("isRegister",false);  //进入病历页面，是否属于注册状态
        switch (position) {
            case 0:
                intent.setClass(getActivity(), BaseInformationActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent.setClass(getActivity(), SickenHistoryActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent.setClass(getActivity(), AttackInformationActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent.setClass(getActivity(), DoseInformationActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent.setClass(getActivity(), InspectResultActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent.setClass(getActivity(), CureStepActivity.class);
                startActivity(intent);
                break;
            case 6:
                intent.setClass(getActivity(), MyDeviceActivity.class);
                startActivity(intent);
                break;
            case 7:
                intent.setClass(getActivity(), FavoriteActivity.class);
                startActivity(intent);
                break;
            case 8:
                intent.setClass(getActivity(), OperationGuideActivity.class);
                startActivity(intent);
                break;
            case 9:
                intent.setClass(getActivity(), CommonProblemActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }


    /**
     * Opens the single-photo gallery with request code 100 and checks for the same code in the
     * callback. Only the first selected photo is used, and its path goes to the presenter on the
     * UI thread. Picker failures and thrown exceptions are only logged.
     */
    private void modifyAvatar() {
        try {
            GalleryFinal.openGallerySingle(100, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    if (reqeustCode == 100) {
                        // Relies on a successful result holding at least one photo.
                        final String avatarPath = resultList.get(0).getPhotoPath();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                presenter.uploadAvatar(avatarPath);
                            }
                        });
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    LogUtils.e(errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.showBlackDialog(getActivity(), "正在修改，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void uploadAvatarResult(boolean state, String avtarUrl, String msg) {
        // On success, the header is re-read from the stored user and the returned URL is only
        // logged; on failure, the presenter's message is shown as a toast.
        if (state) {
            updateInfo();
            LogUtils.e(avtarUrl);
        } else {
            ToastUtil.showShort(getActivity(), msg);
        }
    }

    @Override
    public void querySuccess(String result) {
        //获取当前资料完整度
        Gson gson=new Gson();
        HealthyProgressBean bean=gson.fromJson(result,HealthyProgressBean.class);
        dataIrogress=bean.getValue();
        final Activity activity = getActivity();
        // Returning here when detached also skips the first-time check, so isFirst stays true and
        // a later result can still schedule the prompt.
        if (activity == null) {
            return;
        }
        // Posted to the UI thread so the text is set there, whichever thread delivers the result.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoProgress.setText("资料完整度 " + dataIrogress + "%");
            }
        });
        //首次查询且资料完整度低于50%时延时弹窗提示
        if (isFirst){
            isFirst=false;
            // For example, a value of 40 schedules the prompt 6000 ms later, while 50 or more
            // shows nothing; later results never schedule the prompt again.
            if (dataIrogress<50){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCompleteHealthy();
                    }
                },6*1000);
            }
        }
    }

    @Override
    public void personInfo(String result) {
        // The result text is ignored; the header is refreshed from the stored user instead.
        updateInfo();
    }

    /*完善健康信息*/
    private void showCompleteHealthy(){
        // Closing any earlier prompt first keeps two dialogs from stacking.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // 仅在当前Activity有效时弹窗
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.healty_dialog, null);
            TextView cance= (TextView) view.findViewById(R.id.healthy_cance);
            TextView sure= (TextView) view.findViewById(R.id.healty_sure);
            cance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The confirm button closes the dialog and broadcasts the action "healthy" for any
            // registered receiver to handle.
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intentRe=new Intent();
                    intentRe.setAction("healthy");//广播通知去完善健康信息
                    getContext().sendBroadcast(intentRe);
                }
            });
            dialog = new Dialog(getActivity());
            dialog.setContentView(view);
            // A transparent window background lets the inflated layout supply its own shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
            dialog.show();
            // The width is applied after show(); for example, a 1080px-wide screen gives an 810px
            // dialog.
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int displayWidth = dm.widthPixels;
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = (int) (displayWidth * 0.75); // 宽度为屏幕的75%
            dialog.setCanceledOnTouchOutside(true); // 外部点击取消
            dialog.getWindow().setAttributes(p);    //设置生效
        }
    }

    @Override
    public void onError(String message) {
        ToastUtil.showShort(getActivity(), message);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen refreshes the header and requests a new completeness value,
        // which arrives in querySuccess.
        updateInfo();
        presenter.queryHealthyProgress();
        //连接设备，修改图标背景颜色
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SPUtil.getBoolean(getActivity(),"isConnect",false)){
                    meConnect.setImageResource(R.mipmap.me_bg_connection);
                }else {
                    meConnect.setImageResource(R.mipmap.me_bg_unconected);
                }

            }
        });
    }

    /**
     * 事件总线：设备连接状态变化
     */
    @Subscribe
    public void messageEventBus(final ConnectBleBean event){
        // Keeps the icon in step with connection events while the fragment is registered,
        // switching to the UI thread whatever thread posted the event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.isConnect()){
                    meConnect.setImageResource(R.mipmap.me_bg_connection);
                }else {
                    meConnect.setImageResource(R.mipmap.me_bg_unconected);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
