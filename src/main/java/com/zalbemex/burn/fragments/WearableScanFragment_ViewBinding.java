/*
 * Connects WearableScanFragment's annotated fields to views in its inflated layout, routes four
 * clicks to its handler methods, and undoes all of this on unbind. The constructor looks up each
 * view by id and fails, naming the field in the quoted description, when a view is missing or has
 * the wrong type. It keeps the four clickable views so unbind can detach their listeners later.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

public class WearableScanFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null value marks this binding as already released.
   */
  private WearableScanFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the next three fields serve the
   * same purpose for the other clickable views.
   */
  private View btnConnectDeviceView;

  private View ivToolBackView;

  private View llyWearablesView;

  private View llyStorageView;

  @UiThread
  public WearableScanFragment_ViewBinding(final WearableScanFragment target, View source) {
    this.target = target;

    View view;
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    // The description names both the field and the handler method, so a missing button is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.btn_connect_device, "field 'btn_connect_device' and method 'connectToDevice'");
    target.btn_connect_device = Utils.castView(view, R.id.btn_connect_device, "field 'btn_connect_device'", Button.class);
    btnConnectDeviceView = view;
    // DebouncingOnClickListener ignores clicks that come too quickly after an accepted one, so a
    // rapid double tap calls connectToDevice once instead of starting two connect flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectToDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_back, "field 'iv_tool_back' and method 'backNavigation'");
    target.iv_tool_back = Utils.castView(view, R.id.iv_tool_back, "field 'iv_tool_back'", ImageView.class);
    ivToolBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backNavigation();
      }
    });
    target.iv_no_image = Utils.findRequiredViewAsType(source, R.id.iv_no_image, "field 'iv_no_image'", ImageView.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.tv_wearables = Utils.findRequiredViewAsType(source, R.id.tv_wearables, "field 'tv_wearables'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_wearables, "field 'lly_wearables' and method 'thisWearables'");
    target.lly_wearables = Utils.castView(view, R.id.lly_wearables, "field 'lly_wearables'", LinearLayout.class);
    llyWearablesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thisWearables();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_storage, "field 'lly_storage' and method 'thisStorage'");
    target.lly_storage = Utils.castView(view, R.id.lly_storage, "field 'lly_storage'", LinearLayout.class);
    llyStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thisStorage();
      }
    });
    target.lly_no_device = Utils.findRequiredViewAsType(source, R.id.lly_no_device, "field 'lly_no_device'", LinearLayout.class);
    target.tv_storage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'tv_storage'", TextView.class);
    // These two underline views need no cast, so the plain findRequiredView is enough.
    target.view_wearables = Utils.findRequiredView(source, R.id.view_wearables, "field 'view_wearables'");
    target.view_storage = Utils.findRequiredView(source, R.id.view_storage, "field 'view_storage'");
    target.lly_device_list = Utils.findRequiredViewAsType(source, R.id.lly_device_list, "field 'lly_device_list'", LinearLayout.class);
    target.scr_device_list = Utils.findRequiredViewAsType(source, R.id.scr_device_list, "field 'scr_device_list'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WearableScanFragment target = this.target;
    // Nulling target before clearing anything makes a second call fail here instead of working on
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields and the stored listeners drops references to the old view
    // tree; the fragment must not use these fields after unbind.
    target.tv_message = null;
    target.btn_connect_device = null;
    target.iv_tool_back = null;
    target.iv_no_image = null;
    target.tv_toolbar_title = null;
    target.tv_wearables = null;
    target.lly_wearables = null;
    target.lly_storage = null;
    target.lly_no_device = null;
    target.tv_storage = null;
    target.view_wearables = null;
    target.view_storage = null;
    target.lly_device_list = null;
    target.scr_device_list = null;

    btnConnectDeviceView.setOnClickListener(null);
    btnConnectDeviceView = null;
    ivToolBackView.setOnClickListener(null);
    ivToolBackView = null;
    llyWearablesView.setOnClickListener(null);
    llyWearablesView = null;
    llyStorageView.setOnClickListener(null);
    llyStorageView = null;
  }
}
