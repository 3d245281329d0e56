/*
 * Connects CustomWorkoutFragment's annotated fields to views in its inflated layout and routes
 * seven clickable views to the fragment's handlers. The constructor looks up every required view
 * in a fixed order. For clickable views it stores the found view in a field named after its id
 * and attaches a debouncing listener that calls the matching method on target. unbind clears every
 * field, then detaches each stored listener. It therefore pairs with exactly one constructor call.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * Every lookup is required, so a layout missing any of these ids fails construction.
 */
public class CustomWorkoutFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it is the flag unbind uses to detect a repeated
   * call.
   */
  private CustomWorkoutFragment target;

  /**
   * Each of these seven fields keeps one clickable view so unbind can remove its listener.
   */
  private View btnSaveView;

  private View llyAddActivityView;

  private View llDistanceView;

  private View imgDeviceScanIconView;

  private View ivToolbarLeftIconView;

  private View ivImgView;

  private View llHoursView;

  /**
   * If a lookup throws partway through, fields assigned earlier stay set and later ones stay
   * untouched.
   */
  @UiThread
  public CustomWorkoutFragment_ViewBinding(final CustomWorkoutFragment target, View source) {
    this.target = target;

    View view;
    // Plain fields with no click handling, looked up and cast in a single step.
    target.lly_readings = Utils.findRequiredViewAsType(source, R.id.lly_readings, "field 'lly_readings'", LinearLayout.class);
    target.tv_workout_name = Utils.findRequiredViewAsType(source, R.id.tv_workout_name, "field 'tv_workout_name'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // The save button is both stored as a field and wired to saveData.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'saveData'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    // Debouncing drops rapid repeat taps, so one burst of taps calls saveData once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
    // Tapping the add-activity row calls chooseActivity, and the row is also kept in
    // lly_add_activity.
    view = Utils.findRequiredView(source, R.id.lly_add_activity, "field 'lly_add_activity' and method 'chooseActivity'");
    target.lly_add_activity = Utils.castView(view, R.id.lly_add_activity, "field 'lly_add_activity'", LinearLayout.class);
    llyAddActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseActivity();
      }
    });
    // The distance row opens its handler through showDistance.
    view = Utils.findRequiredView(source, R.id.llDistance, "field 'llDistance' and method 'showDistance'");
    target.llDistance = Utils.castView(view, R.id.llDistance, "field 'llDistance'", LinearLayout.class);
    llDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDistance();
      }
    });
    // Label, notes input and toolbar text fields are bound here without listeners.
    target.tv_notes_lable = Utils.findRequiredViewAsType(source, R.id.tv_notes_lable, "field 'tv_notes_lable'", TextView.class);
    target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'et_notes'", EditText.class);
    target.tv_add_activity_lable = Utils.findRequiredViewAsType(source, R.id.tv_add_activity_lable, "field 'tv_add_activity_lable'", TextView.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.tv_custom_icon = Utils.findRequiredViewAsType(source, R.id.tv_custom_icon, "field 'tv_custom_icon'", TextView.class);
    // The scan icon is both a field and a click target, and it calls deviceScan.
    view = Utils.findRequiredView(source, R.id.img_device_scan_icon, "field 'img_device_scan_icon' and method 'deviceScan'");
    target.img_device_scan_icon = Utils.castView(view, R.id.img_device_scan_icon, "field 'img_device_scan_icon'", ImageView.class);
    imgDeviceScanIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deviceScan();
      }
    });
    // The toolbar back icon calls backNavigation, under the same id used by the other fragments'
    // back icons.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon' and method 'backNavigation'");
    target.iv_toolbar_left_icon = Utils.castView(view, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon'", ImageView.class);
    ivToolbarLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backNavigation();
      }
    });
    // Hours, distance and calories each bind an icon, a value and a label view, nine fields in
    // total.
    target.tv_img_hour = Utils.findRequiredViewAsType(source, R.id.tv_img_hour, "field 'tv_img_hour'", TextView.class);
    target.tv_value_hour = Utils.findRequiredViewAsType(source, R.id.tv_value_hour, "field 'tv_value_hour'", TextView.class);
    target.tv_value_lable_hour = Utils.findRequiredViewAsType(source, R.id.tv_value_lable_hour, "field 'tv_value_lable_hour'", TextView.class);
    target.tv_img_distance = Utils.findRequiredViewAsType(source, R.id.tv_img_distance, "field 'tv_img_distance'", TextView.class);
    target.tv_value_distance = Utils.findRequiredViewAsType(source, R.id.tv_value_distance, "field 'tv_value_distance'", TextView.class);
    target.tv_value_lable_distance = Utils.findRequiredViewAsType(source, R.id.tv_value_lable_distance, "field 'tv_value_lable_distance'", TextView.class);
    target.tv_img_calories = Utils.findRequiredViewAsType(source, R.id.tv_img_calories, "field 'tv_img_calories'", TextView.class);
    target.tv_value_calories = Utils.findRequiredViewAsType(source, R.id.tv_value_calories, "field 'tv_value_calories'", TextView.class);
    target.tv_value_lable_calories = Utils.findRequiredViewAsType(source, R.id.tv_value_lable_calories, "field 'tv_value_lable_calories'", TextView.class);
    // Tapping the image view calls showGallery.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'showGallery'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    ivImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGallery();
      }
    });
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.tv_edit_icon = Utils.findRequiredViewAsType(source, R.id.tv_edit_icon, "field 'tv_edit_icon'", TextView.class);
    target.tv_distance_edit_icon = Utils.findRequiredViewAsType(source, R.id.tv_distance_edit_icon, "field 'tv_distance_edit_icon'", TextView.class);
    target.tv_add_image = Utils.findRequiredViewAsType(source, R.id.tv_add_image, "field 'tv_add_image'", TextView.class);
    // The hours row calls showHours, the last of the seven click bindings.
    view = Utils.findRequiredView(source, R.id.llHours, "field 'llHours' and method 'showHours'");
    target.llHours = Utils.castView(view, R.id.llHours, "field 'llHours'", LinearLayout.class);
    llHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHours();
      }
    });
    // The gallery container is bound last, so it is never assigned if any earlier lookup throws.
    target.ll_gallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'll_gallery'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomWorkoutFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the fragment stops referencing views after its view is destroyed.
    target.lly_readings = null;
    target.tv_workout_name = null;
    target.tv_location = null;
    target.tv_date = null;
    target.btn_save = null;
    target.lly_add_activity = null;
    target.llDistance = null;
    target.tv_notes_lable = null;
    target.et_notes = null;
    target.tv_add_activity_lable = null;
    target.tv_toolbar_title = null;
    target.tv_custom_icon = null;
    target.img_device_scan_icon = null;
    target.iv_toolbar_left_icon = null;
    target.tv_img_hour = null;
    target.tv_value_hour = null;
    target.tv_value_lable_hour = null;
    target.tv_img_distance = null;
    target.tv_value_distance = null;
    target.tv_value_lable_distance = null;
    target.tv_img_calories = null;
    target.tv_value_calories = null;
    target.tv_value_lable_calories = null;
    target.iv_img = null;
    target.tv_add = null;
    target.tv_edit_icon = null;
    target.tv_distance_edit_icon = null;
    target.tv_add_image = null;
    target.llHours = null;
    target.ll_gallery = null;

    // Each stored clickable view loses its listener so a late tap cannot call into the unbound
    // fragment.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    llyAddActivityView.setOnClickListener(null);
    llyAddActivityView = null;
    llDistanceView.setOnClickListener(null);
    llDistanceView = null;
    imgDeviceScanIconView.setOnClickListener(null);
    imgDeviceScanIconView = null;
    ivToolbarLeftIconView.setOnClickListener(null);
    ivToolbarLeftIconView = null;
    ivImgView.setOnClickListener(null);
    ivImgView = null;
    llHoursView.setOnClickListener(null);
    llHoursView = null;
  }
}
