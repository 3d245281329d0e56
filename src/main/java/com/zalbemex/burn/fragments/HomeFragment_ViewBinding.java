/*
 * Finds the home screen's views in the inflated layout and stores them in HomeFragment's fields.
 * It connects four of them (refer a friend, favourite classes, check-in and the user name) to the
 * fragment's handlers through debouncing click listeners. unbind() clears the fragment's fields
 * first, then removes those listeners through references the binding keeps for that purpose;
 * calling it twice throws.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

/**
 * Binds the views and clicks of HomeFragment.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind() nulls it; a null marks bindings as already cleared.
   */
  private HomeFragment target;

  /**
   * These are the binding's own references to the four clickable views. They are still needed
   * after the fragment's fields are nulled, so the listeners can be removed.
   */
  private View btnReferFriendView;
  private View tvViewFavClassesView;
  private View btnCheckInView;
  private View tvUserNameView;

  /**
   * Runs on the main thread. A missing id or a wrong view class throws IllegalStateException
   * naming the field, so the layout must contain every id used here.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found untyped, cast into the fragment's field, stored for unbind()
    // and then given its listener, in that order.
    view = Utils.findRequiredView(source, R.id.btn_refer_friend, "field 'btn_refer_friend' and method 'navigateToReferFriend'");
    target.btn_refer_friend = Utils.castView(view, R.id.btn_refer_friend, "field 'btn_refer_friend'", Button.class);
    btnReferFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToReferFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_fav_classes, "field 'tv_view_fav_classes' and method 'navigateFavouriteClass'");
    target.tv_view_fav_classes = Utils.castView(view, R.id.tv_view_fav_classes, "field 'tv_view_fav_classes'", TextView.class);
    tvViewFavClassesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateFavouriteClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_in, "field 'btn_check_in' and method 'checkIn'");
    target.btn_check_in = Utils.castView(view, R.id.btn_check_in, "field 'btn_check_in'", Button.class);
    btnCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkIn();
      }
    });
    // The user name text is clickable and leads to gotoProfile.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name' and method 'gotoProfile'");
    target.tv_user_name = Utils.castView(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    tvUserNameView = view;
    // As with the other three, the debouncing listener drops a rapid second tap, so gotoProfile
    // runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoProfile();
      }
    });
    // From here on, views have no click handler and are only found and cast.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_instructor_name = Utils.findRequiredViewAsType(source, R.id.tv_instructor_name, "field 'tv_instructor_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_next_class_date = Utils.findRequiredViewAsType(source, R.id.tv_next_class_date, "field 'tv_next_class_date'", TextView.class);
    target.tv_spot = Utils.findRequiredViewAsType(source, R.id.tv_spot, "field 'tv_spot'", TextView.class);
    target.tv_spend_time = Utils.findRequiredViewAsType(source, R.id.tv_spend_time, "field 'tv_spend_time'", TextView.class);
    target.ll_dots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'll_dots'", LinearLayout.class);
    target.ll_view_pager_layout = Utils.findRequiredViewAsType(source, R.id.ll_view_pager_layout, "field 'll_view_pager_layout'", LinearLayout.class);
    target.ll_next_class_widget = Utils.findRequiredViewAsType(source, R.id.ll_next_class_widget, "field 'll_next_class_widget'", LinearLayout.class);
    target.tv_user_location = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'tv_user_location'", TextView.class);
    target.tv_side_name = Utils.findRequiredViewAsType(source, R.id.tv_side_name, "field 'tv_side_name'", TextView.class);
    target.tv_nextclass_lable = Utils.findRequiredViewAsType(source, R.id.tv_nextclass_lable, "field 'tv_nextclass_lable'", TextView.class);
    target.frame_view_pager = Utils.findRequiredViewAsType(source, R.id.frame_view_pager, "field 'frame_view_pager'", FrameLayout.class);
    // iv_star is cast to TextView, so the layout must hold a TextView, or a subclass, at that id,
    // or castView throws.
    target.iv_star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'iv_star'", TextView.class);
  }

  /**
   * At most one call: the second one finds target null and throws. Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.tv_name = null;
    target.tv_instructor_name = null;
    target.tv_time = null;
    target.tv_next_class_date = null;
    target.tv_spot = null;
    target.tv_spend_time = null;
    target.ll_dots = null;
    target.ll_view_pager_layout = null;
    target.ll_next_class_widget = null;
    target.tv_user_name = null;
    target.tv_user_location = null;
    target.btn_check_in = null;
    target.btn_refer_friend = null;
    target.tv_side_name = null;
    target.tv_nextclass_lable = null;
    target.tv_view_fav_classes = null;
    target.frame_view_pager = null;
    target.iv_star = null;

    // Listeners are cleared through the binding's references, because the fragment's own fields
    // are already null at this point.
    btnReferFriendView.setOnClickListener(null);
    btnReferFriendView = null;
    tvViewFavClassesView.setOnClickListener(null);
    tvViewFavClassesView = null;
    btnCheckInView.setOnClickListener(null);
    btnCheckInView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
  }
}
