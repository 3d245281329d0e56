/*
 * Connects SettingsFragment to its inflated layout. The constructor finds each view by ID, stores
 * it in the fragment's package-visible field and, for clickable views, attaches a listener that
 * calls the matching fragment method. unbind reverses this by clearing the fragment fields and
 * detaching the listeners. The fragment gets an instance through ButterKnife.bind in onCreateView,
 * and each toggle's icon and label are bound to the same method.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SettingsFragment target;

  /**
   * Clickable views are held here apart from the fragment fields, so unbind can still detach their
   * listeners after those fields are cleared.
   */
  private View tvPrivacyPolicyView;

  private View tvRateAppView;

  private View tvFeedbackView;

  private View tvStrAuthoriseFitbitView;

  private View ivToolBackView;

  private View swNotificationActionView;

  private View swReminderActionView;

  private View swNotificationView;

  private View swReminderView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this field-and-method description when the ID is missing from
    // the layout, so every ID here must exist in fragment_settings.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy' and method 'navigateToPrivacyPolicy'");
    // castView checks that the found view is a TextView before storing it in the fragment.
    target.tv_privacy_policy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
    tvPrivacyPolicyView = view;
    // A debouncing listener, so a rapid double tap does not run the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_app, "field 'tv_rate_app' and method 'navigateRateApp'");
    target.tv_rate_app = Utils.castView(view, R.id.tv_rate_app, "field 'tv_rate_app'", TextView.class);
    tvRateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateRateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tv_feedback' and method 'navigateFeedback'");
    target.tv_feedback = Utils.castView(view, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_str_authorise_fitbit, "field 'tv_str_authorise_fitbit' and method 'navigateToFitbit'");
    target.tv_str_authorise_fitbit = Utils.castView(view, R.id.tv_str_authorise_fitbit, "field 'tv_str_authorise_fitbit'", TextView.class);
    tvStrAuthoriseFitbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToFitbit();
      }
    });
    // The toolbar title, like the version label below, takes no clicks, so it is found and typed
    // in one step with no view reference kept.
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tool_back, "field 'iv_tool_back' and method 'navigateToBack'");
    target.iv_tool_back = Utils.castView(view, R.id.iv_tool_back, "field 'iv_tool_back'", ImageView.class);
    ivToolBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToBack();
      }
    });
    // The icon and label of each toggle get separate listeners that call the same method, so a tap
    // on either flips the flag once.
    view = Utils.findRequiredView(source, R.id.sw_notification_action, "field 'sw_notification_action' and method 'callNotification'");
    target.sw_notification_action = Utils.castView(view, R.id.sw_notification_action, "field 'sw_notification_action'", ImageView.class);
    swNotificationActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_reminder_action, "field 'sw_reminder_action' and method 'callReminder'");
    target.sw_reminder_action = Utils.castView(view, R.id.sw_reminder_action, "field 'sw_reminder_action'", ImageView.class);
    swReminderActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callReminder();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_notification, "field 'sw_notification' and method 'callNotification'");
    target.sw_notification = Utils.castView(view, R.id.sw_notification, "field 'sw_notification'", TextView.class);
    swNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_reminder, "field 'sw_reminder' and method 'callReminder'");
    target.sw_reminder = Utils.castView(view, R.id.sw_reminder, "field 'sw_reminder'", TextView.class);
    swReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callReminder();
      }
    });
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.appVersion, "field 'appVersion'", TextView.class);
  }

  /**
   * May run only once per binding; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first while the fragment's fields are still
    // reachable.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_privacy_policy = null;
    target.tv_rate_app = null;
    target.tv_feedback = null;
    target.tv_str_authorise_fitbit = null;
    target.tv_toolbar_title = null;
    target.iv_tool_back = null;
    target.sw_notification_action = null;
    target.sw_reminder_action = null;
    target.sw_notification = null;
    target.sw_reminder = null;
    target.appVersion = null;

    // Removing the listeners stops each view from holding a reference to the fragment through its
    // anonymous listener.
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    tvRateAppView.setOnClickListener(null);
    tvRateAppView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvStrAuthoriseFitbitView.setOnClickListener(null);
    tvStrAuthoriseFitbitView = null;
    ivToolBackView.setOnClickListener(null);
    ivToolBackView = null;
    swNotificationActionView.setOnClickListener(null);
    swNotificationActionView = null;
    swReminderActionView.setOnClickListener(null);
    swReminderActionView = null;
    swNotificationView.setOnClickListener(null);
    swNotificationView = null;
    swReminderView.setOnClickListener(null);
    swReminderView = null;
  }
}
