/*
 * Binds ScheduleClassFragment's grid view by id, throwing with the field name if the view is
 * missing or is not a GridView. unbind clears the field and throws if it is called twice.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

public class ScheduleClassFragment_ViewBinding implements Unbinder {
  private ScheduleClassFragment target;

  @UiThread
  public ScheduleClassFragment_ViewBinding(ScheduleClassFragment target, View source) {
    this.target = target;

    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as cleared, so a later unbind throws.
    this.target = null;

    target.grid_view = null;
  }
}
