/*
 * Screen that shows a web page whose address comes from the intent's urls extra. loadWebView
 * configures the WebView for JavaScript, zoom and no caching, then starts the load. A progress bar
 * follows loading until it reaches 100 and is then hidden, and a toast reports load errors. The
 * page is reloaded whenever the activity pauses or stops.
 */
package cn.com.veltara.bracelet.community.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.helper.ToastUtil;

public class CareForCoreActivity extends BaseActivity {

    @BindView(R.id.web_progress)
    ProgressBar webProgress;
    @BindView(R.id.myweb)
    WebView mWebview;
    @BindView(R.id.activity_care_for_core)
    LinearLayout activityCareForCore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_care_for_core);
        initToolBar(R.string.community_carefor);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        String url = intent.getStringExtra("urls");
        loadWebView(url);

        // Max 100 matches the 0 to 100 range reported by onProgressChanged.
        webProgress.setMax(100);
    }

    private void loadWebView(String url) {

        mWebview.setWebChromeClient(new WebChromeClient());                 //设置WebChromeClient类
        mWebview.setWebViewClient(new MessageWebViewClient());                      //设置WebViewClient类
        WebSettings webSettings = mWebview.getSettings();

        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setBuiltInZoomControls(true);//显示放大缩小按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setAllowFileAccess(false);   //设置不允许访问文件数据
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.setInitialScale(1);
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);    //设置在WEBView内部是否有滚动条
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content settings exist only from Lollipop; here HTTPS pages may load HTTP
            // resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.loadUrl(url);

        // This client replaces the plain one set earlier, since a WebView holds only one chrome
        // client at a time.
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Once hidden at 100 the bar is never shown again, so later reloads, such as those
                // from onPause, show no progress.
                if (newProgress != 100) {
                    webProgress.setProgress(newProgress);
                } else {
                    webProgress.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Going to the background usually triggers both onPause and onStop, so the page is
        // reloaded twice.
        mWebview.reload();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWebview.reload();
    }

    //设置WebViewClient类
    private class MessageWebViewClient extends WebViewClient {
        @Override
        //加载页面开始
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        //加载页面结束
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Makes the WebView visible after each finished page, whatever visibility it had
            // before.
            mWebview.setVisibility(View.VISIBLE);
        }

        //加载页面错误
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Every error the client reports shows the same short network-error toast.
            ToastUtil.showShort(CareForCoreActivity.this, "网络异常");
        }
    }

}
