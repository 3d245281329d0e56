/*
 * Checks the home screen after sign-in against the stub server. It covers the greeting and the
 * next-class widget, and the marketing pager, whose pages open their own web page. It also covers
 * logout for an inactive member or a cancelled app, and how the next class is picked between the
 * server's booking and classes stored locally. Most tests start from home(), which signs in and
 * waits until the next-class widget is actually shown, so text reads do not race the load.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.activities.SplashActivity;
import com.zalbemex.burn.db.ScheduleModelDataSource;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.stubserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private static String text(DashboardActivity dashboard, int id) {
        // The decor view spans the whole window, so the lookup also finds views inside fragments.
        return text(dashboard.getWindow().getDecorView(), id);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static DashboardActivity home() {
        return awaitNextClass(TestServer.signIn());
    }

    private static DashboardActivity awaitNextClass(DashboardActivity dashboard) {
        TestServer.await(() -> dashboard.findViewById(R.id.ll_next_class_widget) != null
                && dashboard.findViewById(R.id.ll_next_class_widget).isShown());
        return dashboard;
    }

    @Test
    public void homeGreetsTheMemberAtTheirLocationWithTheNextClass() {
        DashboardActivity dashboard = home();
        assertEquals("HELLO, ANN!", text(dashboard, R.id.tv_user_name));
        assertEquals("WELCOME TO DOWNTOWN", text(dashboard, R.id.tv_user_location));
        assertEquals("Ride 45", text(dashboard, R.id.tv_name));
        assertEquals("Bike #: 7", text(dashboard, R.id.tv_spot));
    }

    @Test
    public void theMarketingPageMovedToOpensItsOwnPageWhenTapped() throws Exception {
        DashboardActivity dashboard = home();
        ViewPager pager = dashboard.findViewById(R.id.view_pager);
        // A drag from 80% to 10% of the pager's width, at height 20, moves it one page to the
        // left, towards the next page.
        TestServer.stroke(pager, pager.getWidth() * 0.8f, 20, pager.getWidth() * 0.1f, 20);
        // The screen's frames carry the pager's scroll to the page.
        View screen = dashboard.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Each pass advances the clock by one 16 ms frame and draws the screen. The loop ends when
        // the pager's scroll equals one page width, meaning the second page sits fully in view.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(frame);
            return pager.getScrollX() == pager.getWidth();
        });
        // Pages are found by title rather than by index, since the pager can hold other pages as
        // children too.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tv_widget_title)).getText().toString().equals("New: HIIT 45")) page.performClick();
        }
        // The click's navigation runs on the main looper, which is drained before the web view
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View portal = dashboard.getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG).getView();
        assertEquals("New: HIIT 45", text(portal, R.id.tv_toolbar_title));
        // The WebView loads nothing under Robolectric, so its last URL is fetched from the stub
        // server and the heading is checked in the HTML.
        try (InputStream page = new URL(shadowOf((WebView) portal.findViewById(R.id.web_view)).getLastLoadedUrl()).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h1>New: HIIT 45</h1>"));
        }
    }

    @Test
    public void anInactiveLoginIsLoggedOutToTheSignIn() {
        // Profile 501 is the member signIn uses. Marking it inactive must make the dashboard start
        // SplashActivity and finish itself.
        server.store().member("501").getAsJsonObject("profile").addProperty("ACTIVE", false);
        DashboardActivity dashboard = TestServer.signIn();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void aCancelledAppLogsOutFromItsDialog() {
        // With ACTIVEAPP false in the configuration, the dashboard shows the cancelled-app alert
        // after sign-in.
        server.store().configuration().addProperty("ACTIVEAPP", false);
        DashboardActivity dashboard = TestServer.signIn();
        assertEquals(dashboard.getString(R.string.msg_for_cancelled_apps), TestServer.awaitAlert());
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it is excluded. Only a showing alert's
            // positive button is tapped, and that tap starts the logout.
            if (shown instanceof android.app.AlertDialog && !(shown instanceof android.app.ProgressDialog) && shown.isShowing()) {
                ((android.app.AlertDialog) shown).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        // Draining the looper lets the logout start SplashActivity before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNextClassIsTheEarlierOfTheServersAndTheLocallyStoredOne() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        ScheduleDateModel soon = new ScheduleDateModel();
        soon.setNAME("Local stretch");
        // Starts one hour ahead (3,600,000 ms) and ends two hours ahead.
        soon.setSTARTDATETIME(format.format(new Date(System.currentTimeMillis() + 3600_000L)));
        soon.setENDDATETIME(format.format(new Date(System.currentTimeMillis() + 7200_000L)));
        ScheduleDateModel later = new ScheduleDateModel();
        later.setNAME("Local yoga");
        // Starts five days ahead (5 x 86,400,000 ms) and lasts one hour.
        later.setSTARTDATETIME(format.format(new Date(System.currentTimeMillis() + 5 * 86400_000L)));
        later.setENDDATETIME(format.format(new Date(System.currentTimeMillis() + 5 * 86400_000L + 3600_000L)));

        new ScheduleModelDataSource(org.robolectric.RuntimeEnvironment.getApplication()).insertData(later);
        // With only the five-day class stored locally, the server's Ride 45 is the earlier one and
        // is shown.
        assertEquals("Ride 45", text(home(), R.id.tv_name));

        new ScheduleModelDataSource(org.robolectric.RuntimeEnvironment.getApplication()).insertData(soon);
        // Signed in already: the app opens on the dashboard again.
        DashboardActivity again = awaitNextClass(Robolectric.buildActivity(DashboardActivity.class).setup().get());
        TestServer.await(() -> text(again, R.id.tv_name).equals("Local stretch"));
    }

    @Test
    public void aNextClassWithoutAnIconShowsItsSpot() {
        // Without an APPICON the spot label reads "Spot #" instead of "Bike #".
        server.store().appointment(9001).remove("APPICON");
        assertEquals("Spot #: 7", text(home(), R.id.tv_spot));
    }

    @Test
    public void aLocalClassShownOnReturnHomeHasNoSpotOfTheServersClass() {
        DashboardActivity dashboard = home();
        assertEquals("Bike #: 7", text(dashboard, R.id.tv_spot));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        ScheduleDateModel soon = new ScheduleDateModel();
        soon.setNAME("Local stretch");
        soon.setSTARTDATETIME(format.format(new Date(System.currentTimeMillis() + 3600_000L)));
        soon.setENDDATETIME(format.format(new Date(System.currentTimeMillis() + 7200_000L)));
        new ScheduleModelDataSource(dashboard).insertData(soon);
        // Going to the profile and back makes home pick the next class again, this time the local
        // one an hour away.
        TestServer.tapFooterTab(dashboard, R.string.menu_profile);
        TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG) != null);
        dashboard.onBackPressed();
        TestServer.await(() -> text(dashboard, R.id.tv_name).equals("Local stretch"));
        // The local class carries no spot, so the spot view is hidden rather than still showing
        // the server class's spot.
        assertEquals(View.GONE, dashboard.findViewById(R.id.tv_spot).getVisibility());
    }
}
