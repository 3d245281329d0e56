/*
 * Binds the detail fragment's pager, dot row and back icon to its fields and routes back-icon
 * clicks to navigateBack, after the superclass binding has handled WeekScheduleFragment's own
 * views. unbind works in the opposite order: it clears this class's fields and listener first,
 * then calls super.unbind.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;
import com.zalbemex.burn.weekswipe.WeekScheduleFragment_ViewBinding;

public class ScheduleInstructorDetailViewFragment_ViewBinding extends WeekScheduleFragment_ViewBinding {
    private ScheduleInstructorDetailViewFragment target;
    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View tvBackIconView;

    @UiThread
    public ScheduleInstructorDetailViewFragment_ViewBinding(final ScheduleInstructorDetailViewFragment target, View source) {
        super(target, source);

        this.target = target;

        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.ll_dots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'll_dots'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_back_icon, "field 'tv_back_icon' and method 'navigateBack'");
        target.tv_back_icon = Utils.castView(view, R.id.tv_back_icon, "field 'tv_back_icon'", TextView.class);
        tvBackIconView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a burst of taps
        // calls navigateBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateBack();
            }
        });
    }

    @Override
    public void unbind() {
        ScheduleInstructorDetailViewFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.view_pager = null;
            target.ll_dots = null;
            target.tv_back_icon = null;
            tvBackIconView.setOnClickListener(null);
            tvBackIconView = null;
            super.unbind();
        }
    }
}
