/*
 * Shows a disclaimer page bundled in the app's assets inside a WebView. initView turns on
 * JavaScript, single-column layout, a wide viewport fitted to the screen, and built-in zoom, then
 * loads the page. The WebViewClient it installs keeps every link the page follows inside this same
 * WebView.
 */
package cn.com.veltara.bracelet.me.setting.aboutme.disclaimer;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;

/**
 * 免责声明
 */
public class DisclaimerActivity extends BaseActivity {

    @BindView(R.id.user_agree_web)
    WebView userAgreeWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_disclaimer);
        initToolBar(R.string.title_disclaimer);
    }

    @Override
    protected void initView() {
        super.initView();
        WebSettings wSet = userAgreeWeb.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with the wide viewport this fits the page width to the screen when it first
        // loads.
        wSet.setLoadWithOverviewMode(true);
        wSet.setSupportZoom(true);
        wSet.setUseWideViewPort(true);
        wSet.setBuiltInZoomControls(true);
        // 加载本地asset页面
        userAgreeWeb.loadUrl("file:///android_asset/index.html");
        userAgreeWeb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL, whatever its scheme, is loaded again in this same view.
                view.loadUrl(url);
                // 必须返回true，否则url中含有http:://跳转链接的页面会自动转到浏览器
                return true;
            }
        });
    }
}
