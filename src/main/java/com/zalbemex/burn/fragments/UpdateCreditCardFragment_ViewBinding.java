/*
 * Attaches UpdateCreditCardFragment's views from a given root view. Each bound field is looked up
 * by id and cast to its declared type, and a missing or mistyped view throws. Six clickable views
 * get DebouncingOnClickListeners that call the matching fragment methods. The target and those six
 * views are kept so unbind can null every field and detach each listener, and unbind works once
 * only.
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

public class UpdateCreditCardFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; null means the bindings are
     * already gone.
     */
    private UpdateCreditCardFragment target;

    /**
     * The six click-target views are kept only so unbind can remove their listeners. The
     * fragment's own fields are nulled separately.
     */
    private View tvBackIconView;
    private View edtExpirationMonthView;
    private View edtExpirationYearView;
    private View edtStateView;
    private View edtCountryView;
    private View btnSubmitView;

    /**
     * Must run on the UI thread with a root that contains every id below, because each lookup is
     * required.
     */
    @UiThread
    public UpdateCreditCardFragment_ViewBinding(final UpdateCreditCardFragment target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is found once with findRequiredView and
        // then cast, so one lookup serves both. The description names the field and the method in
        // any error.
        view = Utils.findRequiredView(source, R.id.tv_back_icon, "field 'tv_back_icon' and method 'callBack'");
        target.tv_back_icon = Utils.castView(view, R.id.tv_back_icon, "field 'tv_back_icon'", TextView.class);
        tvBackIconView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
        // task posted to the main thread has run. A fast double tap therefore calls callBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callBack();
            }
        });
        // Views with no click handler use findRequiredViewAsType, which does the lookup and the
        // cast in one call.
        target.tv_update_credit_card = Utils.findRequiredViewAsType(source, R.id.tv_update_credit_card, "field 'tv_update_credit_card'", TextView.class);
        target.tv_billing_address = Utils.findRequiredViewAsType(source, R.id.tv_billing_address, "field 'tv_billing_address'", TextView.class);
        target.edt_card_number = Utils.findRequiredViewAsType(source, R.id.edt_card_number, "field 'edt_card_number'", EditText.class);
        target.edt_card_holders_name = Utils.findRequiredViewAsType(source, R.id.edt_card_holders_name, "field 'edt_card_holders_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edt_expiration_month, "field 'edt_expiration_month' and method 'selectExpirationMonth'");
        target.edt_expiration_month = Utils.castView(view, R.id.edt_expiration_month, "field 'edt_expiration_month'", EditText.class);
        edtExpirationMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectExpirationMonth();
            }
        });
        view = Utils.findRequiredView(source, R.id.edt_expiration_year, "field 'edt_expiration_year' and method 'selectExpirationYear'");
        target.edt_expiration_year = Utils.castView(view, R.id.edt_expiration_year, "field 'edt_expiration_year'", EditText.class);
        edtExpirationYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectExpirationYear();
            }
        });
        target.edt_billing_address_one = Utils.findRequiredViewAsType(source, R.id.edt_billing_address_one, "field 'edt_billing_address_one'", EditText.class);
        target.edt_billing_address_two = Utils.findRequiredViewAsType(source, R.id.edt_billing_address_two, "field 'edt_billing_address_two'", EditText.class);
        target.edt_city = Utils.findRequiredViewAsType(source, R.id.edt_city, "field 'edt_city'", EditText.class);
        // Listeners are live as soon as this constructor returns, so taps can reach the fragment
        // methods right after binding.
        view = Utils.findRequiredView(source, R.id.edt_state, "field 'edt_state' and method 'openStateSpinner'");
        target.edt_state = Utils.castView(view, R.id.edt_state, "field 'edt_state'", EditText.class);
        edtStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openStateSpinner();
            }
        });
        target.edt_zipcode = Utils.findRequiredViewAsType(source, R.id.edt_zipcode, "field 'edt_zipcode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edt_country, "field 'edt_country' and method 'openCountrySpinner'");
        target.edt_country = Utils.castView(view, R.id.edt_country, "field 'edt_country'", EditText.class);
        edtCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openCountrySpinner();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'btnSubmit'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateCreditCardFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws IllegalStateException
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field on the fragment reads null until it is bound again.
        target.tv_back_icon = null;
        target.tv_update_credit_card = null;
        target.tv_billing_address = null;
        target.edt_card_number = null;
        target.edt_card_holders_name = null;
        target.edt_expiration_month = null;
        target.edt_expiration_year = null;
        target.edt_billing_address_one = null;
        target.edt_billing_address_two = null;
        target.edt_city = null;
        target.edt_state = null;
        target.edt_zipcode = null;
        target.edt_country = null;
        target.btn_submit = null;

        // Each listener is removed from its view, so the views no longer hold anonymous listeners
        // that reference the target.
        tvBackIconView.setOnClickListener(null);
        tvBackIconView = null;
        edtExpirationMonthView.setOnClickListener(null);
        edtExpirationMonthView = null;
        edtExpirationYearView.setOnClickListener(null);
        edtExpirationYearView = null;
        edtStateView.setOnClickListener(null);
        edtStateView = null;
        edtCountryView.setOnClickListener(null);
        edtCountryView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
