/*
 * Connects CustomAddActivityFragment's annotated fields to views found by id in the inflated
 * layout, and routes clicks on the toolbar's left icon to backNavigation. unbind undoes both and
 * may run only once per binding.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

public class CustomAddActivityFragment_ViewBinding implements Unbinder {
  private CustomAddActivityFragment target;

  /**
   * Holds the clickable view so unbind can detach its listener without looking it up again.
   */
  private View ivToolbarLeftIconView;

  @UiThread
  public CustomAddActivityFragment_ViewBinding(final CustomAddActivityFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception whose message uses the quoted description if
    // the id is absent or the view has the wrong type.
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.img_device_scan_icon = Utils.findRequiredViewAsType(source, R.id.img_device_scan_icon, "field 'img_device_scan_icon'", ImageView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon' and method 'backNavigation'");
    target.iv_toolbar_left_icon = Utils.castView(view, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon'", ImageView.class);
    ivToolbarLeftIconView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps navigates back once.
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
    CustomAddActivityFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_view = null;
    target.tv_toolbar_title = null;
    target.img_device_scan_icon = null;
    target.iv_toolbar_left_icon = null;

    // Detaching the listener stops clicks from reaching the fragment once its fields have been
    // cleared.
    ivToolbarLeftIconView.setOnClickListener(null);
    ivToolbarLeftIconView = null;
  }
}
