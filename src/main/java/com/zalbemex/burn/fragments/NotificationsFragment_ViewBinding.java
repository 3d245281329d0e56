/*
 * Puts the header texts, tab indicators, a swipeable list, a grid and the no-data views of a
 * NotificationsFragment layout into its fields. It sends taps on two tab rows and the back icon to
 * navigateNotifications, navigateTrainerChat and backNavigation. The tab rows and back icon are
 * not stored in the fragment; only the private view fields here keep them, so unbind can detach
 * their listeners. unbind may run once, and it clears every field and listener.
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

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalbemex.burn.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  /**
   * The notifications tab row, held only here so its listener can be removed.
   */
  private View rlNotificationsView;

  /**
   * The trainer chat tab row, held only here for the same reason.
   */
  private View rlTrainerChatView;

  private View ivToolBackView;

  @UiThread
  public NotificationsFragment_ViewBinding(final NotificationsFragment target, View source) {
    this.target = target;

    View view;
    target.tv_name_header = Utils.findRequiredViewAsType(source, R.id.tv_name_header, "field 'tv_name_header'", TextView.class);
    target.tv_notifications = Utils.findRequiredViewAsType(source, R.id.tv_notifications, "field 'tv_notifications'", TextView.class);
    target.view_notifications = Utils.findRequiredView(source, R.id.view_notifications, "field 'view_notifications'");
    target.tv_trainer_Chat = Utils.findRequiredViewAsType(source, R.id.tv_trainer_Chat, "field 'tv_trainer_Chat'", TextView.class);
    target.view_trainer_Chat = Utils.findRequiredView(source, R.id.view_trainer_Chat, "field 'view_trainer_Chat'");
    // listView is checked against SwipeMenuListView, so the layout must use that list type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SwipeMenuListView.class);
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_full_layout = Utils.findRequiredViewAsType(source, R.id.ll_full_layout, "field 'll_full_layout'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    // iv_no_data is bound as a TextView, so the layout element with that id must be a TextView or
    // this lookup throws.
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", TextView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    // The error text names only a method, because this view has no matching field in the fragment.
    view = Utils.findRequiredView(source, R.id.rl_notifications, "method 'navigateNotifications'");
    rlNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_trainer_Chat, "method 'navigateTrainerChat'");
    rlTrainerChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateTrainerChat();
      }
    });
    // The back icon is likewise bound only for its click, with no field in the fragment.
    view = Utils.findRequiredView(source, R.id.iv_tool_back, "method 'backNavigation'");
    ivToolBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backNavigation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so fragment code that reads them after
    // unbind gets a NullPointerException.
    target.tv_name_header = null;
    target.tv_notifications = null;
    target.view_notifications = null;
    target.tv_trainer_Chat = null;
    target.view_trainer_Chat = null;
    target.listView = null;
    target.grid_view = null;
    target.ll_no_data = null;
    target.ll_full_layout = null;
    target.tv_no_data = null;
    target.iv_no_data = null;
    target.img_bg = null;

    // Clearing each listener releases the anonymous classes, which capture the fragment.
    rlNotificationsView.setOnClickListener(null);
    rlNotificationsView = null;
    rlTrainerChatView.setOnClickListener(null);
    rlTrainerChatView = null;
    ivToolBackView.setOnClickListener(null);
    ivToolBackView = null;
  }
}
