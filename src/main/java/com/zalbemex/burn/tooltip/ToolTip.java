/*
 * Holds an immutable tooltip description, set up step by step through Builder and read field by
 * field by ToolTipLayout in the same package.
 */
package com.zalbemex.burn.tooltip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/** A pop-up content view pointed at an anchor view; a ToolTipLayout shows it. */
public class ToolTip {
    final Context context;
    final View anchor;
    final View contentView;
    final int color;
    final int gravity;
    final int pointerSize;

    private ToolTip(Builder builder) {
        context = builder.context;
        anchor = builder.anchor;
        contentView = builder.contentView;
        color = builder.color;
        gravity = builder.gravity;
        pointerSize = builder.pointerSize;
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private View contentView;
        /**
         * Left unset, color stays 0, a fully transparent fill for both content and pointer, and
         * pointerSize stays 0, a pointer with no size.
         */
        private int color;
        /**
         * Unless gravity() is called the bubble goes below the anchor; ToolTipLayout treats every
         * value other than Gravity.BOTTOM as above.
         */
        private int gravity = Gravity.BOTTOM;
        private int pointerSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** Gravity.BOTTOM (below the anchor) or Gravity.TOP (above it). */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder pointerSize(int pointerSize) {
            this.pointerSize = pointerSize;
            return this;
        }

        /**
         * anchor and contentView are not checked here, yet ToolTipLayout.addTooltip uses both, so
         * both must be set before the tooltip is shown.
         */
        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
