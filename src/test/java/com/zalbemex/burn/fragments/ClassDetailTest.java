/*
 * Drives the class-detail screen end to end against the stub server from TestServer. Each test
 * signs in, reaches a class through the schedule or the profile, then checks what the screen and
 * the server's store show afterwards. Booking goes through a portal page that the test fetches
 * over HTTP itself: it follows the page's first link, then reports the finished URL to the
 * WebView's client as a real load would. CalendarProvider is registered under
 * CalendarContract.AUTHORITY, so the app's calendar writes land in a static list that setUp
 * empties before every test.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.db.ScheduleModelDataSource;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.models.ScheduleDatePlaceHolderModel;
import com.zalbemex.burn.stubserver.ApiServer;
import com.zalbemex.burn.utils.StyleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class ClassDetailTest {
    private ApiServer server;
    private DashboardActivity dashboard;

    /** The device calendar: the host's provider, here holding the inserted events. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Static so the tests can read what the app inserted without a handle on the provider
         * instance. It outlives each test, which is why setUp clears it before registering the
         * provider again.
         */
        static final List<ContentValues> EVENTS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Values are kept as given, in insertion order. The returned URI ends in the new list
            // size, so the first insert yields .../1 and the second .../2.
            EVENTS.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(EVENTS.size()));
        }

        /** instances/search/{begin}/{end}/{query}: the events in that time whose text holds the query. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Segments 0 and 1 are the fixed "instances" and "search", 2 is the window's begin, 3
            // its end and 4 the query text; both bounds are parsed as longs.
            List<String> path = uri.getPathSegments();
            // The columns are whatever projection the caller asked for. Each row below supplies
            // exactly four values (id, start, end, description), so the projection must name four
            // columns in that order or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues event : EVENTS) {
                // An event matches when it overlaps the window, not only when it lies inside it:
                // it must start before the window's end and end after its begin. Example: event
                // 10:00-11:00 and window 10:30-12:00 gives 10:00 < 12:00 and 11:00 > 10:30, so it
                // is returned. A window of 11:00-12:00 misses it, because 11:00 > 11:00 is false.
                // The text match on DESCRIPTION is case-sensitive.
                if (event.getAsLong(CalendarContract.Events.DTSTART) < Long.parseLong(path.get(3))
                        && event.getAsLong(CalendarContract.Events.DTEND) > Long.parseLong(path.get(2))
                        && event.getAsString(CalendarContract.Events.DESCRIPTION).contains(path.get(4))) {
                    // The row id is the event's zero-based position in EVENTS.
                    cursor.addRow(new Object[]{EVENTS.indexOf(event), event.get(CalendarContract.Events.DTSTART),
                            event.get(CalendarContract.Events.DTEND), event.get(CalendarContract.Events.DESCRIPTION)});
                }
            }
            // With no match the cursor is empty, not null.
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Runs what the test left queued, such as ButterKnife re-enabling clicks after a tap. */
    @After
    public void tearDown() {
        // Draining the main looper here runs whatever the test's last click posted, so it finishes
        // within this test instead of running during the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // The static schedule filters are reset because ScheduleFragment keeps them in static
        // fields, which survive from one test to the next in the same JVM; openClass sets the
        // location id again when it needs one.
        server = TestServer.start();
        ScheduleFragment.mFrom = "";
        ScheduleFragment.facilityLocationId = "";
        CalendarProvider.EVENTS.clear();
        // Registered only after EVENTS is cleared, so every test starts with an empty calendar.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    }

    /** Signs in, opens the schedule from the footer and opens the first class of the week that matches. */
    private ClassDetailFragment openClass(Predicate<ScheduleDateModel> which) {
        dashboard = TestServer.signIn();
        // Set after signing in and before the schedule tab opens, so the schedule opens with
        // location 11 already selected.
        ScheduleFragment.facilityLocationId = "11";
        ScheduleTest.openScheduleTab(dashboard);
        // The date fragment and its list adapter both arrive asynchronously, so each is awaited
        // before use; reading them straight after the tap could find neither.
        TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentByTag(ScheduleDateFragment.TAG) != null);
        View date = dashboard.getSupportFragmentManager().findFragmentByTag(ScheduleDateFragment.TAG).getView();
        StickyListHeadersListView list = date.findViewById(R.id.list);
        TestServer.await(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ScheduleDateModel model = (ScheduleDateModel) list.getAdapter().getItem(i);
            // Placeholder rows are skipped, as they are not classes to open. The first remaining
            // row that passes the predicate wins, in adapter order.
            if (model instanceof ScheduleDatePlaceHolderModel || !which.test(model)) continue;
            // A fresh row view is built from the adapter and clicked; its click handler opens the
            // detail fragment, which is then awaited by tag.
            list.getAdapter().getView(i, null, list.getWrappedList()).performClick();
            TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentByTag(ClassDetailFragment.TAG) != null);
            return (ClassDetailFragment) dashboard.getSupportFragmentManager().findFragmentByTag(ClassDetailFragment.TAG);
        }
        // Reached only when no class row in the loaded list passes the predicate, failing the test
        // instead of returning null.
        throw new AssertionError("no such class this week");
    }


    /** The portal page the booking screen loads, followed as a browser would: its first link, to the end. */
    private String bookThroughPortal(boolean takeTheSpotFirst) throws Exception {
        ScheduleWebViewFragment portal = awaitPortal();
        WebView webView = portal.getView().findViewById(R.id.webview);
        // The WebView loads nothing under Robolectric, so its last requested URL is fetched
        // directly from the stub server to get the HTML the member would see.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        String html;
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the first href in the page is followed; assertTrue prints the whole page when there
        // is none.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        // Links in HTML are escaped, so &amp; is turned back into & first. The link is then
        // resolved against page.getURL(), the address after any redirects, so relative links work.
        URL next = new URL(page.getURL(), link.group(1).replace("&amp;", "&"));
        // To make the booking fail, profile 502 takes the same appointment and spot just before
        // the link is followed. Both values come from the link's apptid and spot query parameters,
        // and parseInt throws if either is missing.
        if (takeTheSpotFirst) {
            JsonObject other = new JsonObject();
            other.addProperty("PROFILEID", "502");
            other.addProperty("APPOINTMENTID", Integer.parseInt(Uri.parse(next.toString()).getQueryParameter("apptid")));
            other.addProperty("SPOTNUMBER", Integer.parseInt(Uri.parse(next.toString()).getQueryParameter("spot")));
            server.store().list("bookings").add(other);
        }
        // HttpURLConnection follows redirects by default, so getURL after reading gives the final
        // address the portal ended on, the one a WebView would report.
        HttpURLConnection result = (HttpURLConnection) next.openConnection();
        result.getInputStream().close();
        String finished = result.getURL().toString();
        // The app learns the booking result through its WebViewClient; calling onPageFinished with
        // the final URL triggers that handling as a real page load would.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, finished);
        return finished;
    }

    private ScheduleWebViewFragment awaitPortal() {
        TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentByTag(ScheduleWebViewFragment.TAG) != null);
        return (ScheduleWebViewFragment) dashboard.getSupportFragmentManager().findFragmentByTag(ScheduleWebViewFragment.TAG);
    }

    /**
     * A booking counts only when it belongs to profile 501, the member TestServer.signIn uses, and
     * to the given appointment; rows of other profiles, such as the 502 one, are ignored.
     */
    private boolean booked(int appointmentId) {
        for (JsonElement e : server.store().list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("PROFILEID").getAsString().equals("501") && b.get("APPOINTMENTID").getAsInt() == appointmentId) return true;
        }
        return false;
    }

    @Test
    public void aClassIsBookedThroughThePortal() throws Exception {
        // Only a class the server marks "bookable" is chosen, so its button carries the
        // schedule-class label checked below.
        ClassDetailFragment detail = openClass(c -> "bookable".equals(c.getBOOKINGSTATUS()));
        View view = detail.getView();
        String name = ((TextView) view.findViewById(R.id.tv_class_name)).getText().toString();
        assertEquals(dashboard.getString(R.string.schedule_class), ((TextView) view.findViewById(R.id.btn_schedule_class)).getText().toString());
        view.findViewById(R.id.btn_schedule_class).performClick();
        // The WebView's URL carries the portal address in its url parameter, and the regex keeps
        // only the digits after apptid=. For example, "...?apptid=9001&spot=1" yields 9001.
        // Without apptid the string stays unchanged and parseInt throws.
        int appointmentId = Integer.parseInt(Uri.parse(shadowOf((WebView) awaitPortal().getView().findViewById(R.id.webview))
                .getLastLoadedUrl()).getQueryParameter("url").replaceAll(".*apptid=(\\d+).*", "$1"));

        bookThroughPortal(false);

        assertTrue(booked(appointmentId));
        // The confirmation is the latest dialog shown once onPageFinished has run. Its greeting is
        // the confirmed-appointment string formatted with the member's first name, and its details
        // line must include the class name read before booking.
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.confirmed_appointment, "Ann"),
                ((TextView) confirmation.findViewById(R.id.tv_confirm_your_appointment)).getText().toString());
        assertTrue(((TextView) confirmation.findViewById(R.id.tv_time_class_name_instructor_name)).getText().toString().contains(name));
        TextView spot = confirmation.findViewById(R.id.tv_spot);
        // The spot text is awaited rather than asserted, since it may be filled in after the
        // dialog opens.
        TestServer.await(() -> spot.getText().toString().equals("SPOT#: 1"));
    }

    @Test
    public void aFailedBookingShowsThePortalsMessage() throws Exception {
        ClassDetailFragment detail = openClass(c -> "bookable".equals(c.getBOOKINGSTATUS()));
        detail.getView().findViewById(R.id.btn_schedule_class).performClick();
        // With another profile already holding the spot, the alert must show the message the
        // portal returns for a taken spot.
        bookThroughPortal(true);
        assertEquals("That spot has just been taken.", TestServer.awaitAlert());
    }

    @Test
    public void aBookedClassesSpotIsChangedFromTheProfile() throws Exception {
        dashboard = TestServer.signIn();
        TestServer.tapFooterTab(dashboard, R.string.menu_profile);
        // The profile fragment's view exists only some time after the fragment is added, so both
        // are awaited.
        TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG) != null
                && dashboard.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG).getView() != null);
        StickyListHeadersListView upcoming = dashboard.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG).getView().findViewById(R.id.list);
        // Exactly one upcoming booking is expected for this member. Its row's modify link opens
        // the same portal flow that booking uses.
        TestServer.await(() -> upcoming.getAdapter() != null && upcoming.getAdapter().getCount() == 1);
        upcoming.getAdapter().getView(0, null, upcoming.getWrappedList()).findViewById(R.id.tv_modify_class).performClick();

        String finished = bookThroughPortal(false);
        // The finished URL of a change carries MType=Modify, which tells it apart from a new
        // booking.
        assertTrue(finished, finished.contains("MType=Modify"));
        assertEquals(dashboard.getString(R.string.you_have_modified_your_class), TestServer.awaitAlert());
        // one answer, one step back: the member is on the profile again
        TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);
        // After the change, the first stored booking points at appointment 9001 with spot 1.
        JsonObject booking = server.store().list("bookings").get(0).getAsJsonObject();
        assertEquals(9001, booking.get("APPOINTMENTID").getAsInt());
        assertEquals(1, booking.get("SPOTNUMBER").getAsInt());
    }

    @Test
    public void theStarTogglesTheFavourite() {
        // A class that is not yet a favourite is chosen, so the first tap adds the favourite
        // rather than removing it.
        ClassDetailFragment detail = openClass(c -> !c.isISFAVORITE());
        ImageView star = detail.getView().findViewById(R.id.iv_favourite);
        star.performClick();
        // The server stores the favourite before the answer reaches the star: wait for both.
        TestServer.await(() -> server.store().list("favorites").size() == 1 && new PorterDuffColorFilter(
                StyleUtils.getThemeColor(dashboard), PorterDuff.Mode.SRC_IN).equals(star.getColorFilter()));
        // The second tap removes it: the store's favourites list empties and the star goes back to
        // the circle colour.
        star.performClick();
        TestServer.await(() -> server.store().list("favorites").size() == 0 && new PorterDuffColorFilter(
                dashboard.getColor(R.color.circle_color), PorterDuff.Mode.SRC_IN).equals(star.getColorFilter()));
    }

    @Test
    public void aClassIsAddedToTheCalendarOnceWhenThePermissionIsGranted() {
        // A class that does not allow reservations shows an add-to-calendar button instead of a
        // booking one.
        ClassDetailFragment detail = openClass(c -> !c.isALLOWRESERVATION());
        View button = detail.getView().findViewById(R.id.btn_schedule_class);
        assertEquals(dashboard.getString(R.string.add_to_calendar), ((TextView) button).getText().toString());
        button.performClick();
        // Without the calendar permissions, the tap writes nothing.
        assertTrue(CalendarProvider.EVENTS.isEmpty());

        // The permissions are granted first, then the callback is invoked directly with request
        // code 15. The count of 1 right after shows that it is this callback that adds the event.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        dashboard.onRequestPermissionsResult(15, new String[]{Manifest.permission.WRITE_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, CalendarProvider.EVENTS.size());
        // A second tap still leaves one event, so the class is not added twice; the local schedule
        // table also holds a single row.
        button.performClick();
        assertEquals(1, CalendarProvider.EVENTS.size());
        assertEquals(1, new ScheduleModelDataSource(dashboard).selectAll().size());
    }
}
