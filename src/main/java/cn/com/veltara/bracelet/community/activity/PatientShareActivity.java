/*
 * Opens a web page in a WebView and lets the user pass it on. initData takes the address from the
 * intent, and loadWebView sets up the view and starts the load. The chrome client moves
 * shareProgress toward 100 and then hides it, and the web client reports errors by toast. The
 * share menu item reuses the url field that initData stored.
 */
package cn.com.veltara.bracelet.community.activity;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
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
import cn.com.veltara.bracelet.community.ShareUtils;

/**
 * 病友分享: shows the story page whose URL arrives in the "urls" extra, with a progress bar until
 * it has loaded. The share action hands the page on through ShareUtils.
 */
public class PatientShareActivity extends BaseActivity {

    @BindView(R.id.share_progress)
    ProgressBar shareProgress;
    @BindView(R.id.share_web)
    WebView mWebview;
    @BindView(R.id.activity_patient_share)
    LinearLayout activityPatientShare;

    /**
     * The address that was asked for, not any address the page later redirects to; the share
     * action sends this one.
     */
    private String url;

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_patient_share);
        initToolBar(R.string.community_share);
    }

    @Override
    protected void initData() {
        super.initData();
        url = getIntent().getStringExtra("urls");
        shareProgress.setMax(100);
        loadWebView(url);
    }

    private void loadWebView(String url) {
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen; built-in zoom keeps pinch zoom while the on-screen zoom buttons stay hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ToastUtil.showShort(PatientShareActivity.this, "网络异常");
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar shows the current value, e.g. 40 fills 40 of the maximum 100
                // set in initData; at 100 it is hidden, and no code here makes it visible again.
                if (newProgress != 100) {
                    shareProgress.setProgress(newProgress);
                } else {
                    shareProgress.setVisibility(View.GONE);
                }
            }
        });
        mWebview.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            String title = getString(R.string.community_share);
            // TextUtils.isEmpty also covers a null page title, as before loading finishes; in that
            // case the screen title is sent as the text too.
            String content = TextUtils.isEmpty(mWebview.getTitle()) ? title : mWebview.getTitle();
            ShareUtils.getInstance().showShare(this, title, content, null, url);
            // True marks the share item as handled; any other item falls through to the
            // superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
