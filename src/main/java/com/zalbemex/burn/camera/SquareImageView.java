package com.zalbemex.burn.camera;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view as high as it is wide.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
