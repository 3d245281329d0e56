/*
 * Checks that the clear icon added by addClearButton, held in the field's right compound-drawable
 * slot, clears the text only when the tap lands on it. The field is placed 150 px in from the
 * screen's left edge, so field and screen coordinates differ. Taps go in through the root layout's
 * dispatchTouchEvent at screen coordinates, as a finger's would.
 */
package com.zalbemex.burn.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextHelperTest {

    /** A tap at that x of the field, given through the screen as a finger does. */
    private static void tap(FrameLayout screen, EditText field, float x) {
        // The field's position on screen is added to each tap, so x is measured along the field, 5
        // px below its top.
        int[] at = new int[2];
        field.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + 5, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, at[0] + x, at[1] + 5, 0));
    }

    @Test
    public void inAFieldRightOfTheScreensEdgeOnlyATapOnTheIconClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        // The 150 px left padding puts the 150 px wide field at screen x 150 to 300, inside the
        // 320 px screen.
        screen.setPadding(150, 0, 0, 0);
        FrameLayout form = new FrameLayout(activity);
        EditText field = new EditText(activity);
        form.addView(field, new FrameLayout.LayoutParams(150, FrameLayout.LayoutParams.WRAP_CONTENT));
        screen.addView(form);
        activity.setContentView(screen);
        EditTextHelperKt.addClearButton(field);
        field.setText("Ann");
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 400);
        // Index 2 of getCompoundDrawables is the right-hand drawable, the clear icon. Its width
        // locates the icon at the field's right end.
        int icon = field.getCompoundDrawables()[2].getBounds().width();

        // At 30 px into the field (screen x 180) the tap lands on the text, not the icon, so the
        // text is kept.
        tap(screen, field, 30);
        assertEquals("Ann", field.getText().toString());
        // 150 - icon / 2 is the icon's centre within the field. For a 48 px icon that is field x
        // 126, which is screen x 276.
        tap(screen, field, 150 - icon / 2f);
        assertEquals("", field.getText().toString());
    }
}
