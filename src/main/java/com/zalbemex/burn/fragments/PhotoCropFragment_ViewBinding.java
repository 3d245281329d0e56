/*
 * Connects PhotoCropFragment to its layout by finding six required views by id, casting them and
 * storing them in the fragment's fields. The back icon, rotate icon and crop button get debounced
 * click listeners that call onBackPress, rotateImage and cropOrSaveImage. Those three views are
 * kept here so that unbind can remove their listeners. unbind throws if it is called a second
 * time, and otherwise nulls every bound field.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;
import com.isseiaoki.simplecropview.CropImageView;

public class PhotoCropFragment_ViewBinding implements Unbinder {
  private PhotoCropFragment target;

  private View ivToolBackView;

  private View ivRotateView;

  private View btnCropView;

  /**
   * A missing id or a view of the wrong type makes findRequiredView or castView throw at bind
   * time, with the field name in the message.
   */
  @UiThread
  public PhotoCropFragment_ViewBinding(final PhotoCropFragment target, View source) {
    this.target = target;

    View view;
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tool_back, "field 'iv_tool_back' and method 'onBackPress'");
    target.iv_tool_back = Utils.castView(view, R.id.iv_tool_back, "field 'iv_tool_back'", ImageView.class);
    ivToolBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_rotate, "field 'iv_rotate' and method 'rotateImage'");
    target.iv_rotate = Utils.castView(view, R.id.iv_rotate, "field 'iv_rotate'", ImageView.class);
    ivRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotateImage();
      }
    });
    // iv_crop must be a CropImageView, because the fragment calls its rotation, tint and crop
    // methods.
    target.iv_crop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'iv_crop'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_crop, "field 'btn_crop' and method 'cropOrSaveImage'");
    target.btn_crop = Utils.castView(view, R.id.btn_crop, "field 'btn_crop'", Button.class);
    btnCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropOrSaveImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCropFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toolbar_title = null;
    target.iv_tool_back = null;
    target.iv_image = null;
    target.iv_rotate = null;
    target.iv_crop = null;
    target.btn_crop = null;

    ivToolBackView.setOnClickListener(null);
    ivToolBackView = null;
    ivRotateView.setOnClickListener(null);
    ivRotateView = null;
    btnCropView.setOnClickListener(null);
    btnCropView = null;
  }
}
