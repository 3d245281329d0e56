/*
 * Binds the fragment's six view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.zalbemex.burn.weekswipe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;
import com.kizitonwose.calendarview.CalendarView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class WeekScheduleFragment_ViewBinding implements Unbinder {
  private WeekScheduleFragment target;

  @UiThread
  public WeekScheduleFragment_ViewBinding(WeekScheduleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in the error message.
    target.tv_available_class = Utils.findRequiredViewAsType(source, R.id.tv_available_class, "field 'tv_available_class'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", StickyListHeadersListView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tv_no_data_icon = Utils.findRequiredViewAsType(source, R.id.tv_no_data_icon, "field 'tv_no_data_icon'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.calendarWeek = Utils.findRequiredViewAsType(source, R.id.calendarWeek, "field 'calendarWeek'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekScheduleFragment target = this.target;
    // A second unbind throws IllegalStateException; the target reference is dropped first, so the
    // binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be garbage collected while the fragment lives
    // on.
    target.tv_available_class = null;
    target.list = null;
    target.ll_no_data = null;
    target.tv_no_data_icon = null;
    target.tv_no_data = null;
    target.calendarWeek = null;
  }
}
