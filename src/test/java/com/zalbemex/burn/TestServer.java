package com.zalbemex.burn;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.activities.SplashActivity;
import com.zalbemex.burn.db.DatabaseHandler;
import com.zalbemex.burn.stubserver.ApiServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/**
 * The API server stand-in for the tests: started once on a free port (the app's burn.server
 * setting points at it) and put back to its seed before each test.
 */
public final class TestServer {
    public static final String USER = "ann@example.com";
    public static final String PASSWORD = "burn1234";
    private static ApiServer server;

    private TestServer() {
    }

    /** The server, back at its seed. */
    public static synchronized ApiServer start() throws Exception {

        if (server == null) {
            server = new ApiServer(0).start();
            System.setProperty("burn.server", server.url());
        }
        server.reset();
        // ButterKnife's click debouncing is static: a click whose re-enabling a finished test never ran
        // would swallow the next test's clicks.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The app's database helper is a process-wide singleton: each test has a new application.
        ReflectionHelpers.setStaticField(DatabaseHandler.class, "instance", null);
        return server;
    }

    /** Runs the main looper until the condition holds (requests finish on background threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a shown message dialog (not a progress dialog) and returns its message. */
    public static String awaitAlert() {
        await(() -> alert(0) != null);
        return shadowOf(alert(0)).getMessage().toString();
    }

    /** The last shown message dialog (not a progress dialog) among those shown from that count on, or null. */
    public static android.app.AlertDialog alert(int from) {
        android.app.AlertDialog alert = null;
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (android.app.Dialog dialog : shown.subList(Math.min(from, shown.size()), shown.size())) {
            if (dialog instanceof android.app.AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                alert = (android.app.AlertDialog) dialog;
            }
        }
        return alert;
    }

    /** A finger's quick stroke across the view, as the member swipes or flings. */
    public static void stroke(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Taps the dashboard's footer tab with that label. */
    public static void tapFooterTab(DashboardActivity dashboard, int label) {
        ViewGroup footer = dashboard.layout_dash_board_footer;
        for (int i = 0; i < footer.getChildCount(); i++) {
            TextView tab = (TextView) footer.getChildAt(i);
            if (tab.getText().toString().equals(dashboard.getString(label))) tab.performClick();
        }
    }

    /** Starts the app, signs in with the seeded member and returns the dashboard it opens. */
    public static DashboardActivity signIn() {
        return signIn(USER, PASSWORD);
    }

    public static DashboardActivity signIn(String user, String password) {
        return (DashboardActivity) reach(user, password);
    }

    /** Starts the app and signs in: the dashboard it opens, or the sign-in when a message dialog stops it there. */
    public static AppCompatActivity reach(String user, String password) {
        AppCompatActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> splash.findViewById(R.id.ll_sign_in).isShown());
        ((EditText) splash.findViewById(R.id.edt_user_name)).setText(user);
        ((EditText) splash.findViewById(R.id.edt_password)).setText(password);
        int shown = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        // Activities started before (the camera's) are passed over: the next one is the sign-in's dashboard.
        while (shadowOf(splash).getNextStartedActivity() != null) ;
        splash.findViewById(R.id.btn_sign_in).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null || alert(shown) != null);
        if (next[0] == null) return splash;
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class, next[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard.get();
    }
}
