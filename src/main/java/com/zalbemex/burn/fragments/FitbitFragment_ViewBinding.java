/*
 * Connects FitbitFragment's text and logo views to its fields and routes taps on the connect text
 * and the back icon to connectFitbit and backNavigation. unbind clears the fields and both
 * listeners, and may run only once.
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

public class FitbitFragment_ViewBinding implements Unbinder {
  private FitbitFragment target;

  /**
   * These two fields hold the clickable views so unbind can detach their listeners.
   */
  private View tvConnectFitbitView;

  private View ivToolBackView;

  @UiThread
  public FitbitFragment_ViewBinding(final FitbitFragment target, View source) {
    this.target = target;

    View view;
    target.tv_name_header = Utils.findRequiredViewAsType(source, R.id.tv_name_header, "field 'tv_name_header'", TextView.class);
    target.img_app_logo = Utils.findRequiredViewAsType(source, R.id.img_app_logo, "field 'img_app_logo'", ImageView.class);
    target.tv_fitbit = Utils.findRequiredViewAsType(source, R.id.tv_fitbit, "field 'tv_fitbit'", TextView.class);
    target.tv_fitbit_message = Utils.findRequiredViewAsType(source, R.id.tv_fitbit_message, "field 'tv_fitbit_message'", TextView.class);
    // The connect text is both a field and the click target for connectFitbit.
    view = Utils.findRequiredView(source, R.id.tv_connect_fitbit, "field 'tv_connect_fitbit' and method 'connectFitbit'");
    target.tv_connect_fitbit = Utils.castView(view, R.id.tv_connect_fitbit, "field 'tv_connect_fitbit'", TextView.class);
    tvConnectFitbitView = view;
    // Debouncing drops rapid repeat taps, so one burst opens only one custom tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectFitbit();
      }
    });
    // The back icon has no field on the fragment, so it is bound for its click only, and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_tool_back, "method 'backNavigation'");
    ivToolBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backNavigation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FitbitFragment target = this.target;
    // Throws on a second unbind, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No field is cleared for the back icon because none was assigned.
    target.tv_name_header = null;
    target.img_app_logo = null;
    target.tv_fitbit = null;
    target.tv_fitbit_message = null;
    target.tv_connect_fitbit = null;

    tvConnectFitbitView.setOnClickListener(null);
    tvConnectFitbitView = null;
    // The back icon is reached only through ivToolBackView, which is the one way to remove its
    // listener.
    ivToolBackView.setOnClickListener(null);
    ivToolBackView = null;
  }
}
