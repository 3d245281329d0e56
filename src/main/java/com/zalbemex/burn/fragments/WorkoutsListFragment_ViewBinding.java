/*
 * Connects WorkoutsListFragment's annotated fields to the views in its inflated layout and routes
 * clicks on the toolbar back icon and the device scan icon to backNavigation and
 * navigateToWorkouts. The constructor does every lookup and wires every listener; unbind reverses
 * this by clearing each field and listener, after which the binding can't be used again.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

public class WorkoutsListFragment_ViewBinding implements Unbinder {
  private WorkoutsListFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the fragment's
   * fields have been cleared.
   */
  private View ivToolbarLeftIconView;

  private View imgDeviceScanIconView;

  @UiThread
  public WorkoutsListFragment_ViewBinding(final WorkoutsListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and names
    // the field in its message.
    target.rv_workouts = Utils.findRequiredViewAsType(source, R.id.rv_workouts, "field 'rv_workouts'", RecyclerView.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon' and method 'backNavigation'");
    target.iv_toolbar_left_icon = Utils.castView(view, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon'", ImageView.class);
    ivToolbarLeftIconView = view;
    // Debounced listeners ignore clicks that come too quickly after one another, so a double tap
    // does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backNavigation();
      }
    });
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_device_scan_icon, "field 'img_device_scan_icon' and method 'navigateToWorkouts'");
    target.img_device_scan_icon = Utils.castView(view, R.id.img_device_scan_icon, "field 'img_device_scan_icon'", ImageView.class);
    imgDeviceScanIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToWorkouts();
      }
    });
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.tv_no_data_icon = Utils.findRequiredViewAsType(source, R.id.tv_no_data_icon, "field 'tv_no_data_icon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkoutsListFragment target = this.target;
    // A second call to unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_workouts = null;
    target.tv_toolbar_title = null;
    target.iv_toolbar_left_icon = null;
    target.ll_no_data = null;
    target.img_device_scan_icon = null;
    target.img_bg = null;
    target.tv_no_data = null;
    target.tv_no_data_icon = null;

    // The listeners are removed so the views no longer hold a reference to the fragment.
    ivToolbarLeftIconView.setOnClickListener(null);
    ivToolbarLeftIconView = null;
    imgDeviceScanIconView.setOnClickListener(null);
    imgDeviceScanIconView = null;
  }
}
