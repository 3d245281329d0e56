/*
 * Puts the views of the profile layout into ProfileFragment's fields and sends taps on the tabs,
 * circles, camera, menu and link views to the fragment's handler methods. unbind undoes all of it,
 * and may run only once.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;
import com.zalbemex.burn.customviews.CircularImageViewNew;
import com.zalbemex.burn.tooltip.ToolTipLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Every lookup in the constructor throws IllegalStateException naming the field if its id is
 * absent from the layout or holds a view of another class.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is the guard against a second call.
   */
  private ProfileFragment target;

  /**
   * The ten clickable views, held here so unbind() can remove their listeners after it has nulled
   * the fragment's fields.
   */
  private View view_txt_profile_camera;
  private View view_tv_menu;
  private View view_tv_upcoming_classes;
  private View view_tv_favorites;
  private View view_tv_buy_more_credits;
  private View view_tv_refer_a_friend;
  private View view_ll_credits;
  private View view_ll_points;
  private View view_tv_fitness;
  private View view_pastClassesTab;

  /**
   * Must run on the main thread, once the profile layout has been inflated into source.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped, cast into the fragment's field,
    // stored for unbind() and given a listener.
    View view;
    target.iv_profile_pic = Utils.findRequiredViewAsType(source, R.id.iv_profile_pic, "field 'iv_profile_pic'", CircularImageViewNew.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.tv_profile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tv_profile'", TextView.class);
    // The camera text is clickable and leads to navigateToCamera; the profile picture and
    // background above are bound without listeners.
    view = Utils.findRequiredView(source, R.id.txt_profile_camera, "field 'txt_profile_camera' and method 'navigateToCamera'");
    target.txt_profile_camera = Utils.castView(view, R.id.txt_profile_camera, "field 'txt_profile_camera'", TextView.class);
    view_txt_profile_camera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToCamera();
      }
    });
    // A tap on the menu text calls callAccountDetailsLogOut.
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'callAccountDetailsLogOut'");
    target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    view_tv_menu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callAccountDetailsLogOut();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The upcoming classes, favorites, fitness and past classes tabs each have their own handler.
    // The underline views, such as view_upcoming_classes and view_favorites, are bound without
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_upcoming_classes, "field 'tv_upcoming_classes' and method 'navigateUpcomingClasses'");
    target.tv_upcoming_classes = Utils.castView(view, R.id.tv_upcoming_classes, "field 'tv_upcoming_classes'", TextView.class);
    view_tv_upcoming_classes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateUpcomingClasses();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favorites, "field 'tv_favorites' and method 'navigateFavorites'");
    target.tv_favorites = Utils.castView(view, R.id.tv_favorites, "field 'tv_favorites'", TextView.class);
    view_tv_favorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateFavorites();
      }
    });
    // Buy more credits and refer a friend follow the same find, cast, store and listen order as
    // the tabs.
    view = Utils.findRequiredView(source, R.id.tv_buy_more_credits, "field 'tv_buy_more_credits' and method 'navigateBuyMoreCredits'");
    target.tv_buy_more_credits = Utils.castView(view, R.id.tv_buy_more_credits, "field 'tv_buy_more_credits'", TextView.class);
    view_tv_buy_more_credits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateBuyMoreCredits();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refer_a_friend, "field 'tv_refer_a_friend' and method 'navigateReferAFriend'");
    target.tv_refer_a_friend = Utils.castView(view, R.id.tv_refer_a_friend, "field 'tv_refer_a_friend'", TextView.class);
    view_tv_refer_a_friend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateReferAFriend();
      }
    });
    // The counts are plain text fields. Taps for credits and points are bound on the ll_credits
    // and ll_points rows below.
    target.tv_credits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tv_credits'", TextView.class);
    target.tv_no_of_credits = Utils.findRequiredViewAsType(source, R.id.tv_no_of_credits, "field 'tv_no_of_credits'", TextView.class);
    target.tv_points = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tv_points'", TextView.class);
    target.tv_no_of_points = Utils.findRequiredViewAsType(source, R.id.tv_no_of_points, "field 'tv_no_of_points'", TextView.class);
    // findRequiredView without a cast accepts any view class for these underline views.
    target.view_upcoming_classes = Utils.findRequiredView(source, R.id.view_upcoming_classes, "field 'view_upcoming_classes'");
    target.view_favorites = Utils.findRequiredView(source, R.id.view_favorites, "field 'view_favorites'");
    // A tap on the credits row calls navigateCredits, and a tap on the points row calls
    // navigatePoints.
    view = Utils.findRequiredView(source, R.id.ll_credits, "field 'll_credits' and method 'navigateCredits'");
    target.ll_credits = Utils.castView(view, R.id.ll_credits, "field 'll_credits'", LinearLayout.class);
    view_ll_credits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateCredits();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_points, "field 'll_points' and method 'navigatePoints'");
    target.ll_points = Utils.castView(view, R.id.ll_points, "field 'll_points'", LinearLayout.class);
    view_ll_points = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePoints();
      }
    });
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_upcoming_class = Utils.findRequiredViewAsType(source, R.id.ll_upcoming_class, "field 'll_upcoming_class'", LinearLayout.class);
    target.ll_favorites = Utils.findRequiredViewAsType(source, R.id.ll_favorites, "field 'll_favorites'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_fitness, "field 'tv_fitness' and method 'navigateFitness'");
    target.tv_fitness = Utils.castView(view, R.id.tv_fitness, "field 'tv_fitness'", TextView.class);
    view_tv_fitness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateFitness();
      }
    });
    target.view_fitness = Utils.findRequiredView(source, R.id.view_fitness, "field 'view_fitness'");
    target.rl_fitness = Utils.findRequiredViewAsType(source, R.id.rl_fitness, "field 'rl_fitness'", RelativeLayout.class);
    // list must be a StickyListHeadersListView, from the stickylistheaders library, at this id, or
    // the cast fails.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", StickyListHeadersListView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    // iv_no_data is cast to TextView, so the layout must hold a TextView, or a subclass, here.
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", TextView.class);
    target.tooltip_container = Utils.findRequiredViewAsType(source, R.id.tooltip_container, "field 'tooltip_container'", ToolTipLayout.class);
    target.web_view_fitness = Utils.findRequiredViewAsType(source, R.id.web_view_fitness, "field 'web_view_fitness'", WebView.class);
    // From here, field names differ from their ids: pastClasses fills pastClassesLayout,
    // viewPastClasses fills pastClassesHighlightView, pastClassesTab fills pastClassesTextView,
    // and swipeRefresh fills swipeRefreshLayout. Renaming an id means changing the R.id constant,
    // not the field.
    target.pastClassesLayout = Utils.findRequiredViewAsType(source, R.id.pastClasses, "field 'pastClassesLayout'", RelativeLayout.class);
    target.pastClassesHighlightView = Utils.findRequiredView(source, R.id.viewPastClasses, "field 'pastClassesHighlightView'");
    // The stored reference is named after the id, pastClassesTab, while the fragment's field is
    // pastClassesTextView.
    view = Utils.findRequiredView(source, R.id.pastClassesTab, "field 'pastClassesTextView' and method 'showPastClasses'");
    target.pastClassesTextView = Utils.castView(view, R.id.pastClassesTab, "field 'pastClassesTextView'", TextView.class);
    view_pastClassesTab = view;
    // Like the other listeners, this one ignores a tap that arrives before the debounce is reset,
    // so showPastClasses runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPastClasses();
      }
    });
    target.pastClassesEmptyPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.pastClassesEmptyPlaceHolderView, "field 'pastClassesEmptyPlaceHolderView'", LinearLayout.class);
    target.pastClassesEmptyPlaceHolderIcon = Utils.findRequiredViewAsType(source, R.id.pastClassesEmptyPlaceHolderIcon, "field 'pastClassesEmptyPlaceHolderIcon'", TextView.class);
    target.pastClassesEmptyPlaceHolderText = Utils.findRequiredViewAsType(source, R.id.pastClassesEmptyPlaceHolderText, "field 'pastClassesEmptyPlaceHolderText'", TextView.class);
    // The swipe refresh layout and the past classes recycler view get no listener or adapter here;
    // they are only found and cast.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.pastClassesRecyclerView = Utils.findRequiredViewAsType(source, R.id.pastClassesRecyclerView, "field 'pastClassesRecyclerView'", RecyclerView.class);
  }

  /**
   * Only one call is allowed, and subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Target is nulled before anything else, so a repeated call hits the check and throws, instead
    // of calling setOnClickListener on references that are already null.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment stops holding its views; its code sees null in these fields from now on.
    target.iv_profile_pic = null;
    target.img_bg = null;
    target.tv_profile = null;
    target.txt_profile_camera = null;
    target.tv_menu = null;
    target.tv_name = null;
    target.tv_upcoming_classes = null;
    target.tv_favorites = null;
    target.tv_buy_more_credits = null;
    target.tv_refer_a_friend = null;
    target.tv_credits = null;
    target.tv_no_of_credits = null;
    target.tv_points = null;
    target.tv_no_of_points = null;
    target.view_upcoming_classes = null;
    target.view_favorites = null;
    target.ll_credits = null;
    target.ll_points = null;
    target.ll_no_data = null;
    target.ll_upcoming_class = null;
    target.ll_favorites = null;
    target.tv_fitness = null;
    target.view_fitness = null;
    target.rl_fitness = null;
    target.list = null;
    target.tv_no_data = null;
    target.iv_no_data = null;
    target.tooltip_container = null;
    target.web_view_fitness = null;
    target.pastClassesLayout = null;
    target.pastClassesHighlightView = null;
    target.pastClassesTextView = null;
    target.pastClassesEmptyPlaceHolderView = null;
    target.pastClassesEmptyPlaceHolderIcon = null;
    target.pastClassesEmptyPlaceHolderText = null;
    target.swipeRefreshLayout = null;
    target.pastClassesRecyclerView = null;

    // Listeners are removed through the binding's own references, which still point at the views
    // even though the fragment's fields were just cleared. Skipping this would leave taps calling
    // into the fragment.
    view_txt_profile_camera.setOnClickListener(null);
    view_txt_profile_camera = null;
    view_tv_menu.setOnClickListener(null);
    view_tv_menu = null;
    view_tv_upcoming_classes.setOnClickListener(null);
    view_tv_upcoming_classes = null;
    view_tv_favorites.setOnClickListener(null);
    view_tv_favorites = null;
    view_tv_buy_more_credits.setOnClickListener(null);
    view_tv_buy_more_credits = null;
    view_tv_refer_a_friend.setOnClickListener(null);
    view_tv_refer_a_friend = null;
    view_ll_credits.setOnClickListener(null);
    view_ll_credits = null;
    view_ll_points.setOnClickListener(null);
    view_ll_points = null;
    view_tv_fitness.setOnClickListener(null);
    view_tv_fitness = null;
    view_pastClassesTab.setOnClickListener(null);
    view_pastClassesTab = null;
  }
}
