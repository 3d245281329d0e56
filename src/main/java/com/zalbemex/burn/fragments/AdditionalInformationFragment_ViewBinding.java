/*
 * Connects an AdditionalInformationFragment to the views of its inflated layout through
 * ButterKnife. The constructor looks up each required view by id, stores it in the matching
 * fragment field and attaches click listeners that forward to fragment methods, and unbind
 * reverses all of that. Six views get click handling (back icon, birthday, gender, shoe size,
 * referral and update button), while the rest are only assigned. The binding keeps its own
 * references to those clickable views so that unbind can detach their listeners after the fragment
 * fields are cleared, and unbind may run only once per instance.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

public class AdditionalInformationFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared, which is how unbind detects a repeated call.
   */
  private AdditionalInformationFragment target;

  /**
   * Kept only so unbind can remove the click listener from the back icon; the other clickable
   * views below are held for the same reason, while views without listeners need no field here.
   */
  private View tvBackIconView;

  private View edtSelectBdayView;

  private View edtSelectGenderView;

  private View edtSelectShoeSizeView;

  private View edtReferedByView;

  private View btnUpdateView;

  @UiThread
  public AdditionalInformationFragment_ViewBinding(final AdditionalInformationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description when the layout
    // has no view with this id, so a layout missing any of these ids fails at bind time instead of
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_back_icon, "field 'tv_back_icon' and method 'callBack'");
    // castView checks the found view against TextView and throws with the field description if it
    // is some other type.
    target.tv_back_icon = Utils.castView(view, R.id.tv_back_icon, "field 'tv_back_icon'", TextView.class);
    tvBackIconView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap on the back icon calls callBack once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callBack();
      }
    });
    // Views with no click handler are found and type-checked in a single call, since the binding
    // never needs to reach them again.
    target.tv_additional_information = Utils.findRequiredViewAsType(source, R.id.tv_additional_information, "field 'tv_additional_information'", TextView.class);
    target.edt_hr_id = Utils.findRequiredViewAsType(source, R.id.edt_hr_id, "field 'edt_hr_id'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_select_bday, "field 'edt_select_bday' and method 'displayDateDialog'");
    target.edt_select_bday = Utils.castView(view, R.id.edt_select_bday, "field 'edt_select_bday'", EditText.class);
    edtSelectBdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayDateDialog();
      }
    });
    target.edt_select_weight = Utils.findRequiredViewAsType(source, R.id.edt_select_weight, "field 'edt_select_weight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_select_gender, "field 'edt_select_gender' and method 'getGenders'");
    target.edt_select_gender = Utils.castView(view, R.id.edt_select_gender, "field 'edt_select_gender'", EditText.class);
    edtSelectGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getGenders();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_select_shoe_size, "field 'edt_select_shoe_size' and method 'getShoeSize'");
    target.edt_select_shoe_size = Utils.castView(view, R.id.edt_select_shoe_size, "field 'edt_select_shoe_size'", EditText.class);
    edtSelectShoeSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getShoeSize();
      }
    });
    target.edt_screen_name = Utils.findRequiredViewAsType(source, R.id.edt_screen_name, "field 'edt_screen_name'", EditText.class);
    target.edt_emergency_name = Utils.findRequiredViewAsType(source, R.id.edt_emergency_name, "field 'edt_emergency_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_refered_by, "field 'edt_refered_by' and method 'getReferralData'");
    target.edt_refered_by = Utils.castView(view, R.id.edt_refered_by, "field 'edt_refered_by'", EditText.class);
    edtReferedByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getReferralData();
      }
    });
    target.edt_emergency_phone_number = Utils.findRequiredViewAsType(source, R.id.edt_emergency_phone_number, "field 'edt_emergency_phone_number'", EditText.class);
    target.lly_shoes = Utils.findRequiredViewAsType(source, R.id.lly_shoes, "field 'lly_shoes'", LinearLayout.class);
    target.lly_want_to_participate = Utils.findRequiredViewAsType(source, R.id.lly_want_to_participate, "field 'lly_want_to_participate'", LinearLayout.class);
    target.tv_shoes = Utils.findRequiredViewAsType(source, R.id.tv_shoes, "field 'tv_shoes'", TextView.class);
    target.tv_want_participate_studio_performance = Utils.findRequiredViewAsType(source, R.id.tv_want_participate_studio_performance, "field 'tv_want_participate_studio_performance'", TextView.class);
    target.tv_email_updates = Utils.findRequiredViewAsType(source, R.id.tv_email_updates, "field 'tv_email_updates'", TextView.class);
    target.sw_email_updates = Utils.findRequiredViewAsType(source, R.id.sw_email_updates, "field 'sw_email_updates'", Switch.class);
    target.sw_want_participate_studio_performance = Utils.findRequiredViewAsType(source, R.id.sw_want_participate_studio_performance, "field 'sw_want_participate_studio_performance'", Switch.class);
    target.sw_shoes = Utils.findRequiredViewAsType(source, R.id.sw_shoes, "field 'sw_shoes'", Switch.class);
    // Every form field above is assigned before this listener can fire, so
    // updateAdditionalInformation can read all of them once a click arrives.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'updateAdditionalInformation'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAdditionalInformation();
      }
    });
  }

  /**
   * Clears the target reference before anything else, so a second call hits the null check and
   * throws instead of running the cleanup twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdditionalInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references into the view hierarchy, so after unbind every bound field
    // reads null.
    target.tv_back_icon = null;
    target.tv_additional_information = null;
    target.edt_hr_id = null;
    target.edt_select_bday = null;
    target.edt_select_weight = null;
    target.edt_select_gender = null;
    target.edt_select_shoe_size = null;
    target.edt_screen_name = null;
    target.edt_emergency_name = null;
    target.edt_refered_by = null;
    target.edt_emergency_phone_number = null;
    target.lly_shoes = null;
    target.lly_want_to_participate = null;
    target.tv_shoes = null;
    target.tv_want_participate_studio_performance = null;
    target.tv_email_updates = null;
    target.sw_email_updates = null;
    target.sw_want_participate_studio_performance = null;
    target.sw_shoes = null;
    target.btn_update = null;

    // Removing the listeners breaks the link from each view back to the fragment, which the
    // anonymous listeners hold through the final target captured in the constructor.
    tvBackIconView.setOnClickListener(null);
    tvBackIconView = null;
    edtSelectBdayView.setOnClickListener(null);
    edtSelectBdayView = null;
    edtSelectGenderView.setOnClickListener(null);
    edtSelectGenderView = null;
    edtSelectShoeSizeView.setOnClickListener(null);
    edtSelectShoeSizeView = null;
    edtReferedByView.setOnClickListener(null);
    edtReferedByView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
