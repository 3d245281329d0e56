/*
 * Connects the views of an inflated chat layout to the fragment's fields and two click handlers,
 * and undoes that on unbind. The constructor looks up each id in source and casts it to the
 * field's type. It gives the back and send views debouncing listeners that call navigateBack and
 * sendMessage. The two clickable views are also kept here, so unbind can remove their listeners
 * after clearing the fragment's fields.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.EditText;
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

public class TrainersChatFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a second unbind throw.
   */
  private TrainersChatFragment target;

  private View tvBackIconView;

  private View tvSendView;

  @UiThread
  public TrainersChatFragment_ViewBinding(final TrainersChatFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is not found in source.
    view = Utils.findRequiredView(source, R.id.tv_back_icon, "field 'tv_back_icon' and method 'navigateBack'");
    target.tv_back_icon = Utils.castView(view, R.id.tv_back_icon, "field 'tv_back_icon'", TextView.class);
    tvBackIconView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateBack();
      }
    });
    target.tv_instructor_name = Utils.findRequiredViewAsType(source, R.id.tv_instructor_name, "field 'tv_instructor_name'", TextView.class);
    target.iv_instructor = Utils.findRequiredViewAsType(source, R.id.iv_instructor, "field 'iv_instructor'", ImageView.class);
    target.recycle_message = Utils.findRequiredViewAsType(source, R.id.recycle_message, "field 'recycle_message'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'sendMessage'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's views are released.
    TrainersChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back_icon = null;
    target.tv_instructor_name = null;
    target.iv_instructor = null;
    target.recycle_message = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
    target.et_message = null;
    target.tv_send = null;

    // Listeners are removed from the kept views so they no longer call into the fragment.
    tvBackIconView.setOnClickListener(null);
    tvBackIconView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
