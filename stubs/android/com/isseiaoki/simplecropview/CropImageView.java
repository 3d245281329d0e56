/*
 * A small working replacement of SimpleCropView's CropImageView (the library is not served): it
 * shows a bitmap with a square crop frame that the user drags or resizes by a corner, rotates the
 * bitmap and crops it. Only the members the app calls.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** A rotation, counter-clockwise for the M(inus) ones. */
    public enum RotateDegrees {
        /**
         * Only the counter-clockwise angles exist in this stub. SimpleCropView's enum also has
         * ROTATE_90D, ROTATE_180D and ROTATE_270D.
         */
        ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final float HANDLE_RADIUS = 24f;
    private static final float MIN_FRAME = 50f;
    private Bitmap mBitmap;
    /** The crop frame, in the bitmap's pixels. */
    private final RectF mFrame = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mFrameColor = Color.WHITE;
    private int mHandleColor = Color.WHITE;
    private int mGuideColor = Color.LTGRAY;
    private float mLastX;
    private float mLastY;
    /** The corner being dragged (0 top left, 1 top right, 2 bottom right, 3 bottom left), or -1 to move. */
    private int mCorner = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setFrameColor(int color) {
        mFrameColor = color;
        invalidate();
    }

    public void setHandleColor(int color) {
        mHandleColor = color;
        invalidate();
    }

    public void setGuideColor(int color) {
        mGuideColor = color;
        invalidate();
    }

    /** Shows the bitmap with the largest centred square as the frame. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        if (bitmap != null) {
            float side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float left = (bitmap.getWidth() - side) / 2;
            float top = (bitmap.getHeight() - side) / 2;
            mFrame.set(left, top, left + side, top + side);
        }
        super.setImageBitmap(bitmap);
    }

    /** Turns the bitmap by the angle; the frame starts again. */
    public void rotateImage(RotateDegrees degrees) {
        if (mBitmap == null) {
            return;
        }
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int[] pixels = new int[width * height];
        mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int turns = ((-degrees.getValue() / 90) % 4 + 4) % 4;
        for (int t = 0; t < turns; t++) {
            // one quarter turn counter-clockwise: (x, y) goes to (y, width - 1 - x)
            int[] turned = new int[pixels.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[(width - 1 - x) * height + y] = pixels[y * width + x];
                }
            }
            pixels = turned;
            int swap = width;
            width = height;
            height = swap;
        }
        setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    /** The part of the bitmap inside the frame. */
    public Bitmap getCroppedBitmap() {
        if (mBitmap == null) {
            return null;
        }
        int left = Math.round(mFrame.left);
        int top = Math.round(mFrame.top);
        int width = Math.min(Math.round(mFrame.width()), mBitmap.getWidth() - left);
        int height = Math.min(Math.round(mFrame.height()), mBitmap.getHeight() - top);
        int[] pixels = new int[width * height];
        mBitmap.getPixels(pixels, 0, width, left, top, width, height);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private float scale() {
        return Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
    }

    /** The frame in the view's coordinates (the bitmap is drawn fit and centred). */
    private RectF frameOnView() {
        float scale = scale();
        float dx = (getWidth() - mBitmap.getWidth() * scale) / 2;
        float dy = (getHeight() - mBitmap.getHeight() * scale) / 2;
        return new RectF(dx + mFrame.left * scale, dy + mFrame.top * scale, dx + mFrame.right * scale, dy + mFrame.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || getWidth() == 0) {
            return;
        }
        RectF frame = frameOnView();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, mPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(mGuideColor);
        for (int i = 1; i < 3; i++) {
            float x = frame.left + frame.width() * i / 3;
            float y = frame.top + frame.height() * i / 3;
            canvas.drawLine(x, frame.top, x, frame.bottom, mPaint);
            canvas.drawLine(frame.left, y, frame.right, y, mPaint);
        }
        mPaint.setStrokeWidth(3f);
        mPaint.setColor(mFrameColor);
        canvas.drawRect(frame, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mHandleColor);
        for (float[] corner : corners(frame)) {
            canvas.drawCircle(corner[0], corner[1], HANDLE_RADIUS / 2, mPaint);
        }
    }

    private static float[][] corners(RectF r) {
        return new float[][]{{r.left, r.top}, {r.right, r.top}, {r.right, r.bottom}, {r.left, r.bottom}};
    }

    /** A drag inside the frame moves it; a drag at a corner resizes it, square, about the opposite corner. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mCorner = -1;
                float[][] corners = corners(frameOnView());
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(corners[i][0] - mLastX, corners[i][1] - mLastY) < HANDLE_RADIUS * 2) {
                        mCorner = i;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = (event.getX() - mLastX) / scale();
                float dy = (event.getY() - mLastY) / scale();
                mLastX = event.getX();
                mLastY = event.getY();
                if (mCorner < 0) {
                    dx = Math.max(-mFrame.left, Math.min(dx, mBitmap.getWidth() - mFrame.right));
                    dy = Math.max(-mFrame.top, Math.min(dy, mBitmap.getHeight() - mFrame.bottom));
                    mFrame.offset(dx, dy);
                } else {
                    resize(dx, dy);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void resize(float dx, float dy) {
        boolean right = mCorner == 1 || mCorner == 2;
        boolean bottom = mCorner == 2 || mCorner == 3;
        float grow = ((right ? dx : -dx) + (bottom ? dy : -dy)) / 2;
        float anchorX = right ? mFrame.left : mFrame.right;
        float anchorY = bottom ? mFrame.top : mFrame.bottom;
        float room = Math.min(right ? mBitmap.getWidth() - anchorX : anchorX, bottom ? mBitmap.getHeight() - anchorY : anchorY);
        float side = Math.max(MIN_FRAME, Math.min(room, mFrame.width() + grow));
        mFrame.set(right ? anchorX : anchorX - side, bottom ? anchorY : anchorY - side,
                right ? anchorX + side : anchorX, bottom ? anchorY + side : anchorY);
    }
}
