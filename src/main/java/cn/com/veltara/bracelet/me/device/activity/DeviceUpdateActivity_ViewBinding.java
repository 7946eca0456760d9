/*
 * Binds the update screen's views. After the base binding runs, the constructor looks up each
 * required view by id in source, casts it to the field's type and assigns it on target. unbind
 * clears the same ten fields once the base unbind has run.
 */
package cn.com.veltara.bracelet.me.device.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;
import cn.com.veltara.bracelet.me.dfu.CircleView;

public class DeviceUpdateActivity_ViewBinding<T extends DeviceUpdateActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public DeviceUpdateActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws when an id is absent or the view has a different type,
        // naming the field in its message.
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_version_state, "field 'mTvText'", TextView.class);
        target.mBtnUpdate = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'mBtnUpdate'", Button.class);
        target.mCvUpdate = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'mCvUpdate'", CircleView.class);
        target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mTvCurrentVersion'", TextView.class);
        target.mTvLastVersion = Utils.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'mTvLastVersion'", TextView.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.update_progress, "field 'mIvProgress'", ImageView.class);
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
        target.rlCurrentVersion = Utils.findRequiredViewAsType(source, R.id.rl_current_version, "field 'rlCurrentVersion'", RelativeLayout.class);
        target.rlLatestVersion = Utils.findRequiredViewAsType(source, R.id.rl_latest_version, "field 'rlLatestVersion'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local first so it stays usable after super.unbind; nulling the
        // fields drops the activity's references to its views.
        T target = this.target;

        super.unbind();
        target.mTvText = null;
        target.mBtnUpdate = null;
        target.mCvUpdate = null;
        target.mTvCurrentVersion = null;
        target.mTvLastVersion = null;
        target.mTvProgress = null;
        target.mIvProgress = null;
        target.tvVersionName = null;
        target.rlCurrentVersion = null;
        target.rlLatestVersion = null;
    }
}
