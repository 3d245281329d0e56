/*
 * Puts the title, grid, no-data text and back icon of a NativeGalleryFragment layout into its
 * fields and sends back-icon taps to onBackPress. unbind nulls the fields, detaches the listener
 * and throws if it is called a second time.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

public class NativeGalleryFragment_ViewBinding implements Unbinder {
  private NativeGalleryFragment target;

  private View ivToolBackView;

  @UiThread
  public NativeGalleryFragment_ViewBinding(final NativeGalleryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the requested type.
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.gv_album = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'gv_album'", GridView.class);
    // The id tv_no_Data keeps its mixed case and must match the layout id exactly.
    target.tv_no_Data = Utils.findRequiredViewAsType(source, R.id.tv_no_Data, "field 'tv_no_Data'", TextView.class);
    // One View reference serves both the ImageView cast and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_tool_back, "field 'iv_tool_back' and method 'onBackPress'");
    target.iv_tool_back = Utils.castView(view, R.id.iv_tool_back, "field 'iv_tool_back'", ImageView.class);
    ivToolBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeGalleryFragment target = this.target;
    // After the first unbind, target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toolbar_title = null;
    target.gv_album = null;
    target.tv_no_Data = null;
    target.iv_tool_back = null;

    // Detaching the listener drops the anonymous class, which holds the fragment.
    ivToolBackView.setOnClickListener(null);
    ivToolBackView = null;
  }
}
