/*
 * Provides two location routes and a GPS check. getLocation makes one lookup: it takes Android's
 * last known position, sends it to Baidu's web reverse geocoder through OkGo, parses the reply
 * with Gson and passes an address string or the fallback "未获取到位置" to LocationCallback.
 * getBaiduLocation starts a continuous Baidu LocationClient in foreground mode. Its listener
 * writes addrStr and the rolling locSpeed window, which are static fields any caller can read.
 * isGpsOpen tests the GPS provider and, when it is off, offers a shortcut to the system location
 * settings.
 */
package cn.com.veltara.bracelet.common.helper;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.model.location.GeocoderResultBean;
import cn.com.veltara.bracelet.main.MainActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * 位置信息的帮助类。
 *
 */

public class LocationUtil {

    /**
     * 最近三次定位得到的速度
     */
    public static double[] locSpeed = new double[3];

    /**
     * Null until getBaiduLocation runs; each call to that method replaces it with a new client.
     */
    public static LocationClient mLocationClient = null;

    /**
     * Last address reported by the Baidu listener; null until the first fix arrives.
     */
    public static String addrStr;

    /**
     * When neither fine nor coarse location permission is granted, the callback is never invoked.
     */
    public static void getLocation(Context context, LocationCallback callback){

        // When offline, reports the fallback at once because the geocoder request would need the
        // network.
        if(!NetUtil.isConnected(context)){
            if(callback != null){
                callback.location("未获取到位置");
            }
            return;
        }

        // GPS is used when it is enabled, the network provider only on Wi-Fi. Otherwise provider
        // stays null and the fallback is reported.
        String provider = null;
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        //GPS可用时使用GPS，否则在WiFi下使用网络定位
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            if(NetUtil.isWifi(App.getInstance())){
                provider = LocationManager.NETWORK_PROVIDER;
            }
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 没有定位权限时不做处理
        } else {
            if(provider == null){
                callback.location("未获取到位置");
                return;
            }

            // Returns a cached fix without requesting a new one; it is null if the provider has
            // never produced a fix.
            Location location = locationManager.getLastKnownLocation(provider);
            if(location == null){
                callback.location("未获取到位置");
                return;
            }
            // Android reports WGS84 coordinates, which is why the geocoder URL declares
            // coordtype=wgs84ll.
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            // 请求数据
            String url = "http://api.map.baidu.com/geocoder/v2/?coordtype=wgs84ll&location=" + latitude + "," + longitude
                   + "&output=json&pois=0&ak=YOUR_BAIDU_MAP_AK";
            // Both the success path and a failed request reach the callback.
            OkGo.<String>get(url).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Gson gson = new Gson();
                    // The raw JSON body is mapped onto GeocoderResultBean; a missing result falls
                    // through to the fallback below.
                    GeocoderResultBean bean = gson.fromJson(response.body().toString(), GeocoderResultBean.class);
                    if (callback != null) {
                        if (bean == null || bean.getResult() == null) {
                            callback.location("未获取到位置");
                            return;
                        }
                        // The message joins the formatted address and the semantic description
                        // with a comma.
                        callback.location(bean.getResult().getFormatted_address() + "," +bean.getResult().getSematic_description()  );
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    if (callback != null) {
                        callback.location("未获取到位置");
                    }
                }
            });
        }
    }

    /**
     * Receives either an address string or the fallback text, never both in one call.
     */
    public interface LocationCallback{
        void location(String msg);
    }

    /**
     * Builds, configures and starts a new client each time it is called. Location updates then
     * arrive on the listener until the client is stopped.
     */
    public static void getBaiduLocation(){
        //声明LocationClient类
        mLocationClient = new LocationClient(App.getInstance());
        //注册监听函数
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                addrStr = bdLocation.getAddrStr();
                // Shifts the window one slot toward index 0 and drops the oldest speed. For
                // example, [a, b, c] followed by a new speed s becomes [b, c, s].
                locSpeed[0] = locSpeed[1];
                locSpeed[1] = locSpeed[2];
                locSpeed[2] = bdLocation.getSpeed();


            }
        });

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式为高精度
        option.setCoorType("gcj02"); //设置返回经纬度坐标类型为gcj02
        option.setOpenGps(true); //使用gps

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        // 5*60*1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5*60*1000);

        option.setScanSpan(1000); //设置发起定位请求的间隔，单位是毫秒

        option.setEnableSimulateGps(false);

        option.setIsNeedAddress(true); //需要地址信息

        // The options must be set before start(), which comes later in this method.
        mLocationClient.setLocOption(option);

        //设置后台定位使用的前台通知
        Notification.Builder builder = new Notification.Builder(App.getInstance());
        // Tapping the notification opens MainActivity through a PendingIntent with request code 0
        // and no flags.
        Intent nfIntent = new Intent(App.getInstance(), MainActivity.class);

        builder.setContentIntent(PendingIntent.getActivity(App.getInstance(), 0, nfIntent, 0)) // 设置PendingIntent
                .setContentTitle("正在进行定位") // 设置通知标题

                .setLargeIcon(BitmapFactory.decodeResource(App.getInstance().getResources(),R.mipmap.ic_launcher)) // 设置通知大图标
                .setSmallIcon(R.mipmap.ic_launcher)// 设置通知小图标
                .setContentText("GPS可提高定位精度")
                .setAutoCancel(true)// 设置通知被点击一次是否自动取消
                .setWhen(System.currentTimeMillis()); // 设置通知创建时间
        Notification notification = builder.build(); // 获取构建好的Notification

        // Assigning defaults replaces all other default behaviours with the default sound only.
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音

        // 1011 is the notification id used for the foreground location notification.
        int foregroudServiceID = 1011;
        mLocationClient.enableLocInForeground(foregroudServiceID, notification);

//开启定位
        mLocationClient.start();

    }


    /**
     * Returns false as soon as GPS is found off, while the dialog is still on screen, so the
     * result never reflects the user's choice.
     */
    public static boolean isGpsOpen(Context context){

        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        boolean ok = true;
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle("GPS未开启")
                    .setMessage("为了更好的向亲人报告您的位置，请打开GPS设置？")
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
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Opens the system location source settings screen through the Context
                            // passed in.
                            context.startActivity(intent);
                        }
                    })
                    .show();
            ok = false;
        }
        return ok;
    }


    public interface LocationMsgCallback{
        void location(String address);
    }
}
