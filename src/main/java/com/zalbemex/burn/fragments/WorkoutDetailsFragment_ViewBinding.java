/*
 * Binds twenty WorkoutDetailsFragment view fields from its inflated layout and attaches click
 * listeners that call four of the fragment's methods. unbind releases each of those fields and
 * listeners. The constructor runs on the UI thread after the layout has been inflated, and every
 * listed id must be present or binding throws. Click listeners are debouncing, so quick repeated
 * taps on the same control are dropped.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

public class WorkoutDetailsFragment_ViewBinding implements Unbinder {
  private WorkoutDetailsFragment target;

  /**
   * The four clickable views are kept in these fields only so that unbind can detach their
   * listeners.
   */
  private View view_btn_discard;

  private View view_btn_save;

  private View view_iv_toolbar_left_icon;

  private View view_img_device_scan_icon;

  @UiThread
  public WorkoutDetailsFragment_ViewBinding(final WorkoutDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts the view to the given class. It throws an
    // exception naming the field if the view is missing or of another type.
    target.lly_readings = Utils.findRequiredViewAsType(source, R.id.lly_readings, "field 'lly_readings'", LinearLayout.class);
    target.tv_workout_name = Utils.findRequiredViewAsType(source, R.id.tv_workout_name, "field 'tv_workout_name'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // For views that are both fields and click targets, the view is found once, cast into the
    // field, remembered for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_discard, "field 'btn_discard' and method 'discardWorkOut'");
    target.btn_discard = Utils.castView(view, R.id.btn_discard, "field 'btn_discard'", Button.class);
    view_btn_discard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discardWorkOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'saveData'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    view_btn_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
    target.lly_add_activity = Utils.findRequiredViewAsType(source, R.id.lly_add_activity, "field 'lly_add_activity'", LinearLayout.class);
    target.tv_notes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tv_notes'", TextView.class);
    // The field is spelled "lable" while the layout id is tv_time_in_zones_label. Binding goes by
    // the id.
    target.tv_time_in_zones_lable = Utils.findRequiredViewAsType(source, R.id.tv_time_in_zones_label, "field 'tv_time_in_zones_lable'", TextView.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.tv_mode_icon = Utils.findRequiredViewAsType(source, R.id.tv_mode_icon, "field 'tv_mode_icon'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon' and method 'navigateToBack'");
    target.iv_toolbar_left_icon = Utils.castView(view, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon'", ImageView.class);
    view_iv_toolbar_left_icon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToBack();
      }
    });
    target.ll_dots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'll_dots'", LinearLayout.class);
    // Despite its tv_ prefix, this field is cast to EditText, so the view with this id must be an
    // EditText.
    target.tv_notes_lable = Utils.findRequiredViewAsType(source, R.id.tv_notes_lable, "field 'tv_notes_lable'", EditText.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.tv_add_image = Utils.findRequiredViewAsType(source, R.id.tv_add_image, "field 'tv_add_image'", TextView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.ll_gallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'll_gallery'", LinearLayout.class);
    // This view has no field on the fragment. Only its click listener is set, and the reference is
    // kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.img_device_scan_icon, "method 'navigateToWorkouts'");
    view_img_device_scan_icon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToWorkouts();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkoutDetailsFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lly_readings = null;
    target.tv_workout_name = null;
    target.tv_location = null;
    target.tv_date = null;
    target.btn_discard = null;
    target.btn_save = null;
    target.lly_add_activity = null;
    target.tv_notes = null;
    target.tv_time_in_zones_lable = null;
    target.tv_toolbar_title = null;
    target.tv_mode_icon = null;
    target.tv_no_data = null;
    target.iv_toolbar_left_icon = null;
    target.ll_dots = null;
    target.tv_notes_lable = null;
    target.iv_img = null;
    target.tv_add = null;
    target.tv_add_image = null;
    target.view_pager = null;
    target.ll_gallery = null;

    // Removing the listeners drops the views' references to the fragment, which each anonymous
    // listener holds through target.
    view_btn_discard.setOnClickListener(null);
    view_btn_discard = null;
    view_btn_save.setOnClickListener(null);
    view_btn_save = null;
    view_iv_toolbar_left_icon.setOnClickListener(null);
    view_iv_toolbar_left_icon = null;
    view_img_device_scan_icon.setOnClickListener(null);
    view_img_device_scan_icon = null;
  }
}
