/*
 * Shows a fixed web article in a WebView and lets the page ask for the signed-in user's id through
 * a JavaScript bridge. initView sets up the WebView with JavaScript, zoom, DOM storage and an app
 * cache, with file access turned off. Links stay inside the WebView, and the back key steps
 * through its history before closing. The WebViewClient records each loading URL in
 * currentPageUrl. getUuid, called from page script, reads that field and returns the user id only
 * for https pages on the article's host.
 */
package cn.com.veltara.bracelet.record;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.helper.DBUtil;

public class UseMustKnowActivity extends BaseActivity {
    @BindView(R.id.use_must_webview)
    WebView useMustWebview;
    /**
     * Filled in initView, but getUuid reads the id from DBUtil again rather than from this field.
     */
    public String uid;
    private static final String USE_MUST_KNOW_URL = "https://mp.weixin.qq.com/s?__biz=MzU0ODQwOTIyMA==&mid=2247483661&idx=1&sn=f351b03c27646fe871a8c87e1ef1dc3b&chksm=fbbedbe6ccc952f0db195f83db726fc253f32bc7c182c711db57149b1cba17db11e7a70b13a2&mpshare=1&scene=1&srcid=0313CKWAIbaGg3lBhQUBmasG#rd";
    /**
     * Written by the WebViewClient and read by getUuid. Bridge methods run on a WebView thread
     * rather than the UI thread, so the field is volatile.
     */
    private volatile String currentPageUrl;

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_use_must_know);
        initToolBar(R.string.record_use_must_know);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        WebSettings wSet = useMustWebview.getSettings();
        wSet.setJavaScriptEnabled(true);
        // File access, and file-URL access to other origins, is turned off for the pages loaded
        // here.
        wSet.setAllowFileAccess(false);
        wSet.setAllowFileAccessFromFileURLs(false);
        wSet.setAllowUniversalAccessFromFileURLs(false);
        wSet.setSupportZoom(true);
        wSet.setBuiltInZoomControls(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setDomStorageEnabled(true);
        wSet.setAppCacheEnabled(true);
        // 1024 * 1024 * 10 = 10,485,760 bytes.
        wSet.setAppCacheMaxSize(1024 * 1024 * 10);//设置缓冲大小，10M
        uid = DBUtil.getUser().getId();
        useMustWebview.loadUrl(USE_MUST_KNOW_URL);
        // Page scripts reach getUuid through the global object named "android".
        useMustWebview.addJavascriptInterface(this, "android");
        useMustWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { //重写WebViewClient的shouldOverrideUrlLoading()方法，以使用WebView打开网页
                // Returning true tells the WebView the load has been handled, since the URL is
                // loaded here in the same view.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The URL is recorded as each load starts, so getUuid checks the page now being
                // loaded rather than the previous one.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        useMustWebview.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page and consumes the key while history exists. Otherwise the
        // activity finishes, and the key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (useMustWebview.canGoBack()) {
                useMustWebview.goBack();//返回上一页面
                return true;
            } else {
                finish();//关闭当前页面
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public String getUuid() {
        // Returns null unless the current page passes the host check, so other sites loaded in
        // this view get no id.
        if (!isUseMustKnowPage(currentPageUrl)) {
            return null;
        }
        return DBUtil.getUser().getId();
    }

    /**
     * Example: an https URL on the article's host gives true, while the same host over http, a
     * different host or a null URL gives false. The reference host is parsed from
     * USE_MUST_KNOW_URL again on each call.
     */
    private boolean isUseMustKnowPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        String host = Uri.parse(USE_MUST_KNOW_URL).getHost();
        return "https".equalsIgnoreCase(page.getScheme()) && host != null && host.equalsIgnoreCase(page.getHost());
    }
}
