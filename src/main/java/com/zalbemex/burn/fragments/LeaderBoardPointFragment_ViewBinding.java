/*
 * Puts the toolbar, list and no-data views of a LeaderBoardPointFragment layout into its fields
 * and sends taps on the back icon to backNavigation. unbind clears those fields and the listener.
 * unbind may run only once, because the nulled target makes a second call throw.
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

public class LeaderBoardPointFragment_ViewBinding implements Unbinder {
  private LeaderBoardPointFragment target;

  /**
   * The back icon, kept only so unbind can detach its click listener.
   */
  private View ivToolBackView;

  @UiThread
  public LeaderBoardPointFragment_ViewBinding(final LeaderBoardPointFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up as a plain View, so one reference serves both the ImageView field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_tool_back, "field 'iv_tool_back' and method 'backNavigation'");
    target.iv_tool_back = Utils.castView(view, R.id.iv_tool_back, "field 'iv_tool_back'", ImageView.class);
    ivToolBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backNavigation();
      }
    });
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderBoardPointFragment target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_tool_back = null;
    target.tv_toolbar_title = null;
    target.tv_no_data = null;
    target.rv_data = null;
    target.ll_no_data = null;

    // Removing the listener releases the anonymous class, which holds the fragment.
    ivToolBackView.setOnClickListener(null);
    ivToolBackView = null;
  }
}
