/*
 * Puts the views of a LeaderBoardFragment layout into the fragment's fields and sends taps on four
 * of those views to the fragment's handler methods. unbind undoes all of it. The constructor looks
 * up each view by id inside the source view, casts it to the field's type and writes it straight
 * into the fragment. Views that also fire a method are kept in the private view fields so unbind
 * can detach their listeners. unbind must run at most once after the constructor, and a second
 * call throws.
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
import com.zalbemex.burn.customviews.CircularImageViewNew;

public class LeaderBoardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LeaderBoardFragment target;

  /**
   * Holds the this-month layout so unbind can clear its click listener. The other view fields
   * below follow the same pattern for their own clickable views.
   */
  private View llyThisMonthView;

  private View llyThisWeekView;

  private View ivToolBackView;

  private View llHeaderView;

  @UiThread
  public LeaderBoardFragment_ViewBinding(final LeaderBoardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.txt_profile_name = Utils.findRequiredViewAsType(source, R.id.txt_profile_name, "field 'txt_profile_name'", TextView.class);
    // The id is spelled txt_rank_lable while the field is txt_rank_label. Each must keep matching
    // its own declaration for this lookup to work.
    target.txt_rank_label = Utils.findRequiredViewAsType(source, R.id.txt_rank_lable, "field 'txt_rank_label'", TextView.class);
    target.txt_rank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txt_rank'", TextView.class);
    target.txt_visits = Utils.findRequiredViewAsType(source, R.id.txt_visits, "field 'txt_visits'", TextView.class);
    target.tv_this_month = Utils.findRequiredViewAsType(source, R.id.tv_this_month, "field 'tv_this_month'", TextView.class);
    // The view is found as a plain View first, so one reference can be cast into the field and
    // also given the click listener.
    view = Utils.findRequiredView(source, R.id.lly_this_month, "field 'lly_this_month' and method 'thisMonth'");
    target.lly_this_month = Utils.castView(view, R.id.lly_this_month, "field 'lly_this_month'", LinearLayout.class);
    llyThisMonthView = view;
    // The debouncing listener filters out repeated clicks, so a quick double tap calls thisMonth
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thisMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_this_week, "field 'lly_this_week' and method 'thisWeek'");
    target.lly_this_week = Utils.castView(view, R.id.lly_this_week, "field 'lly_this_week'", LinearLayout.class);
    llyThisWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thisWeek();
      }
    });
    target.tv_this_week = Utils.findRequiredViewAsType(source, R.id.tv_this_week, "field 'tv_this_week'", TextView.class);
    // Fields typed as plain View need no cast, so findRequiredView alone is enough.
    target.view_this_month = Utils.findRequiredView(source, R.id.view_this_month, "field 'view_this_month'");
    target.view_this_week = Utils.findRequiredView(source, R.id.view_this_week, "field 'view_this_week'");
    view = Utils.findRequiredView(source, R.id.iv_tool_back, "field 'iv_tool_back' and method 'backNavigation'");
    target.iv_tool_back = Utils.castView(view, R.id.iv_tool_back, "field 'iv_tool_back'", ImageView.class);
    ivToolBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backNavigation();
      }
    });
    target.iv_profile_pic = Utils.findRequiredViewAsType(source, R.id.iv_profile_pic, "field 'iv_profile_pic'", CircularImageViewNew.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    // A tap on the header calls navigateToLeaderBoardPoints on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_header, "field 'll_header' and method 'navigateToLeaderBoardPoints'");
    target.ll_header = Utils.castView(view, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    llHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToLeaderBoardPoints();
      }
    });
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderBoardFragment target = this.target;
    // After the first unbind, target is null, so a second call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment keeps no view references after unbind.
    target.tv_toolbar_title = null;
    target.txt_profile_name = null;
    target.txt_rank_label = null;
    target.txt_rank = null;
    target.txt_visits = null;
    target.tv_this_month = null;
    target.lly_this_month = null;
    target.lly_this_week = null;
    target.tv_this_week = null;
    target.view_this_month = null;
    target.view_this_week = null;
    target.iv_tool_back = null;
    target.iv_profile_pic = null;
    target.rv_data = null;
    target.ll_no_data = null;
    target.ll_header = null;
    target.tv_no_data = null;

    // Removing the listeners drops the anonymous classes, which capture the fragment.
    llyThisMonthView.setOnClickListener(null);
    llyThisMonthView = null;
    llyThisWeekView.setOnClickListener(null);
    llyThisWeekView = null;
    ivToolBackView.setOnClickListener(null);
    ivToolBackView = null;
    llHeaderView.setOnClickListener(null);
    llHeaderView = null;
  }
}
