/*
 * Binds the eight chat-row views of a TrainersAdapter.ChatViewHolder from its inflated item layout
 * by id, and releases them again. The constructor fills the holder's fields and unbind clears
 * them, after which the binding is spent.
 */
package com.zalbemex.burn.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

public class TrainersAdapter$ChatViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind call is detected.
   */
  private TrainersAdapter.ChatViewHolder target;

  @UiThread
  public TrainersAdapter$ChatViewHolder_ViewBinding(TrainersAdapter.ChatViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.lv_chat_history_right = Utils.findRequiredViewAsType(source, R.id.lv_chat_history_right, "field 'lv_chat_history_right'", LinearLayout.class);
    target.lv_chat_history_left = Utils.findRequiredViewAsType(source, R.id.lv_chat_history_left, "field 'lv_chat_history_left'", LinearLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.tv_chat_history_right_msz = Utils.findRequiredViewAsType(source, R.id.tv_chat_history_right_msz, "field 'tv_chat_history_right_msz'", TextView.class);
    target.tv_chat_history_right_time = Utils.findRequiredViewAsType(source, R.id.tv_chat_history_right_time, "field 'tv_chat_history_right_time'", TextView.class);
    target.tv_chat_history_left_time = Utils.findRequiredViewAsType(source, R.id.tv_chat_history_left_time, "field 'tv_chat_history_left_time'", TextView.class);
    target.tv_chat_history_left_msz = Utils.findRequiredViewAsType(source, R.id.tv_chat_history_left_msz, "field 'tv_chat_history_left_msz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied locally so the field can be nulled before the views are cleared; a
    // repeat call finds null and throws instead of clearing twice.
    TrainersAdapter.ChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_chat_history_right = null;
    target.lv_chat_history_left = null;
    target.ll_left = null;
    target.ll_right = null;
    target.tv_chat_history_right_msz = null;
    target.tv_chat_history_right_time = null;
    target.tv_chat_history_left_time = null;
    target.tv_chat_history_left_msz = null;
  }
}
