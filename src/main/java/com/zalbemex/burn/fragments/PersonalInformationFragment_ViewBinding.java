/*
 * Wires PersonalInformationFragment to its inflated layout. The constructor looks up each required
 * view in source by id, casts it to its widget type and stores it in the fragment's field. It also
 * attaches debounced click listeners that forward taps on the back icon, the state field, the
 * country field and the update button to the fragment's methods. Those four clickable views are
 * kept here as well, so that unbind can later detach their listeners and clear every bound field.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

public class PersonalInformationFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private PersonalInformationFragment target;

  private View tvBackIconView;

  private View etStateView;

  private View etCountryView;

  private View btnUpdateView;

  @UiThread
  public PersonalInformationFragment_ViewBinding(final PersonalInformationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description when the id is not
    // in source, so a layout missing any of these views fails at bind time rather than later with
    // a null field.
    view = Utils.findRequiredView(source, R.id.tv_back_icon, "field 'tv_back_icon' and method 'callBack'");
    target.tv_back_icon = Utils.castView(view, R.id.tv_back_icon, "field 'tv_back_icon'", TextView.class);
    tvBackIconView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // finished dispatching, so a quick double tap calls callBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callBack();
      }
    });
    target.tv_personal_information = Utils.findRequiredViewAsType(source, R.id.tv_personal_information, "field 'tv_personal_information'", TextView.class);
    target.et_first_name = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'et_first_name'", EditText.class);
    target.et_last_name = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'et_last_name'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_address_one = Utils.findRequiredViewAsType(source, R.id.et_address_one, "field 'et_address_one'", EditText.class);
    target.et_address_two = Utils.findRequiredViewAsType(source, R.id.et_address_two, "field 'et_address_two'", EditText.class);
    // et_state is an EditText whose clicks go to openStateSpinner, so it is found with
    // findRequiredView and given a listener rather than bound with findRequiredViewAsType alone.
    view = Utils.findRequiredView(source, R.id.et_state, "field 'et_state' and method 'openStateSpinner'");
    target.et_state = Utils.castView(view, R.id.et_state, "field 'et_state'", EditText.class);
    etStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openStateSpinner();
      }
    });
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    target.et_zipcode = Utils.findRequiredViewAsType(source, R.id.et_zipcode, "field 'et_zipcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_country, "field 'et_country' and method 'openCountrySpinner'");
    target.et_country = Utils.castView(view, R.id.et_country, "field 'et_country'", EditText.class);
    etCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCountrySpinner();
      }
    });
    target.edt_user_name = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edt_user_name'", EditText.class);
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'updatePersonalInformation'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePersonalInformation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationFragment target = this.target;
    // A second call to unbind fails here because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back_icon = null;
    target.tv_personal_information = null;
    target.et_first_name = null;
    target.et_last_name = null;
    target.et_email = null;
    target.et_address_one = null;
    target.et_address_two = null;
    target.et_state = null;
    target.et_city = null;
    target.et_zipcode = null;
    target.et_country = null;
    target.edt_user_name = null;
    target.et_phone_number = null;
    target.btn_update = null;

    // The listeners are removed from the retained views because each anonymous listener captures
    // target and would otherwise keep the fragment reachable from its views.
    tvBackIconView.setOnClickListener(null);
    tvBackIconView = null;
    etStateView.setOnClickListener(null);
    etStateView = null;
    etCountryView.setOnClickListener(null);
    etCountryView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
