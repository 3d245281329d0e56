/*
 * Fills PhotoGalleryFragment's view fields from the inflated layout. It routes taps on the scan
 * icon, the camera icon and the toolbar back icon to photoGallery, takePhoto and backNavigation.
 * unbind() nulls those fields and then detaches the three listeners through the references kept
 * below; it may be called only once.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

/**
 * Binds PhotoGalleryFragment's grid, toolbar and no-data views, and its three clicks; unbind() clears
 * them.
 */
public class PhotoGalleryFragment_ViewBinding implements Unbinder {
  private PhotoGalleryFragment target;

  /**
   * Kept so unbind() can detach the listener after the fragment's fields have been nulled.
   */
  private View imgDeviceScanIconView;

  private View ivCameraView;

  private View ivToolbarLeftIconView;

  /**
   * Must run on the main thread. Any missing id or wrong view class throws IllegalStateException
   * naming the field.
   */
  @UiThread
  public PhotoGalleryFragment_ViewBinding(final PhotoGalleryFragment target, View source) {
    this.target = target;

    View view;
    target.gv_album = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'gv_album'", GridView.class);
    // The field name and its handler differ: a tap on img_device_scan_icon calls photoGallery.
    view = Utils.findRequiredView(source, R.id.img_device_scan_icon, "field 'img_device_scan_icon' and method 'photoGallery'");
    target.img_device_scan_icon = Utils.castView(view, R.id.img_device_scan_icon, "field 'img_device_scan_icon'", ImageView.class);
    imgDeviceScanIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photoGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'takePhoto'");
    target.iv_camera = Utils.castView(view, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon' and method 'backNavigation'");
    target.iv_toolbar_left_icon = Utils.castView(view, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon'", ImageView.class);
    ivToolbarLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backNavigation();
      }
    });
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    // view_line is found without a cast, so any view class is accepted at that id.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryFragment target = this.target;
    // A second unbind() throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_album = null;
    target.img_device_scan_icon = null;
    target.iv_camera = null;
    target.iv_toolbar_left_icon = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
    target.tv_toolbar_title = null;
    target.view_line = null;

    // Removing the listeners stops taps from reaching a fragment whose fields are now null.
    imgDeviceScanIconView.setOnClickListener(null);
    imgDeviceScanIconView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    ivToolbarLeftIconView.setOnClickListener(null);
    ivToolbarLeftIconView = null;
  }
}
