/*
 * Binds the refer-a-friend screen's views into fields of a ReferFriendFragment, wires five
 * clickable views to the fragment's share, add and back methods, and undoes all of it on unbind.
 * The constructor looks up each view by id in the given root view. If a required view is missing
 * or of the wrong type, it fails with an exception that names the field. The five clickable views
 * are also kept in this object, because unbind must detach their listeners after the fragment's
 * fields are cleared. unbind works once per binding; a second call throws.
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

public class ReferFriendFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, and that is how a repeated unbind
   * is detected.
   */
  private ReferFriendFragment target;

  /**
   * This and the next four views are kept only so unbind can remove their click listeners after it
   * nulls the fragment's own fields.
   */
  private View tvShareView;

  private View tvInstaGramIconView;

  private View tvFacebookIconView;

  private View ivAddIconView;

  private View ivToolBackView;

  @UiThread
  public ReferFriendFragment_ViewBinding(final ReferFriendFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is absent from the inflated layout
    // or the view is not of the requested class.
    target.rv_contacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rv_contacts'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_refer_lable = Utils.findRequiredViewAsType(source, R.id.tv_refer_lable, "field 'tv_refer_lable'", TextView.class);
    target.tv_no_contacts = Utils.findRequiredViewAsType(source, R.id.tv_no_contacts, "field 'tv_no_contacts'", TextView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    // The description names both the field and the click handler that depend on this id, so a
    // missing view reports both in the exception.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'shareWithLocalShare'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    tvShareView = view;
    // The debouncing listener ignores a click that arrives before it re-enables after a previous
    // click, so a quick double tap starts a share once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWithLocalShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_insta_gram_icon, "field 'tv_insta_gram_icon' and method 'shareWithInstagram'");
    target.tv_insta_gram_icon = Utils.castView(view, R.id.tv_insta_gram_icon, "field 'tv_insta_gram_icon'", TextView.class);
    tvInstaGramIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWithInstagram();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_facebook_icon, "field 'tv_facebook_icon' and method 'shareWithFacebook'");
    target.tv_facebook_icon = Utils.castView(view, R.id.tv_facebook_icon, "field 'tv_facebook_icon'", TextView.class);
    tvFacebookIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_icon, "field 'iv_add_icon' and method 'addIcon'");
    // The cast is to TextView even though the field name starts with iv, so the view with this id
    // must be a TextView or castView throws.
    target.iv_add_icon = Utils.castView(view, R.id.iv_add_icon, "field 'iv_add_icon'", TextView.class);
    ivAddIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_back, "field 'iv_tool_back' and method 'navigateToBack'");
    target.iv_tool_back = Utils.castView(view, R.id.iv_tool_back, "field 'iv_tool_back'", ImageView.class);
    ivToolBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToBack();
      }
    });
    target.img_refer = Utils.findRequiredViewAsType(source, R.id.img_refer, "field 'img_refer'", ImageView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferFriendFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_contacts = null;
    target.edt_search = null;
    target.view_line = null;
    target.tv_refer_lable = null;
    target.tv_no_contacts = null;
    target.ll_empty_view = null;
    target.tv_toolbar_title = null;
    target.tv_share = null;
    target.tv_insta_gram_icon = null;
    target.tv_facebook_icon = null;
    target.iv_add_icon = null;
    target.iv_tool_back = null;
    target.img_refer = null;
    target.tv_message = null;

    // Removing the listeners drops the anonymous classes, which captured the fragment, so these
    // views no longer hold a reference to it.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvInstaGramIconView.setOnClickListener(null);
    tvInstaGramIconView = null;
    tvFacebookIconView.setOnClickListener(null);
    tvFacebookIconView = null;
    ivAddIconView.setOnClickListener(null);
    ivAddIconView = null;
    ivToolBackView.setOnClickListener(null);
    ivToolBackView = null;
  }
}
