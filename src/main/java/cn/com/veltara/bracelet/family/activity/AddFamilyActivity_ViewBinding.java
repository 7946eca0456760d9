/*
 * Connects AddFamilyActivity's fields to the views of its layout and routes clicks to it. The
 * constructor looks up each view in source by id and stores it in the matching target field. The
 * avatar icon, the phone-list icon and the add button also get a listener that calls
 * target.onViewClicked with the clicked view. Those three views are kept here as well, so unbind
 * can take their listeners off after clearing the target's fields.
 */
package cn.com.veltara.bracelet.family.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class AddFamilyActivity_ViewBinding<T extends AddFamilyActivity> extends BaseActivity_ViewBinding<T> {
  private View viewIvFamilyIcon;

  private View viewEtPhoneList;

  private View viewBtnAdd;

  @UiThread
  public AddFamilyActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Required lookups fail at once if the id is absent from the layout; the text names the field,
    // and the method where there is one, for that error message.
    target.etFamilyNickName = Utils.findRequiredViewAsType(source, R.id.et_family_nick_name, "field 'etFamilyNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_family_icon, "field 'ivFamilyIcon' and method 'onViewClicked'");
    target.ivFamilyIcon = Utils.castView(view, R.id.iv_family_icon, "field 'ivFamilyIcon'", ImageView.class);
    viewIvFamilyIcon = view;
    // The debouncing listener drops a click that follows too soon after one it has just passed on,
    // so a quick double tap reaches onViewClicked once. All three views share that one handler,
    // which gets the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlEditAvatar = Utils.findRequiredViewAsType(source, R.id.rl_edit_avatar, "field 'rlEditAvatar'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_phone_list, "field 'etPhoneList' and method 'onViewClicked'");
    target.etPhoneList = Utils.castView(view, R.id.et_phone_list, "field 'etPhoneList'", ImageView.class);
    viewEtPhoneList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.schSmsAlert = Utils.findRequiredViewAsType(source, R.id.sch_sms_alert, "field 'schSmsAlert'", SwitchCompat.class);
    target.schPhoneAlert = Utils.findRequiredViewAsType(source, R.id.sch_phone_alert, "field 'schPhoneAlert'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind runs; the clearing below works on this local.
    T target = this.target;
    super.unbind();

    target.etFamilyNickName = null;
    target.ivFamilyIcon = null;
    target.rlEditAvatar = null;
    target.etPhone = null;
    target.etPhoneList = null;
    target.schSmsAlert = null;
    target.schPhoneAlert = null;
    target.btnAdd = null;

    // Each listener captures target, so removing it stops the view from keeping a reference to the
    // activity.
    viewIvFamilyIcon.setOnClickListener(null);
    viewIvFamilyIcon = null;
    viewEtPhoneList.setOnClickListener(null);
    viewEtPhoneList = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
