/*
 * Robolectric tests that drive the profile screen of a signed-in dashboard against a stub API
 * server, checking its statistics circles, favourites panel, upcoming classes, widget
 * configuration and picture upload. setUp starts a fresh server, empties the workouts of profile
 * 501 and signs in. Each test then seeds the server store or the local schedule database before
 * openProfile, because the fragment loads that data once it opens. The tests then poll with
 * TestServer.await until the views are filled. The helpers read text by view id; favourite reads
 * only the even-indexed children of the favourites container.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.db.ScheduleModelDataSource;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.stubserver.ApiServer;
import com.zalbemex.burn.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private ApiServer server;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Clears profile 501's workouts before sign-in, so the only workouts a test sees are those
        // it adds; withoutWorkoutsTheStatisticsAreEmpty relies on this to get 0 visits.
        LeaderBoardFragmentTest.withoutWorkouts(server, "501");
        dashboard = TestServer.signIn();
    }

    /**
     * Builds a workout for profile 501 through LeaderBoardFragmentTest.workout, adds a class name
     * and appointment id, and appends it to the server's workouts list; call it before openProfile
     * so the screen's first load includes it.
     */
    private void addWorkout(int daysAgo, String name, int appointmentId, int points) {
        JsonObject workout = LeaderBoardFragmentTest.workout("501", daysAgo, points);
        workout.addProperty("NAME", name);
        workout.addProperty("APPOINTMENTID", appointmentId);
        server.store().list("workouts").add(workout);
    }

    /**
     * Taps the footer's profile tab and polls until the fragment manager holds a fragment under
     * ProfileFragment.TAG; its view may still be filling, so callers await the view state they
     * need.
     */
    private ProfileFragment openProfile() {
        TestServer.tapFooterTab(dashboard, R.string.menu_profile);
        TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG) != null);
        return (ProfileFragment) dashboard.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Maps a favourites row to every second child of ll_favorites: row 0 is child 0 and row 3 is
     * child 6, which is why the tests first wait for 8 children.
     */
    private static String favourite(View screen, int row, int id) {
        ViewGroup favourites = screen.findViewById(R.id.ll_favorites);
        return text(favourites.getChildAt(row * 2), id);
    }

    @Test
    public void showsTheMembersCirclesStatisticsAndUpcomingClasses() {
        addWorkout(1, "HIIT 45", 9002, 1200);
        addWorkout(0, "Ride 45", 9001, 30);
        View screen = openProfile().getView();
        // Both numbers arrive asynchronously, so the test waits for both before asserting anything
        // else; the points total is 1200 + 30 = 1230, shown with a grouping comma as "1,230".
        TestServer.await(() -> text(screen, R.id.tv_no_of_points).equals("1,230") && text(screen, R.id.tv_no_of_credits).equals("8"));
        assertEquals("Credits", text(screen, R.id.tv_credits));
        assertEquals("Ann Lee", text(screen, R.id.tv_name));
        // The sticky-header list wraps a plain ListView, and the rows are built from that inner
        // list's adapter.
        ListView upcoming = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) screen.findViewById(R.id.list)).getWrappedList();
        TestServer.await(() -> upcoming.getAdapter() != null && upcoming.getAdapter().getCount() == 1);
        assertEquals("Ride 45", text(upcoming.getAdapter().getView(0, null, upcoming), R.id.tv_class_name));

        // The favourites panel fills only after its tab is tapped, so the wait for 8 children
        // comes after the click.
        screen.findViewById(R.id.tv_favorites).performClick();
        TestServer.await(() -> ((ViewGroup) screen.findViewById(R.id.ll_favorites)).getChildCount() == 8);
        assertEquals("2 visits this month", favourite(screen, 0, R.id.tv_name));
        // Row 1 must name the weekday of the workout added one day ago, in full US English, such
        // as "Monday".
        assertEquals(LocalDate.now().minusDays(1).getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US),
                favourite(screen, 1, R.id.tv_instructor_name));
        assertEquals("HIIT 45", favourite(screen, 2, R.id.tv_instructor_name));
        assertEquals("Omar Diaz", favourite(screen, 3, R.id.tv_instructor_name));
    }

    @Test
    public void withoutWorkoutsTheStatisticsAreEmpty() {
        View screen = openProfile().getView();
        screen.findViewById(R.id.tv_favorites).performClick();
        TestServer.await(() -> ((ViewGroup) screen.findViewById(R.id.ll_favorites)).getChildCount() == 8);
        assertEquals("0 visits this month", favourite(screen, 0, R.id.tv_name));
        ViewGroup favourites = screen.findViewById(R.id.ll_favorites);
        // With no workouts, rows 1 to 3 hide their value text instead of showing an empty value.
        for (int row = 1; row < 4; row++) {
            assertEquals(View.GONE, favourites.getChildAt(row * 2).findViewById(R.id.tv_instructor_name).getVisibility());
        }
    }

    @Test
    public void cancellingAnUpcomingClassRemovesIt() {
        View screen = openProfile().getView();
        ListView upcoming = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) screen.findViewById(R.id.list)).getWrappedList();
        TestServer.await(() -> upcoming.getAdapter() != null && upcoming.getAdapter().getCount() == 1);
        // The row's cancel control opens a confirmation dialog, and its positive button confirms;
        // success is seen as the no-data view appearing and the server's bookings list becoming
        // empty.
        upcoming.getAdapter().getView(0, null, upcoming).findViewById(R.id.tv_cancel_class).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> screen.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, server.store().list("bookings").size());
    }

    @Test
    public void upcomingClassesOfOneDayShareOneHeader() {
        // Adds a second booking, for appointment 9002 and spot 3, directly to the server's
        // bookings store.
        JsonObject booking = new JsonObject();
        booking.addProperty("PROFILEID", "501");
        booking.addProperty("APPOINTMENTID", 9002);
        booking.addProperty("SPOTNUMBER", 3);
        server.store().list("bookings").add(booking);
        // A locally stored class comes after the server's: on the day of the server's first class.
        ScheduleDateModel local = new ScheduleDateModel();
        local.setAPPOINTMENTID(9100);
        local.setNAME("Local stretch");
        // Start and end are ISO local date-times for tomorrow evening, such as
        // "2024-05-02T20:00:00" shape, built from the date's ISO text plus a fixed time.
        local.setSTARTDATETIME(LocalDate.now().plusDays(1) + "T20:00:00");
        local.setENDDATETIME(LocalDate.now().plusDays(1) + "T20:45:00");
        // Stores the class in the local database through the dashboard's context before the
        // profile opens, so the upcoming list merges it with the server's bookings.
        new ScheduleModelDataSource(dashboard).insertData(local);
        StickyListHeadersListView list = openProfile().getView().findViewById(R.id.list);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        StickyListHeadersAdapter upcoming = list.getAdapter();
        assertEquals("Local stretch", ((ScheduleDateModel) upcoming.getItem(1)).getNAME());
        // Items 0 and 1 fall on the same day and so share a header id, while item 2 starts a new
        // header.
        assertEquals(upcoming.getHeaderId(0), upcoming.getHeaderId(1));
        assertNotEquals(upcoming.getHeaderId(1), upcoming.getHeaderId(2));
    }

    @Test
    public void theWorkoutsCircleTakesItsPlaceholdersPlace() {
        addWorkout(0, "Ride 45", 9001, 30);
        JsonObject workouts = new JsonObject();
        workouts.addProperty("WIDGET_ID", "WORKOUTS");
        workouts.addProperty("URL", "");
        workouts.addProperty("TITLE", "Workouts");
        JsonArray widgets = new JsonArray();
        widgets.add(workouts);
        // Configures a single WORKOUTS widget; clearing the preferences and signing in again makes
        // the app fetch this configuration rather than keep the one from setUp's sign-in.
        server.store().configuration().add("WIDGETSMODELS", widgets);
        PrefsHelper.clearData(dashboard);
        dashboard = TestServer.signIn();
        View screen = openProfile().getView();
        // With one workout seeded, the credits circle shows "1" while the points circle is hidden,
        // and tapping the credits circle opens the workouts list.
        TestServer.await(() -> text(screen, R.id.tv_no_of_credits).equals("1"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_points).getVisibility());
        screen.findViewById(R.id.ll_credits).performClick();
        TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentByTag(WorkoutsListFragment.TAG) != null);
    }

    @Test
    public void aNewPictureIsUploadedAndServedWithTheProfile() throws Exception {
        ProfileFragment profile = openProfile();
        File file = new File(dashboard.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 8×8 PNG into the cache directory so the fragment has a real image file to
            // read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeds the picture back as a picker would, with request code 1, RESULT_OK and a file Uri
        // as the data.
        profile.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(dashboard.getString(R.string.str_image_updated), TestServer.awaitAlert());
        // Fetches the profile JSON over HTTP, follows its IMAGE URL, and compares the served bytes
        // with the base64 image the app saved under NEW_IMAGE.
        String profileRead = new String(read(server.url() + "/zalbemex/profile/501"), StandardCharsets.UTF_8);
        byte[] served = read(JsonParser.parseString(profileRead).getAsJsonObject().get("IMAGE").getAsString());
        assertArrayEquals(Base64.decode(PrefsHelper.getSharedPrefStringData(dashboard, "NEW_IMAGE"), Base64.DEFAULT), served);
    }

    /**
     * Opens the URL's stream, reads every byte, and closes the stream through try-with-resources.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
