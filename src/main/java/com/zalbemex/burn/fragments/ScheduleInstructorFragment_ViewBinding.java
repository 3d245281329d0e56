/*
 * Connects ScheduleInstructorFragment's grid, no-data views and background image to its fields by
 * id, and unbind nulls those five fields again. Each lookup is required: ButterKnife throws if the
 * layout lacks the id or the view has another type. Nothing here sets listeners, since the
 * fragment wires the grid itself.
 */
package com.zalbemex.burn.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbemex.burn.R;

public class ScheduleInstructorFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as released, and a second unbind then throws.
     */
    private ScheduleInstructorFragment target;

    @UiThread
    public ScheduleInstructorFragment_ViewBinding(ScheduleInstructorFragment target, View source) {
        this.target = target;

        target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
        target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleInstructorFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.grid_view = null;
            target.ll_no_data = null;
            target.iv_no_data = null;
            target.img_bg = null;
            target.tv_no_data = null;
        }
    }
}
