/*
 * Looks up the views of the account screen in the inflated layout, stores each in the fragment's
 * field, and wires ten of them to the fragment's handler methods through debouncing click
 * listeners. The constructor must run once the layout exists and before the fragment reads those
 * fields. unbind() nulls the fragment's fields, then removes the listeners, and throws if it is
 * called a second time. The binding keeps its own reference to each clickable view, because the
 * fragment's fields are cleared before the listeners are removed.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

/**
 * Binds the account screen's views and click handlers from the inflated layout; unbind() undoes
 * both.
 */
public class AccountDetailsFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled. The constructor sets it and unbind() nulls it. A
   * null here is how unbind() detects a repeated call.
   */
  private AccountDetailsFragment target;

  /**
   * Clickable views are kept here, apart from the fragment's fields, so unbind() can still reach
   * them after it has nulled the fragment's copies. Each one is stored right before its listener
   * is attached.
   */
  private View tvCreditcardEditView;

  private View tvBackIconView;

  private View tvSpinnerArrowView;

  private View edtProfileHomeLocationView;

  private View rlPersonalInfoLayoutView;

  private View rlAdditionalInfoLayoutView;

  private View tvAddCardView;

  private View tvChangePasswordView;

  private View tvDeleteAccountView;

  /**
   * Three stored views lead to the same handler, showLocationDialog: the spinner arrow, the home
   * location field and this row.
   */
  private View llHomeLocationView;


  /**
   * Must run on the main thread. Each lookup throws IllegalStateException, with the quoted
   * description in its message, if the id is missing from source or the view is not of the
   * requested class. So a layout change that drops or retypes one of these ids fails here, instead
   * of later as a null field.
   */
  @UiThread
  public AccountDetailsFragment_ViewBinding(final AccountDetailsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view long enough to cast it into the
    // fragment's field, keep it for unbind() and attach the listener.
    View view;
    // Views with no click handler are found and cast in a single findRequiredViewAsType call.
    target.tv_date_of_birth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tv_date_of_birth'", TextView.class);
    target.tv_date_of_birth_value = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth_value, "field 'tv_date_of_birth_value'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_weight_value = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tv_weight_value'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_nickname_value = Utils.findRequiredViewAsType(source, R.id.tv_nickname_value, "field 'tv_nickname_value'", TextView.class);
    target.tv_shoe_size = Utils.findRequiredViewAsType(source, R.id.tv_shoe_size, "field 'tv_shoe_size'", TextView.class);
    target.tv_shoe_size_value = Utils.findRequiredViewAsType(source, R.id.tv_shoe_size_value, "field 'tv_shoe_size_value'", TextView.class);
    target.tv_emergency_contact = Utils.findRequiredViewAsType(source, R.id.tv_emergency_contact, "field 'tv_emergency_contact'", TextView.class);
    target.tv_emergency_contact_value = Utils.findRequiredViewAsType(source, R.id.tv_emergency_contact_value, "field 'tv_emergency_contact_value'", TextView.class);
    target.tv_personal_name = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tv_personal_name'", TextView.class);
    target.tv_personal_email = Utils.findRequiredViewAsType(source, R.id.tv_personal_email, "field 'tv_personal_email'", TextView.class);
    target.tv_personal_mobile = Utils.findRequiredViewAsType(source, R.id.tv_personal_mobile, "field 'tv_personal_mobile'", TextView.class);
    target.tv_personal_address = Utils.findRequiredViewAsType(source, R.id.tv_personal_address, "field 'tv_personal_address'", TextView.class);
    target.tv_heart_rate_monitor_id = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_monitor_id, "field 'tv_heart_rate_monitor_id'", TextView.class);
    target.tv_heart_rate_monitor_id_value = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_monitor_id_value, "field 'tv_heart_rate_monitor_id_value'", TextView.class);
    target.tv_personal_information = Utils.findRequiredViewAsType(source, R.id.tv_personal_information, "field 'tv_personal_information'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_additional_information = Utils.findRequiredViewAsType(source, R.id.tv_additional_information, "field 'tv_additional_information'", TextView.class);
    target.tv_creditcard_information = Utils.findRequiredViewAsType(source, R.id.tv_creditcard_information, "field 'tv_creditcard_information'", TextView.class);
    target.tv_account_details = Utils.findRequiredViewAsType(source, R.id.tv_account_details, "field 'tv_account_details'", TextView.class);
    target.tv_home_location = Utils.findRequiredViewAsType(source, R.id.tv_home_location, "field 'tv_home_location'", TextView.class);
    target.tv_additional_edit = Utils.findRequiredViewAsType(source, R.id.tv_additional_edit, "field 'tv_additional_edit'", TextView.class);
    // Clickable views are first found untyped, because the same object both fills the fragment's
    // field and receives the listener. The description names both the field and the method, so an
    // error message points at whichever binding failed.
    view = Utils.findRequiredView(source, R.id.tv_creditcard_edit, "field 'tv_creditcard_edit' and method 'cardEdit'");
    target.tv_creditcard_edit = Utils.castView(view, R.id.tv_creditcard_edit, "field 'tv_creditcard_edit'", TextView.class);
    tvCreditcardEditView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them after the first one, so a quick double tap runs cardEdit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_icon, "field 'tv_back_icon' and method 'callBack'");
    target.tv_back_icon = Utils.castView(view, R.id.tv_back_icon, "field 'tv_back_icon'", TextView.class);
    tvBackIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callBack();
      }
    });
    // The spinner arrow, the home location field and the home location row all call
    // showLocationDialog, so a tap on any of the three opens the same dialog.
    view = Utils.findRequiredView(source, R.id.tv_spinner_arrow, "field 'tv_spinner_arrow' and method 'showLocationDialog'");
    target.tv_spinner_arrow = Utils.castView(view, R.id.tv_spinner_arrow, "field 'tv_spinner_arrow'", TextView.class);
    tvSpinnerArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocationDialog();
      }
    });
    // This view is bound as an EditText yet given a click listener, so a tap on it goes to
    // showLocationDialog. The layout must hold an EditText, or a subclass, at this id, or castView
    // throws.
    view = Utils.findRequiredView(source, R.id.edt_profile_home_location, "field 'edt_profile_home_location' and method 'showLocationDialog'");
    target.edt_profile_home_location = Utils.castView(view, R.id.edt_profile_home_location, "field 'edt_profile_home_location'", EditText.class);
    edtProfileHomeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocationDialog();
      }
    });
    // A tap anywhere on the personal information row, not only on its label, calls
    // navigateToPersonalInformationEdit.
    view = Utils.findRequiredView(source, R.id.rl_personal_info_layout, "field 'rl_personal_info_layout' and method 'navigateToPersonalInformationEdit'");
    target.rl_personal_info_layout = Utils.castView(view, R.id.rl_personal_info_layout, "field 'rl_personal_info_layout'", RelativeLayout.class);
    rlPersonalInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToPersonalInformationEdit();
      }
    });
    // The credit card row gets no listener; card actions are bound on tv_creditcard_edit and
    // tv_add_card instead.
    target.rl_creditcard_info_layout = Utils.findRequiredViewAsType(source, R.id.rl_creditcard_info_layout, "field 'rl_creditcard_info_layout'", RelativeLayout.class);
    // The additional information row works like the personal one: the whole row is clickable and
    // leads to its own edit handler.
    view = Utils.findRequiredView(source, R.id.rl_additional_info_layout, "field 'rl_additional_info_layout' and method 'navigateToAdditionalInformationEdit'");
    target.rl_additional_info_layout = Utils.castView(view, R.id.rl_additional_info_layout, "field 'rl_additional_info_layout'", RelativeLayout.class);
    rlAdditionalInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToAdditionalInformationEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'tv_add_card' and method 'addCard'");
    target.tv_add_card = Utils.castView(view, R.id.tv_add_card, "field 'tv_add_card'", TextView.class);
    tvAddCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    target.tv_card_icon = Utils.findRequiredViewAsType(source, R.id.tv_card_icon, "field 'tv_card_icon'", TextView.class);
    target.tv_ending = Utils.findRequiredViewAsType(source, R.id.tv_ending, "field 'tv_ending'", TextView.class);
    target.tv_expires = Utils.findRequiredViewAsType(source, R.id.tv_expires, "field 'tv_expires'", TextView.class);
    // The change password text is found, cast, stored and wired in the same order as every other
    // clickable view.
    view = Utils.findRequiredView(source, R.id.tv_change_password, "field 'tv_change_password' and method 'navigateToChangePassword'");
    target.tv_change_password = Utils.castView(view, R.id.tv_change_password, "field 'tv_change_password'", TextView.class);
    tvChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToChangePassword();
      }
    });
    // The tap is forwarded straight to deleteAccountAction; the binding itself asks nothing first.
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "field 'tv_delete_account' and method 'deleteAccountAction'");
    target.tv_delete_account = Utils.castView(view, R.id.tv_delete_account, "field 'tv_delete_account'", TextView.class);
    tvDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAccountAction();
      }
    });
    target.ll_card_details_layout = Utils.findRequiredViewAsType(source, R.id.ll_card_details_layout, "field 'll_card_details_layout'", LinearLayout.class);
    // This is the third view wired to showLocationDialog.
    view = Utils.findRequiredView(source, R.id.ll_home_location, "field 'll_home_location' and method 'showLocationDialog'");
    target.ll_home_location = Utils.castView(view, R.id.ll_home_location, "field 'll_home_location'", LinearLayout.class);
    llHomeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocationDialog();
      }
    });
    // The remaining rows are only looked up and cast; none of them gets a handler here.
    target.ll_credit_card = Utils.findRequiredViewAsType(source, R.id.ll_credit_card, "field 'll_credit_card'", LinearLayout.class);
    target.lly_card_info = Utils.findRequiredViewAsType(source, R.id.lly_card_info, "field 'lly_card_info'", LinearLayout.class);
    target.lly_profile_shoe_size = Utils.findRequiredViewAsType(source, R.id.lly_profile_shoe_size, "field 'lly_profile_shoe_size'", LinearLayout.class);
    target.lly_profile_weight = Utils.findRequiredViewAsType(source, R.id.lly_profile_weight, "field 'lly_profile_weight'", LinearLayout.class);
    target.lly_profile_emer_contact = Utils.findRequiredViewAsType(source, R.id.lly_profile_emer_contact, "field 'lly_profile_emer_contact'", LinearLayout.class);
    target.lly_profile_hrt = Utils.findRequiredViewAsType(source, R.id.lly_profile_hrt, "field 'lly_profile_hrt'", LinearLayout.class);
    target.lly_profile_dob = Utils.findRequiredViewAsType(source, R.id.lly_profile_dob, "field 'lly_profile_dob'", LinearLayout.class);
    target.lly_profile_nickname = Utils.findRequiredViewAsType(source, R.id.lly_profile_nickname, "field 'lly_profile_nickname'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read into a local and the field is nulled before any other step, so a repeated
    // call fails at the check instead of calling setOnClickListener on references that are already
    // null.
    AccountDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first, so the fragment no longer holds its views; fragment
    // code that reads them after this point gets null.
    target.tv_date_of_birth = null;
    target.tv_date_of_birth_value = null;
    target.tv_weight = null;
    target.tv_weight_value = null;
    target.tv_nickname = null;
    target.tv_nickname_value = null;
    target.tv_shoe_size = null;
    target.tv_shoe_size_value = null;
    target.tv_emergency_contact = null;
    target.tv_emergency_contact_value = null;
    target.tv_personal_name = null;
    target.tv_personal_email = null;
    target.tv_personal_mobile = null;
    target.tv_personal_address = null;
    target.tv_heart_rate_monitor_id = null;
    target.tv_heart_rate_monitor_id_value = null;
    target.tv_personal_information = null;
    target.tv_edit = null;
    target.tv_additional_information = null;
    target.tv_creditcard_information = null;
    target.tv_account_details = null;
    target.tv_home_location = null;
    target.tv_additional_edit = null;
    target.tv_creditcard_edit = null;
    target.tv_back_icon = null;
    target.tv_spinner_arrow = null;
    target.edt_profile_home_location = null;
    target.rl_personal_info_layout = null;
    target.rl_creditcard_info_layout = null;
    target.rl_additional_info_layout = null;
    target.tv_add_card = null;
    target.tv_card_icon = null;
    target.tv_ending = null;
    target.tv_expires = null;
    target.tv_change_password = null;
    target.tv_delete_account = null;
    target.ll_card_details_layout = null;
    target.ll_home_location = null;
    target.ll_credit_card = null;
    target.lly_card_info = null;
    target.lly_profile_shoe_size = null;
    target.lly_profile_weight = null;
    target.lly_profile_emer_contact = null;
    target.lly_profile_hrt = null;
    target.lly_profile_dob = null;
    target.lly_profile_nickname = null;

    // Listeners are removed through the binding's own references, since the fragment's fields were
    // just nulled. Without this step a tap would still call into the fragment. Each reference is
    // then dropped too.
    tvCreditcardEditView.setOnClickListener(null);
    tvCreditcardEditView = null;
    tvBackIconView.setOnClickListener(null);
    tvBackIconView = null;
    tvSpinnerArrowView.setOnClickListener(null);
    tvSpinnerArrowView = null;
    edtProfileHomeLocationView.setOnClickListener(null);
    edtProfileHomeLocationView = null;
    rlPersonalInfoLayoutView.setOnClickListener(null);
    rlPersonalInfoLayoutView = null;
    rlAdditionalInfoLayoutView.setOnClickListener(null);
    rlAdditionalInfoLayoutView = null;
    tvAddCardView.setOnClickListener(null);
    tvAddCardView = null;
    tvChangePasswordView.setOnClickListener(null);
    tvChangePasswordView = null;
    tvDeleteAccountView.setOnClickListener(null);
    tvDeleteAccountView = null;
    llHomeLocationView.setOnClickListener(null);
    llHomeLocationView = null;
  }
}
