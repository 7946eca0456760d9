/*
 * Connects a HomeFragment's view fields to the views found by id inside a source view and routes
 * clicks on nine of them to the fragment's onViewClicked. The constructor looks up each view,
 * casts it to the field's type and stores it on the target; clickable views are also kept in this
 * object's own fields. unbind reverses that work: it clears every bound target field, detaches the
 * nine click listeners and drops the target, so a second call fails.
 */
package cn.com.veltara.bracelet.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.ecg.CurveView;

/**
 * T lets the same binding serve HomeFragment and its subclasses, since only HomeFragment's fields
 * and onViewClicked are used.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Views that carry a click listener are held here as well as in the target, so unbind can remove
   * their listeners after the target's fields are cleared.
   */
  private View view2131755540;

  private View view2131755541;

  private View view2131755543;

  private View view2131755545;

  private View view2131755549;

  private View view2131755553;

  private View view2131755557;

  private View view2131755561;

  private View view2131755563;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at once, naming the
   * field in the message, instead of leaving a null field behind.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the untyped View gets the listener and is saved for unbind,
    // while the cast copy goes into the target's field.
    View view;
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
    // The description names both the field and onViewClicked, so a failure points at every binding
    // that needed this view.
    view = Utils.findRequiredView(source, R.id.home_family_img, "field 'homeFamilyImg' and method 'onViewClicked'");
    target.homeFamilyImg = Utils.castView(view, R.id.home_family_img, "field 'homeFamilyImg'", ImageView.class);
    view2131755540 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, then forwards to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with itself, so onViewClicked must tell them
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up, cast and assigned; this object keeps no
    // field for them.
    target.homeToolbar = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'homeToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_bluetooth_state, "field 'btnBluetoothState' and method 'onViewClicked'");
    target.btnBluetoothState = Utils.castView(view, R.id.btn_bluetooth_state, "field 'btnBluetoothState'", Button.class);
    view2131755541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ECG curve is bound as the app's own CurveView type, so the layout must use that class at
    // this id.
    target.ecg = Utils.findRequiredViewAsType(source, R.id.ecg, "field 'ecg'", CurveView.class);
    target.homeMeasure = Utils.findRequiredViewAsType(source, R.id.home_measure, "field 'homeMeasure'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_mode_measure, "field 'homeModeMeasure' and method 'onViewClicked'");
    target.homeModeMeasure = Utils.castView(view, R.id.home_mode_measure, "field 'homeModeMeasure'", LinearLayout.class);
    view2131755543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeSteps = Utils.findRequiredViewAsType(source, R.id.home_steps, "field 'homeSteps'", ImageView.class);
    target.homeStepsTxt = Utils.findRequiredViewAsType(source, R.id.home_steps_txt, "field 'homeStepsTxt'", TextView.class);
    target.homeStepMeasure = Utils.findRequiredViewAsType(source, R.id.home_step_measure, "field 'homeStepMeasure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_mode_steps, "field 'homeModeSteps' and method 'onViewClicked'");
    target.homeModeSteps = Utils.castView(view, R.id.home_mode_steps, "field 'homeModeSteps'", LinearLayout.class);
    view2131755545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeSleep = Utils.findRequiredViewAsType(source, R.id.home_sleep, "field 'homeSleep'", ImageView.class);
    target.homeSleepTxt = Utils.findRequiredViewAsType(source, R.id.home_sleep_txt, "field 'homeSleepTxt'", TextView.class);
    target.homeSleepMeasure = Utils.findRequiredViewAsType(source, R.id.home_sleep_measure, "field 'homeSleepMeasure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_mode_sleep, "field 'homeModeSleep' and method 'onViewClicked'");
    target.homeModeSleep = Utils.castView(view, R.id.home_mode_sleep, "field 'homeModeSleep'", LinearLayout.class);
    view2131755549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeHeartRate = Utils.findRequiredViewAsType(source, R.id.home_heart_rate, "field 'homeHeartRate'", ImageView.class);
    target.homeHeartRateTxt = Utils.findRequiredViewAsType(source, R.id.home_heart_rate_txt, "field 'homeHeartRateTxt'", TextView.class);
    target.homeHeartMeasure = Utils.findRequiredViewAsType(source, R.id.home_heart_measure, "field 'homeHeartMeasure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_mode_heart, "field 'homeModeHeart' and method 'onViewClicked'");
    target.homeModeHeart = Utils.castView(view, R.id.home_mode_heart, "field 'homeModeHeart'", LinearLayout.class);
    view2131755553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeTemperature = Utils.findRequiredViewAsType(source, R.id.home_temperature, "field 'homeTemperature'", ImageView.class);
    target.homeTemperatureTxt = Utils.findRequiredViewAsType(source, R.id.home_temperature_txt, "field 'homeTemperatureTxt'", TextView.class);
    target.homeTemperatureMeasure = Utils.findRequiredViewAsType(source, R.id.home_temperature_measure, "field 'homeTemperatureMeasure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_mode_tempera, "field 'homeModeTempera' and method 'onViewClicked'");
    target.homeModeTempera = Utils.castView(view, R.id.home_mode_tempera, "field 'homeModeTempera'", LinearLayout.class);
    view2131755557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeMore = Utils.findRequiredViewAsType(source, R.id.home_more, "field 'homeMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_mode_more, "field 'homeModeMore' and method 'onViewClicked'");
    target.homeModeMore = Utils.castView(view, R.id.home_mode_more, "field 'homeModeMore'", LinearLayout.class);
    view2131755561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.healthyimg = Utils.findRequiredViewAsType(source, R.id.healthyimg, "field 'healthyimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_mode_healthy, "field 'homeModeHealthy' and method 'onViewClicked'");
    // The last clickable view is a RelativeLayout rather than a LinearLayout, so the target's
    // field must have that type.
    target.homeModeHealthy = Utils.castView(view, R.id.home_mode_healthy, "field 'homeModeHealthy'", RelativeLayout.class);
    view2131755563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs once per binding; afterwards the target's bound fields are null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than failing later on the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing all 27 fields drops the target's references into the view tree.
    target.homeTitle = null;
    target.homeFamilyImg = null;
    target.homeToolbar = null;
    target.btnBluetoothState = null;
    target.ecg = null;
    target.homeMeasure = null;
    target.homeModeMeasure = null;
    target.homeSteps = null;
    target.homeStepsTxt = null;
    target.homeStepMeasure = null;
    target.homeModeSteps = null;
    target.homeSleep = null;
    target.homeSleepTxt = null;
    target.homeSleepMeasure = null;
    target.homeModeSleep = null;
    target.homeHeartRate = null;
    target.homeHeartRateTxt = null;
    target.homeHeartMeasure = null;
    target.homeModeHeart = null;
    target.homeTemperature = null;
    target.homeTemperatureTxt = null;
    target.homeTemperatureMeasure = null;
    target.homeModeTempera = null;
    target.homeMore = null;
    target.homeModeMore = null;
    target.healthyimg = null;
    target.homeModeHealthy = null;

    // Listeners are removed through this object's saved views, since the target's fields were
    // already nulled above; each saved view is then cleared too.
    view2131755540.setOnClickListener(null);
    view2131755540 = null;
    view2131755541.setOnClickListener(null);
    view2131755541 = null;
    view2131755543.setOnClickListener(null);
    view2131755543 = null;
    view2131755545.setOnClickListener(null);
    view2131755545 = null;
    view2131755549.setOnClickListener(null);
    view2131755549 = null;
    view2131755553.setOnClickListener(null);
    view2131755553 = null;
    view2131755557.setOnClickListener(null);
    view2131755557 = null;
    view2131755561.setOnClickListener(null);
    view2131755561 = null;
    view2131755563.setOnClickListener(null);
    view2131755563 = null;

    // Nulling target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
