package cn.com.veltara.bracelet.common.app;

import android.app.Activity;
import android.app.Application;

import cn.com.veltara.bracelet.common.net.ServerAddress;
import cn.com.veltara.bracelet.common.realm.Migration;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.OkHttpUtils;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.OkHttpClient;

/**
 * The application: keeps the instance and the activity in front for the helpers that need a Context,
 * and sets up the libraries the app uses.
 */
public class App extends Application {

    private static App instance;

    /**
     * The activity in front; BaseActivity sets it.
     */
    public static Activity activity;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("bracelet.realm")
                .schemaVersion(1)
                .migration(new Migration())
                .build();
        Realm.setDefaultConfiguration(config);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerAddress()).build();
        OkGo.getInstance().init(this).setOkHttpClient(client);
        OkHttpUtils.initClient(client);
        GalleryFinal.init(new CoreConfig.Builder(this, null, ThemeConfig.DEFAULT).build());
    }
}
