/*
 * Shows a tooltip as a bubble, its content view and a drawn triangle pointer stacked in a vertical
 * LinearLayout, placed in this FrameLayout by margins worked out from the anchor's window
 * position. addTooltip clears the earlier bubble first, and dismiss removes every child.
 */
package com.zalbemex.burn.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** A layer over the screen that shows one tooltip at a time beside its anchor; dismiss() takes it away. */
public class ToolTipLayout extends FrameLayout {

    public ToolTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the tooltip in place of the one shown before, its pointer aimed at the anchor's middle. */
    public void addTooltip(final ToolTip toolTip) {
        // Clearing every child keeps one bubble at a time; any other child added to this layout is
        // removed as well.
        dismiss();
        LinearLayout bubble = new LinearLayout(getContext());
        bubble.setOrientation(LinearLayout.VERTICAL);
        Pointer pointer = new Pointer(getContext(), toolTip.color, toolTip.gravity == Gravity.BOTTOM);
        toolTip.contentView.setBackgroundColor(toolTip.color);
        // For BOTTOM the pointer comes first, above the content and pointing up at the anchor;
        // otherwise it follows the content, pointing down.
        if (toolTip.gravity == Gravity.BOTTOM) {
            bubble.addView(pointer, new LinearLayout.LayoutParams(toolTip.pointerSize, toolTip.pointerSize));
            bubble.addView(toolTip.contentView);
        } else {
            bubble.addView(toolTip.contentView);
            bubble.addView(pointer, new LinearLayout.LayoutParams(toolTip.pointerSize, toolTip.pointerSize));
        }
        int[] anchor = new int[2];
        int[] layer = new int[2];
        toolTip.anchor.getLocationInWindow(anchor);
        getLocationInWindow(layer);
        // Both locations are window coordinates, so the difference is the anchor's place inside
        // this layer: an anchor at x 300 and 100 wide, in a layer at x 0, gives a centre of 350.
        int anchorCentre = anchor[0] - layer[0] + toolTip.anchor.getWidth() / 2;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = anchor[1] - layer[1] + (toolTip.gravity == Gravity.BOTTOM ? toolTip.anchor.getHeight() : 0);
        bubble.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // An unbounded measure gives the bubble's natural width, used to centre it on the anchor
        // and clamp it inside the layer: centre 350, width 200, layer 400 gives min(250, 200) =
        // 200. The pointer's margin, 150 minus half its size, then keeps it under the anchor's
        // centre.
        params.leftMargin = Math.max(0, Math.min(anchorCentre - bubble.getMeasuredWidth() / 2, getWidth() - bubble.getMeasuredWidth()));
        ((LinearLayout.LayoutParams) pointer.getLayoutParams()).leftMargin = anchorCentre - params.leftMargin - toolTip.pointerSize / 2;
        addView(bubble, params);
    }

    public void dismiss() {
        removeAllViews();
    }

    /** The tooltip's triangle, pointing up at an anchor above it or down at one below. */
    private static class Pointer extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean mUp;

        Pointer(Context context, int color, boolean up) {
            super(context);
            mPaint.setColor(color);
            mUp = up;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The base spans the full width along the bottom edge (pointing up) or the top edge
            // (pointing down), with the apex at the middle of the opposite edge.
            Path path = new Path();
            path.moveTo(0, mUp ? getHeight() : 0);
            path.lineTo(getWidth() / 2f, mUp ? 0 : getHeight());
            path.lineTo(getWidth(), mUp ? getHeight() : 0);
            path.close();
            canvas.drawPath(path, mPaint);
        }
    }
}
