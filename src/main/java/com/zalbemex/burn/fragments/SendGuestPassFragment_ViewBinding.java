/*
 * Connects SendGuestPassFragment's annotated fields to views in its inflated layout and routes
 * clicks on the back icon and the refer button to backNavigation and referFriends. The constructor
 * looks up each required view by id and fails with a message naming the field or method when a
 * view is missing or has the wrong type. unbind reverses this: it nulls the fragment's view fields
 * and detaches both click listeners, and it may be called only once.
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

public class SendGuestPassFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null afterwards marks the bindings as released.
     */
    private SendGuestPassFragment target;

    /**
     * Held only so unbind can remove the refer button's click listener.
     */
    private View btnReferView;

    /**
     * Held only so unbind can remove the back icon's click listener.
     */
    private View ivToolBackView;

    @UiThread
    public SendGuestPassFragment_ViewBinding(final SendGuestPassFragment target, View source) {
        this.target = target;

        View view;
        // The same view serves as both a field and a click source, so the error message names
        // both.
        view = Utils.findRequiredView(source, R.id.iv_tool_back, "field 'iv_tool_back' and method 'backNavigation'");
        target.iv_tool_back = Utils.castView(view, R.id.iv_tool_back, "field 'iv_tool_back'", ImageView.class);
        ivToolBackView = view;
        // DebouncingOnClickListener lets rapid repeated taps through as a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backNavigation();
            }
        });
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
        target.rv_contacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rv_contacts'", RecyclerView.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.tv_no_contacts = Utils.findRequiredViewAsType(source, R.id.tv_no_contacts, "field 'tv_no_contacts'", TextView.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.tv_guest_pass = Utils.findRequiredViewAsType(source, R.id.tv_guest_pass, "field 'tv_guest_pass'", TextView.class);
        target.tv_send_a_guest_pass = Utils.findRequiredViewAsType(source, R.id.tv_send_a_guest_pass, "field 'tv_send_a_guest_pass'", TextView.class);
        target.tv_you_have_sent_guest = Utils.findRequiredViewAsType(source, R.id.tv_you_have_sent_guest, "field 'tv_you_have_sent_guest'", TextView.class);
        target.llNumber = Utils.findRequiredViewAsType(source, R.id.llNumber, "field 'llNumber'", LinearLayout.class);
        target.tv_this_month = Utils.findRequiredViewAsType(source, R.id.tv_this_month, "field 'tv_this_month'", TextView.class);
        target.lly_bg_main = Utils.findRequiredViewAsType(source, R.id.lly_bg_main, "field 'lly_bg_main'", LinearLayout.class);
        target.lly_bg_second = Utils.findRequiredViewAsType(source, R.id.lly_bg_second, "field 'lly_bg_second'", LinearLayout.class);
        target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
        target.img_contacts = Utils.findRequiredViewAsType(source, R.id.img_contacts, "field 'img_contacts'", ImageView.class);
        // The refer button is looked up here only for its click; its field btn_refer is assigned
        // in onCreateView instead.
        view = Utils.findRequiredView(source, R.id.btn_refer, "method 'referFriends'");
        btnReferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.referFriends();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendGuestPassFragment target = this.target;
        // A second call throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_tool_back = null;
        target.tv_toolbar_title = null;
        target.rv_contacts = null;
        target.edt_search = null;
        target.tv_no_contacts = null;
        target.tv_send = null;
        target.tv_guest_pass = null;
        target.tv_send_a_guest_pass = null;
        target.tv_you_have_sent_guest = null;
        target.llNumber = null;
        target.tv_this_month = null;
        target.lly_bg_main = null;
        target.lly_bg_second = null;
        target.ll_layout = null;
        target.img_contacts = null;

        // Listeners are detached so the views stop calling into the released fragment.
        ivToolBackView.setOnClickListener(null);
        ivToolBackView = null;
        btnReferView.setOnClickListener(null);
        btnReferView = null;
    }
}
