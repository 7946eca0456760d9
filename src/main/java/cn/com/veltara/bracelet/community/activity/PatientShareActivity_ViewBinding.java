/*
 * Binds PatientShareActivity's share progress bar, WebView and root layout by id after the base
 * binding runs, and clears them on unbind.
 */
package cn.com.veltara.bracelet.community.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class PatientShareActivity_ViewBinding<T extends PatientShareActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PatientShareActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The field mWebview is bound to the share_web id, so layout and field names differ here.
    target.shareProgress = Utils.findRequiredViewAsType(source, R.id.share_progress, "field 'shareProgress'", ProgressBar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.share_web, "field 'mWebview'", WebView.class);
    target.activityPatientShare = Utils.findRequiredViewAsType(source, R.id.activity_patient_share, "field 'activityPatientShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read before the base unbind runs, so the local copy is still available for nulling the three
    // fields afterwards.
    T target = this.target;

    super.unbind();

    target.shareProgress = null;
    target.mWebview = null;
    target.activityPatientShare = null;
  }
}
