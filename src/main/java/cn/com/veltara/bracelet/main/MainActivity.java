/*
 * Hosts the four-tab main screen and keeps the paired bracelet connected over Bluetooth for as
 * long as the activity lives. initView must run before initData, because initView creates the
 * presenter that initData calls. initData registers this activity for the Bluetooth helper's event
 * and state callbacks and, 2500 ms later, starts a connect attempt when a MAC address and token
 * are stored. Connection results arrive through the connect callback and btState; both update the
 * Home tab and drive retries through mHandler, disconnectNum and isFirst. Device events become
 * saved alert records, with an SMS for real alerts, and broadcasts let other screens log out,
 * refresh the connection view or switch tabs.
 */
package cn.com.veltara.bracelet.main;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.bluetooth.BTLogic;
import cn.com.veltara.bracelet.common.bluetooth.HexUtils;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTHasEventCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTStateCallBack;
import cn.com.veltara.bracelet.common.helper.AppUtil;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.common.helper.LocationUtil;
import cn.com.veltara.bracelet.common.helper.PhoneSmsUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.community.CommunityFragment;
import cn.com.veltara.bracelet.home.HomeFragment;
import cn.com.veltara.bracelet.me.device.activity.DeviceUpdateActivity;
import cn.com.veltara.bracelet.me.fragment.MeFragment;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.record.RecordFragment;
import cn.com.veltara.bracelet.record.model.AutoEventBean;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the listener for the bottom bar, the fragments, the Bluetooth helper, the presenter's
 * view callbacks and the permission library, so all of these report back into this one object.
 */
public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener,

        HomeFragment.OnFragmentInteractionListener, CommunityFragment.OnFragmentInteractionListener,

        MeFragment.OnFragmentInteractionListener,BTHasEventCallback,BTStateCallBack,MainView,
        EasyPermissions.PermissionCallbacks{

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    private int currentIndex;

    private BluetoothAdapter mBluetoothAdapter;

    private HomeFragment homeFragment;

    private RecordFragment recordFragment;

    private CommunityFragment communityFragment;

    private MeFragment meFragment;

    private boolean isFirst = true;

    private boolean isConnect = false;

    /**
     * Delay in milliseconds used in three places: before the first connect after startup, before
     * each connect attempt inside connectDevice, and before a scheduled retry.
     */
    private final int BLUETOOTH_TIME = 2500;

    private boolean mIsExit;

    private MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so broadcasts are handled for the whole
        // life of the activity, including while it sits in the background.
        registerReceiver(receiver,getFilter());
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        super.initView();

        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.mipmap.bottom_nav_home_selected, R.string.nav_title_home)
                        .setInactiveIcon(getResources().getDrawable(R.mipmap.bottom_nav_home)))
                .addItem(new BottomNavigationItem(R.mipmap.bottom_nav_record_selected, R.string.nav_title_record)
                        .setInactiveIcon(getResources().getDrawable(R.mipmap.bottom_nav_record)))
                .addItem(new BottomNavigationItem(R.mipmap.bottom_nav_commity_selected, R.string.nav_title_community)
                        .setInactiveIcon(getResources().getDrawable(R.mipmap.bottom_nav_commity)))
                .addItem(new BottomNavigationItem(R.mipmap.bottom_nav_me_selected, R.string.nav_title_me)
                        .setInactiveIcon(getResources().getDrawable(R.mipmap.bottom_nav_me)))
                .initialise();
        bottomNavigationBar.setTabSelectedListener(this);
        FragmentManager fm = getSupportFragmentManager();
        // Fragments are looked up by their class name, which is the same tag hideFragment uses
        // when adding them. After the activity is recreated, the existing instances are reused
        // instead of new copies being added on top of them.
        homeFragment = (HomeFragment) fm.findFragmentByTag(HomeFragment.class.getName());
        recordFragment = (RecordFragment) fm.findFragmentByTag(RecordFragment.class.getName());
        communityFragment = (CommunityFragment) fm.findFragmentByTag(CommunityFragment.class.getName());
        meFragment = (MeFragment) fm.findFragmentByTag(MeFragment.class.getName());
        // Shows Home at startup. onTabSelected creates and adds the Home fragment if the lookup
        // above found none.
        onTabSelected(0);

        presenter = new MainPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on the presenter built in initView, so this method must not run before initView.
        presenter.haveMacAdress();
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Request code 200 is the value onPermissionsGranted checks before it records the
            // isOpenLocation flag.
            EasyPermissions.requestPermissions(this, "癫痫管家连接设备需要请求定位、读写文件权限",
                    200, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }else {
            SPUtil.put(MainActivity.this,"isOpenLocation",true);
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        LocationUtil.isGpsOpen(this);
        NewBTHelper.getInstance().initBT(this);
        NewBTHelper.getInstance().setHasEventCallback(this);
        NewBTHelper.getInstance().setBtStateCallBack(this);
        // The first connection and the upload service start only after the 2500 ms delay, and only
        // if the activity has not been destroyed by then. onDestroy clears every pending task on
        // mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initDevice();
                startService(new Intent(MainActivity.this,UpLoadService.class));
            }
        },BLUETOOTH_TIME);
        LocationUtil.getBaiduLocation();
    }
    /**
     * Connects only when a MAC address is stored and the token is longer than one character. An
     * empty token or a one-character token skips the attempt, and no loading dialog is shown in
     * that case.
     */
    public void initDevice(){
        String macAddress = SPUtil.getString(this, "macAddress", "");
        if(macAddress.length() != 0){
            String token_info = SPUtil.getString(this, "token", "");
            if(token_info.length() > 1){
                LoadingDialog.showBlackDialog(App.activity, "正在连接设备...");
                connectDevice();
            }
        }
    }

    /**
     * 打开蓝牙
     */
    private void openBlue() {
        // enable() and disable() return before the adapter actually changes state. connectDevice
        // waits 2500 ms after calling openBlue before it tries to connect.
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
    }
    /**
     * 关闭蓝牙
     */
    private void closeBlue(){
        if(mBluetoothAdapter.isEnabled()){
            mBluetoothAdapter.disable();
        }
    }

    /**
     * Created during field initialisation, which happens on the main thread, so every posted
     * runnable runs on the UI thread. handleMessage adds no behaviour; the handler is used only to
     * delay tasks.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Counts failed connect results since the last reset. It is cleared when the count passes 3,
     * and it does not change when a connection succeeds.
     */
    private int disconnectNum = 0;
    /**
     * Retry task scheduled after a disconnect or after repeated failures. It skips the reconnect
     * if the helper already reports a connection. Every successful connection removes it from
     * mHandler.
     */
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            if (!NewBTHelper.getInstance().isConnect()) {
                connectDevice();
            }
        }

    };

    /**
     * 连接设备
     */
    public  void connectDevice() {
        // The lock covers only turning Bluetooth on and posting the delayed task. The connection
        // attempt itself runs later on the handler's thread, outside this block.
        synchronized (this) {
            openBlue();
            mHandler.postDelayed( new Runnable() {
                @Override
                public void run() {

                    String token_info = SPUtil.getString(MainActivity.this, "token", "");
                    if (token_info.length() > 1 ){
                    Object o = SPUtil.get(MainActivity.this, "macAddress", "");
                    String s = o.toString();
                    if(s.length() > 1){
                        BTLogic.getInstance().connectNewBleDevice(new BTLogic.ConnectResult() {
                            @Override
                            public void result(Boolean state) {
                                LoadingDialog.dismiss();
                                // The MAC address is read again when the result arrives. If it was
                                // cleared while the attempt was running, the result is ignored,
                                // and the device is disconnected and Bluetooth turned off.
                                if (SPUtil.get(MainActivity.this, "macAddress", "").toString().trim().length() < 1) {
                                    NewBTHelper.getInstance().disConnectDevice();

                                    closeBlue();
                                } else if (state) {
                                    isConnect = true;
                                    isFirst = true;
                                    homeFragment.setConnectView();
                                    if (runnable != null) {
                                        mHandler.removeCallbacks(runnable);
                                    }
                                    ToastUtil.showShort(MainActivity.this, "连接成功！！！");
                                } else {
                                    if (!NewBTHelper.getInstance().isConnect()) {
                                        isConnect = false;
                                        homeFragment.setDisConnectView();
                                        // Retry policy: failures 1 to 3 call connectDevice again
                                        // at once, and each of those calls waits another 2500 ms.
                                        // On the 4th failure the counter resets, Bluetooth is
                                        // turned off, and the runnable is posted after 2500 ms. It
                                        // calls connectDevice, which turns Bluetooth back on.
                                        // While DeviceUpdateActivity reports an update in
                                        // progress, the counter still grows but every failure
                                        // reconnects immediately and Bluetooth is never turned
                                        // off.
                                        disconnectNum++;
                                        if (!DeviceUpdateActivity.isUpdateing) {
                                            if (disconnectNum > 3) {
                                                disconnectNum = 0;
                                                closeBlue();
                                                mHandler.postDelayed(runnable, BLUETOOTH_TIME);
                                            } else {
                                                connectDevice();
                                            }
                                        } else {
                                            connectDevice();
                                        }
                                    }
                                }

                            }
                        });
                    }else {
                        NewBTHelper.getInstance().disConnectDevice();
                    }
                    }
                }
            }, BLUETOOTH_TIME);
        }
    }


    @Override
    public void onTabSelected(int position) {
        // currentIndex is set before the switch, so it is recorded even for a position outside 0
        // to 3. Such a position commits an empty transaction.
        currentIndex = position;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (position) {
            case 0:
                if(homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                hideFragment(transaction, homeFragment);
                break;
            case 1:
                if(recordFragment == null) {
                    recordFragment = new RecordFragment();
                }
                hideFragment(transaction, recordFragment);
                // The Record tab reloads its data on each selection, even when its fragment was
                // already added and is only being shown again.
                recordFragment.updateData();
                break;
            case 2:
                if(communityFragment == null) {
                    communityFragment = new CommunityFragment();
                }
                hideFragment(transaction, communityFragment);
                break;
            case 3:
                if(meFragment == null){
                    meFragment = new MeFragment();
                }
                hideFragment(transaction, meFragment);
                break;
        }
        transaction.commit();
    }

    /**
     * Despite its name, this switches tabs. It hides each of the four fragments that is already
     * added and then shows the target, or adds it with its class name as tag so initView can find
     * it again after recreation.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if(recordFragment != null &&recordFragment.isAdded()){
            transaction.hide(recordFragment);
        }
        if(communityFragment != null &&communityFragment.isAdded()){
            transaction.hide(communityFragment);
        }
        if(meFragment != null && meFragment.isAdded()){
            transaction.hide(meFragment);
        }
        if(homeFragment != null && homeFragment.isAdded()){
            transaction.hide(homeFragment);
        }

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment, fragment.getClass().getName());
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        LoadingDialog.showBlackDialog(MainActivity.this, "正在连接设备...");
    }

    @Override
    public void hasEvent(final byte[] data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String location = LocationUtil.addrStr;
                if(TextUtils.isEmpty(location)){
                    location = "未获取到位置";
                }
                    //取第8-9位字符判断，等于02时按真实报警处理并发送短信

                    String dataLength = HexUtils.bytes2HexString(data).substring(0, 10);
                    // The hex string has two characters per byte, so characters 8 and 9 are the
                    // fifth byte. They are parsed as a decimal number: byte 0x02 gives "02", which
                    // is 2 and is handled as a real alert. Byte 0x01 gives 1 and is recorded as a
                    // false alert.
                    int isFalseAlert = Integer.valueOf(dataLength.substring(8, 10));
                    ToastUtil.showLong(MainActivity.this,location);

                    AutoEventBean bean = new AutoEventBean();
                    bean.setLocation(location);
                    bean.setUpload(false);
                    // Timestamp in whole seconds since the epoch, cast to int.
                    int timme = (int) (System.currentTimeMillis() / 1000);
                    bean.setTimestamp(timme);
                    if(isFalseAlert == 2){
                        // The stored flag is inverted from the device value: 0 marks a real alert
                        // and 1 a false one.
                        bean.setIsfalsealert(0);
                        // The SMS names the user only when the database returns a user with a real
                        // name. Otherwise a generic sentence with the same location and time is
                        // sent.
                        if(DBUtil.getUser() != null && DBUtil.getUser().getRealName() != null) {
                            String message = DBUtil.getUser().getRealName() + "需要您的帮助，报警地点：" + location + "，报警时间：" + DateUtil.getEventTime((System.currentTimeMillis() / 1000)) + "请及时联系！";
                            PhoneSmsUtil.sendAlert(MainActivity.this, message);
                        }else {
                            String message = "您的亲友需要您的帮助，报警地点：" + location + "，报警时间：" + DateUtil.getEventTime((System.currentTimeMillis() / 1000)) + ",请及时联系！";
                            PhoneSmsUtil.sendAlert(MainActivity.this, message);
                        }

                    }else {
                        bean.setIsfalsealert(1);
                    }
                    // The record is saved locally with upload set to false before it is handed to
                    // the presenter, so it is stored even if that later step does not finish.
                    DBUtil.saveAutoEventData(bean);
                    presenter.addEvent(bean);

            }
        });
    }

    @Override
    public void btState(int state) {

        // State 3 is handled as a disconnect and state 4 as a connection, matching the log lines
        // written for each.
        if(state == 3){
            presenter.disconnectTime();


            AppUtil.writeTxt("carefitBle.txt","蓝牙设备断开"+ DateUtil.getEventTime(System.currentTimeMillis()/1000));
            isConnect = false;
            homeFragment.setDisConnectView();
            // isFirst lets only the first disconnect after a connection schedule the retry
            // runnable. Repeated disconnect reports do not stack retries. Both a successful
            // connect here and a success in the connect callback set isFirst back to true.
            if(isFirst){
                isFirst = false;
                mHandler.postDelayed(runnable, BLUETOOTH_TIME * 1);
            }

        }else if(state == 4){
            presenter.connectTime();

            AppUtil.writeTxt("carefitBle.txt","连接设备成功"+DateUtil.getEventTime(System.currentTimeMillis()/1000));
            LoadingDialog.dismiss();
            isConnect = true;
            isFirst = true;
            if(runnable != null){
                mHandler.removeCallbacks(runnable);
            }
            homeFragment.setConnectView();
        }

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Each onStop acquires the CPU lock and the next onStart releases it, so the lock is held
        // only while the activity is stopped.
        AlertWakeLock.releaseCpuLock();
    }
    @Override
    protected void onStop() {
        super.onStop();
        AlertWakeLock.acquireCpuWakeLock(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x3e9 is 1001. Any returning activity that reports result 1001 switches Home to its
        // connected view, whatever the request code was.
        if(resultCode==0x3e9){
            homeFragment.setConnectView();
        }


    }

    @Override
    public void success(){
        // the bracelet the server holds for this account is stored: Home shows 未绑定 or 未连接 by it
        if (!NewBTHelper.getInstance().isConnect()) {
            homeFragment.setDisConnectView();
        }
        presenter.getFamilys();
    }
    @Override
    public void showLoading() {
        // Returns early once the activity is destroyed or finishing, so no dialog is opened on a
        // window that is going away.
        if(this==null||this.isDestroyed()||this.isFinishing())
        {
            return;
        }
        LoadingDialog.showBlackDialog(MainActivity.this,"正在连接设备...");
    }

    @Override
    public void carefitValue(String s) {

    }

    @Override
    public void dissmissLoading() {
            LoadingDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode==200){
            SPUtil.put(MainActivity.this,"isOpenLocation",true);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denied permission from any request shows the same hint, without checking the request
        // code.
        Toast.makeText(this,"请在软件权限管理中手动开启权限",Toast.LENGTH_SHORT).show();
    }
    /**
     * 监听广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // logout disconnects the device and finishes this activity. boundDevice and
            // unBoundDevice only switch the Home tab's view. healthy selects the Me tab, and
            // through the tab listener that runs onTabSelected(3).
            if(intent.getAction().equals("logout")){
                NewBTHelper.getInstance().disConnectDevice();
                MainActivity.this.finish();}else if(intent.getAction().equals("boundDevice")){
                //刷新界面显示为已连接
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        homeFragment.setConnectView();
                    }
                });

            }else if(intent.getAction().equals("unBoundDevice")){
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        homeFragment.setDisConnectView();
                    }
                });

            }else if (intent.getAction().equals("healthy")){
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomNavigationBar.selectTab(3);
                    }
                });

            }
        }
    };

    /**
     * 设置过滤器
     * @return
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("logout");
        filter.addAction("boundDevice");
        filter.addAction("unBoundDevice");
        filter.addAction("healthy");
        return filter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because the activity is not finished, it stays in memory, and its Bluetooth callbacks,
        // receiver and pending retries keep working while the launcher is in front.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键回到桌面而不退出
            Intent intent = new Intent();
            intent.setAction(intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message, including the delayed connect
        // tasks and the retry runnable, so none of them runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        closeBlue();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
