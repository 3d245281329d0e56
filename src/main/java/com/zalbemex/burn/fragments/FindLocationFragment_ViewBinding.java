/*
 * Connects FindLocationFragment's toolbar back icon, location list and empty-state views to its
 * fields. Clicks on the back icon go to backNavigation. unbind clears the fields and the listener
 * and may run only once.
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

public class FindLocationFragment_ViewBinding implements Unbinder {
  private FindLocationFragment target;

  private View ivToolbarLeftIconView;

  @UiThread
  public FindLocationFragment_ViewBinding(final FindLocationFragment target, View source) {
    this.target = target;

    View view;
    // The back icon is looked up once and serves both as a field and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon' and method 'backNavigation'");
    target.iv_toolbar_left_icon = Utils.castView(view, R.id.iv_toolbar_left_icon, "field 'iv_toolbar_left_icon'", ImageView.class);
    ivToolbarLeftIconView = view;
    // Rapid repeat taps are dropped, so a single burst triggers backNavigation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backNavigation();
      }
    });
    // The list and the two no-data views are bound without listeners. The fragment decides which
    // of them to show.
    target.rv_locations = Utils.findRequiredViewAsType(source, R.id.rv_locations, "field 'rv_locations'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindLocationFragment target = this.target;
    // A repeated unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_toolbar_left_icon = null;
    target.rv_locations = null;
    target.tv_no_data = null;
    target.ll_no_data = null;

    // The stored back icon is detached last, after the fields, through the separate
    // ivToolbarLeftIconView reference.
    ivToolbarLeftIconView.setOnClickListener(null);
    ivToolbarLeftIconView = null;
  }
}
