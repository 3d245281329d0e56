/*
 * Connects WorkoutsFragment's fields to the views of its inflated layout and wires its click
 * handlers. The constructor looks up each id in the given root view and stores the view on the
 * target's field. For seven clickable views it also keeps the view here and sets a listener that
 * calls a target method. unbind reverses all of this: it clears every target field, removes the
 * listeners and forgets the target, so it can run only once per binding. The constructor must run
 * after the layout exists and before the fragment reads any bound field.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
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

/**
 * Implements Unbinder, so the fragment can hold this object and release all of its views with one
 * call.
 */
public class WorkoutsFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it becomes null after unbind, which is how a second unbind is detected.
   */
  private WorkoutsFragment target;
  /**
   * Each clickable view is kept here as well, so unbind can still remove its listener after the
   * target's fields are already null.
   */
  private View view_lly_workout;
  private View view_lly_running;
  private View view_lly_cycling;
  private View view_lly_custom_workout;
  private View view_lly_activity;
  private View view_lly_bottom;
  private View view_img_device_scan_icon;

  @UiThread
  public WorkoutsFragment_ViewBinding(final WorkoutsFragment target, View source) {
    // Stored first, so that unbind later has the fragment whose fields it clears.
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the target's field, then
    // given its listener.
    View view;
    // Each lookup is required: if the layout lacks the id, or the view is of another class, the
    // lookup fails with an error whose message includes the quoted field description.
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.iv_toolbar_left_icon = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon'", ImageView.class);
    target.tv_icon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tv_icon'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_this_week_workouts = Utils.findRequiredViewAsType(source, R.id.tv_this_week_workouts, "field 'tv_this_week_workouts'", TextView.class);
    target.tv_this_week_calories = Utils.findRequiredViewAsType(source, R.id.tv_this_week_calories, "field 'tv_this_week_calories'", TextView.class);
    target.tv_this_week_average = Utils.findRequiredViewAsType(source, R.id.tv_this_week_average, "field 'tv_this_week_average'", TextView.class);
    target.tv_this_week_high = Utils.findRequiredViewAsType(source, R.id.tv_this_week_high, "field 'tv_this_week_high'", TextView.class);
    target.tv_this_month_workouts = Utils.findRequiredViewAsType(source, R.id.tv_this_month_workouts, "field 'tv_this_month_workouts'", TextView.class);
    target.tv_this_month_calories = Utils.findRequiredViewAsType(source, R.id.tv_this_month_calories, "field 'tv_this_month_calories'", TextView.class);
    target.tv_this_month_high = Utils.findRequiredViewAsType(source, R.id.tv_this_month_high, "field 'tv_this_month_high'", TextView.class);
    target.tv_this_month_average = Utils.findRequiredViewAsType(source, R.id.tv_this_month_average, "field 'tv_this_month_average'", TextView.class);
    target.tv_custom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tv_custom'", TextView.class);
    target.tv_cycling = Utils.findRequiredViewAsType(source, R.id.tv_cycling, "field 'tv_cycling'", TextView.class);
    target.tv_running = Utils.findRequiredViewAsType(source, R.id.tv_running, "field 'tv_running'", TextView.class);
    target.tv_workout = Utils.findRequiredViewAsType(source, R.id.tv_workout, "field 'tv_workout'", TextView.class);
    target.tv_graph_one = Utils.findRequiredViewAsType(source, R.id.tv_graph_one, "field 'tv_graph_one'", TextView.class);
    target.tv_graph_two = Utils.findRequiredViewAsType(source, R.id.tv_graph_two, "field 'tv_graph_two'", TextView.class);
    target.tv_graph_three = Utils.findRequiredViewAsType(source, R.id.tv_graph_three, "field 'tv_graph_three'", TextView.class);
    target.tv_graph_four = Utils.findRequiredViewAsType(source, R.id.tv_graph_four, "field 'tv_graph_four'", TextView.class);
    target.tv_graph_five = Utils.findRequiredViewAsType(source, R.id.tv_graph_five, "field 'tv_graph_five'", TextView.class);
    target.tv_this_week_lable = Utils.findRequiredViewAsType(source, R.id.tv_this_week_lable, "field 'tv_this_week_lable'", TextView.class);
    target.tv_this_week_workouts_lable = Utils.findRequiredViewAsType(source, R.id.tv_this_week_workouts_lable, "field 'tv_this_week_workouts_lable'", TextView.class);
    target.tv_this_week_calories_lable = Utils.findRequiredViewAsType(source, R.id.tv_this_week_calories_lable, "field 'tv_this_week_calories_lable'", TextView.class);
    target.tv_this_week_average_lable = Utils.findRequiredViewAsType(source, R.id.tv_this_week_average_lable, "field 'tv_this_week_average_lable'", TextView.class);
    target.tv_this_week_high_lable = Utils.findRequiredViewAsType(source, R.id.tv_this_week_high_lable, "field 'tv_this_week_high_lable'", TextView.class);
    target.tv_this_month_lable = Utils.findRequiredViewAsType(source, R.id.tv_this_month_lable, "field 'tv_this_month_lable'", TextView.class);
    target.tv_this_month_workouts_lable = Utils.findRequiredViewAsType(source, R.id.tv_this_month_workouts_lable, "field 'tv_this_month_workouts_lable'", TextView.class);
    target.tv_this_month_calories_lable = Utils.findRequiredViewAsType(source, R.id.tv_this_month_calories_lable, "field 'tv_this_month_calories_lable'", TextView.class);
    target.tv_this_month_average_lable = Utils.findRequiredViewAsType(source, R.id.tv_this_month_average_lable, "field 'tv_this_month_average_lable'", TextView.class);
    target.tv_this_month_high_lable = Utils.findRequiredViewAsType(source, R.id.tv_this_month_high_lable, "field 'tv_this_month_high_lable'", TextView.class);
    target.tv_workout_lable = Utils.findRequiredViewAsType(source, R.id.tv_workout_lable, "field 'tv_workout_lable'", TextView.class);
    target.tv_running_lable = Utils.findRequiredViewAsType(source, R.id.tv_running_lable, "field 'tv_running_lable'", TextView.class);
    target.tv_cycling_lable = Utils.findRequiredViewAsType(source, R.id.tv_cycling_lable, "field 'tv_cycling_lable'", TextView.class);
    target.tv_custom_lable = Utils.findRequiredViewAsType(source, R.id.tv_custom_lable, "field 'tv_custom_lable'", TextView.class);
    // The field's spelling differs from its id; the id tv_time_in_zones_label is the one looked up
    // in the layout.
    target.tv_time_in_zones_lable = Utils.findRequiredViewAsType(source, R.id.tv_time_in_zones_label, "field 'tv_time_in_zones_lable'", TextView.class);
    target.ll_dots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'll_dots'", LinearLayout.class);
    // Found untyped first because the same view also receives a click listener; castView then
    // checks its class for the field.
    view = Utils.findRequiredView(source, R.id.img_device_scan_icon, "field 'img_device_scan_icon' and method 'deviceScan'");
    target.img_device_scan_icon = Utils.castView(view, R.id.img_device_scan_icon, "field 'img_device_scan_icon'", ImageView.class);
    view_img_device_scan_icon = view;
    // The debouncing listener drops a click that comes right after another one, so a double tap
    // calls deviceScan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deviceScan();
      }
    });
    // lly_activity and lly_bottom both lead to navigateToWorkoutList, so two parts of the screen
    // open the same list.
    view = Utils.findRequiredView(source, R.id.lly_activity, "field 'lly_activity' and method 'navigateToWorkoutList'");
    target.lly_activity = Utils.castView(view, R.id.lly_activity, "field 'lly_activity'", LinearLayout.class);
    view_lly_activity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToWorkoutList();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_bottom, "field 'lly_bottom' and method 'navigateToWorkoutList'");
    target.lly_bottom = Utils.castView(view, R.id.lly_bottom, "field 'lly_bottom'", LinearLayout.class);
    view_lly_bottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToWorkoutList();
      }
    });
    // The fields from here to view_pager have no click handler; they are only found and cast.
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.tv_new_workout_lable = Utils.findRequiredViewAsType(source, R.id.tv_new_workout_lable, "field 'tv_new_workout_lable'", TextView.class);
    target.tv_your_activity_lable = Utils.findRequiredViewAsType(source, R.id.tv_your_activity_lable, "field 'tv_your_activity_lable'", TextView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    // Tapping the workout row calls the target's no-argument onClick, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.lly_workout, "field 'lly_workout' and method 'onClick'");
    target.lly_workout = Utils.castView(view, R.id.lly_workout, "field 'lly_workout'", LinearLayout.class);
    view_lly_workout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The custom, cycling and running rows each call their own target method, in the same pattern
    // as the rows above.
    view = Utils.findRequiredView(source, R.id.lly_custom_workout, "field 'lly_custom_workout' and method 'CustomWorkoutClick'");
    target.lly_custom_workout = Utils.castView(view, R.id.lly_custom_workout, "field 'lly_custom_workout'", LinearLayout.class);
    view_lly_custom_workout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CustomWorkoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_cycling, "field 'lly_cycling' and method 'OnClick_cycling'");
    target.lly_cycling = Utils.castView(view, R.id.lly_cycling, "field 'lly_cycling'", LinearLayout.class);
    view_lly_cycling = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick_cycling();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_running, "field 'lly_running' and method 'OnClickRunning'");
    target.lly_running = Utils.castView(view, R.id.lly_running, "field 'lly_running'", LinearLayout.class);
    view_lly_running = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRunning();
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorkoutsFragment target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released as soon as the check has
    // passed.
    this.target = null;

    // Nulling the fields drops the fragment's hold on the old view tree, so the views are not kept
    // after the fragment's view goes away.
    target.tv_toolbar_title = null;
    target.iv_toolbar_left_icon = null;
    target.tv_icon = null;
    target.tv_name = null;
    target.tv_this_week_workouts = null;
    target.tv_this_week_calories = null;
    target.tv_this_week_average = null;
    target.tv_this_week_high = null;
    target.tv_this_month_workouts = null;
    target.tv_this_month_calories = null;
    target.tv_this_month_high = null;
    target.tv_this_month_average = null;
    target.tv_custom = null;
    target.tv_cycling = null;
    target.tv_running = null;
    target.tv_workout = null;
    target.tv_graph_one = null;
    target.tv_graph_two = null;
    target.tv_graph_three = null;
    target.tv_graph_four = null;
    target.tv_graph_five = null;
    target.tv_this_week_lable = null;
    target.tv_this_week_workouts_lable = null;
    target.tv_this_week_calories_lable = null;
    target.tv_this_week_average_lable = null;
    target.tv_this_week_high_lable = null;
    target.tv_this_month_lable = null;
    target.tv_this_month_workouts_lable = null;
    target.tv_this_month_calories_lable = null;
    target.tv_this_month_average_lable = null;
    target.tv_this_month_high_lable = null;
    target.tv_workout_lable = null;
    target.tv_running_lable = null;
    target.tv_cycling_lable = null;
    target.tv_custom_lable = null;
    // The cleared fields match the ones set in the constructor one for one; a field added there
    // needs a matching line here.
    target.tv_time_in_zones_lable = null;
    target.ll_dots = null;
    target.img_device_scan_icon = null;
    target.lly_activity = null;
    target.lly_bottom = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
    target.tv_new_workout_lable = null;
    target.tv_your_activity_lable = null;
    target.view_pager = null;
    target.lly_workout = null;
    target.lly_custom_workout = null;
    target.lly_cycling = null;
    target.lly_running = null;

    // Listeners are removed through the kept views, not through the target fields, which are null
    // by now; each kept view is then released as well.
    view_lly_workout.setOnClickListener(null);
    view_lly_workout = null;
    view_lly_running.setOnClickListener(null);
    view_lly_running = null;
    view_lly_cycling.setOnClickListener(null);
    view_lly_cycling = null;
    view_lly_custom_workout.setOnClickListener(null);
    view_lly_custom_workout = null;
    view_lly_activity.setOnClickListener(null);
    view_lly_activity = null;
    view_lly_bottom.setOnClickListener(null);
    view_lly_bottom = null;
    // The scan icon is released last; after this the binding holds no views.
    view_img_device_scan_icon.setOnClickListener(null);
    view_img_device_scan_icon = null;
  }
}
