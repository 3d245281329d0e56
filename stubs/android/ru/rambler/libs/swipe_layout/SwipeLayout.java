package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the Rambler swipe-layout library's SwipeLayout, which the registry does not serve: a
 * row whose first child fills it and whose other children (its side buttons) show once the row is
 * swiped sideways, and hide on a swipe back. Only the members this app calls.
 */
public class SwipeLayout extends FrameLayout {
    private boolean mSwipeEnabled;
    private float mDownX;
    private boolean mOpen;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOpen(false);
    }

    private void setOpen(boolean open) {
        mOpen = open;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mSwipeEnabled
                && Math.abs(event.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float moved = event.getX() - mDownX;
            if (mSwipeEnabled && Math.abs(moved) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                setOpen(!mOpen);
            } else {
                performClick();
            }
        }
        return true;
    }
}
