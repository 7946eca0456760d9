/*
 * Foreground service that, on every start command, runs MainPresenter.uploadData on a new thread
 * and shows an ongoing notification. It then logs the packet counter kept in HomeFragment, resets
 * it, and sets an alarm that broadcasts to AlarmReceiver ten minutes later. It implements MainView
 * only so it can act as the presenter's view, and all its view callbacks are empty.
 */
package cn.com.veltara.bracelet.main;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.helper.AppUtil;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.home.HomeFragment;

/**
 * 无线数据的上传服务类
 */

public class UpLoadService extends Service implements MainView {

    private MainPresenter presenter;
    private final long times = 10 * 60 * 1000;

    public UpLoadService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        presenter = new MainPresenter(this);
        // uploadData queries the local database before posting, so it runs on a separate thread
        // instead of the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (presenter == null) {
                    presenter = new MainPresenter(UpLoadService.this);
                }
                presenter.uploadData();
            }
        }).start();

        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
        Intent nfIntent = new Intent(this, MainActivity.class);

        builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) // 设置PendingIntent
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher)) // 设置下拉列表中的图标(大图标)
                .setContentTitle("癫痫管家") // 设置下拉列表里的标题
                .setSmallIcon(R.mipmap.ic_launcher) // 设置状态栏内的小图标
                .setContentText("癫痫管家正在后台运行") // 设置上下文内容
                .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

        Notification notification = builder.build(); // 获取构建好的Notification
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
        //启动前台Service
        startForeground(110, notification);

        // Appends the number of packets counted since the previous start to a text file, then
        // zeroes the counter so each entry covers one interval.
        AppUtil.writeTxt("carefitBaoNum.txt", HomeFragment.baoNum + "个包——" + DateUtil.getEventTime(System.currentTimeMillis() / 1000));
        HomeFragment.baoNum = 0;


        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        int hour = 10 * 60 * 1000;
        // The delay is 10 × 60 × 1000 = 600,000 ms, so the alarm fires ten minutes after this
        // start.
        long triggerAtTime = System.currentTimeMillis() + hour;

        Intent i = new Intent(this, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every start.
        // Setting the alarm again therefore replaces the pending one instead of adding a second.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // From API 19 on, set() may be delayed by the system, so setExact is used there to keep
        // the ten-minute timing.
        if (Build.VERSION.SDK_INT < 19) {
            manager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
        } else {
            manager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dissmissLoading() {

    }

    @Override
    public void carefitValue(String value) {

    }

    @Override
    public void success() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the ongoing notification together with the foreground state.
        stopForeground(true);
    }
}
