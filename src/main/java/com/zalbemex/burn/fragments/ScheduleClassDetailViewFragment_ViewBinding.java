/*
 * Extends the week-schedule binding with the detail screen's header: the back icon, class name,
 * place name and image. The superclass constructor binds the inherited views first, and then this
 * constructor binds the header views. unbind clears this class's fields and the back-icon
 * listener, then calls super.unbind to clear the inherited bindings. Each level keeps its own
 * target reference.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;
import com.zalbemex.burn.weekswipe.WeekScheduleFragment_ViewBinding;

public class ScheduleClassDetailViewFragment_ViewBinding extends WeekScheduleFragment_ViewBinding {
  /**
   * Kept separately from the superclass's target; nulling it here makes a second unbind throw
   * before super.unbind runs.
   */
  private ScheduleClassDetailViewFragment target;

  private View tvBackIconView;

  @UiThread
  public ScheduleClassDetailViewFragment_ViewBinding(final ScheduleClassDetailViewFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws, naming both the field and navigateBack, if this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_back_icon, "field 'tv_back_icon' and method 'navigateBack'");
    target.tv_back_icon = Utils.castView(view, R.id.tv_back_icon, "field 'tv_back_icon'", TextView.class);
    tvBackIconView = view;
    // Debounced, so a quick double tap on the back icon calls navigateBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateBack();
      }
    });
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.tv_place_name = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tv_place_name'", TextView.class);
    target.img_class = Utils.findRequiredViewAsType(source, R.id.img_class, "field 'img_class'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScheduleClassDetailViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back_icon = null;
    target.tv_class_name = null;
    target.tv_place_name = null;
    target.img_class = null;

    tvBackIconView.setOnClickListener(null);
    tvBackIconView = null;

    // Called last so that the subclass fields are cleared before the inherited ones; without it,
    // the week-schedule bindings would stay in place.
    super.unbind();
  }
}
