/*
 * Robolectric tests of the workouts screen against a stub server seeded with the signed-in
 * member's workouts: summary figures, a heart-rate pager, a workout list loaded in pages of 20,
 * and workout details with notes, discard and photos. Helpers wait on server-filled text and on
 * the list adapter's item count, idling the main looper in 100 ms steps so fling animations finish
 * and page requests are answered. The server's "workouts" list is read directly to check saved
 * notes, discards and added images for profile 501.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.stubserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class WorkoutsFragmentTest {
    private ApiServer server;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        dashboard = TestServer.signIn();
    }

    private Fragment current() {
        // The fragment now in the dashboard's container, used to tell which screen is showing.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    private void openWorkouts() {
        TestServer.tapFooterTab(dashboard, R.string.menu_workouts);
        // The three figures come back in any order.
        TestServer.await(() -> current() instanceof WorkoutsFragment && text(R.id.tv_this_month_calories).equals("2,374")
                && text(R.id.tv_this_month_workouts).equals("11") && !text(R.id.tv_name).isEmpty());
    }

    private RecyclerView openWorkoutList() {
        openWorkouts();
        // The bottom panel opens the list, which is ready once its first page of 20 rows is in.
        dashboard.findViewById(R.id.lly_bottom).performClick();
        TestServer.await(() -> current() instanceof WorkoutsListFragment && dashboard.findViewById(R.id.rv_workouts).isShown());
        RecyclerView list = dashboard.findViewById(R.id.rv_workouts);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        return list;
    }

    /** The member flings the list upwards, from its row at that position: waits for the rows once the requests are answered. */
    private void fling(RecyclerView list, int from, int rows) {
        list.scrollToPosition(from);
        // Waiting for the row's view holder makes sure the stroke lands on laid-out rows at that
        // position.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(from) != null);
        TestServer.stroke(list, 100, 400, 100, 50);
        awaitRows(list, rows);
    }

    private void awaitRows(RecyclerView list, int rows) {
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each check advances the looper 100 ms; the count must be exact and no dialog may be
            // showing, so an open progress dialog keeps it waiting.
            return list.getAdapter().getItemCount() == rows && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
        });
    }

    private JsonObject workout(int appointmentId) {
        for (JsonElement e : server.store().list("workouts")) {
            JsonObject workout = e.getAsJsonObject();
            // Null once the workout is gone from the store, which is how a discard is seen.
            if (workout.get("APPOINTMENTID").getAsInt() == appointmentId && workout.get("PROFILEID").getAsString().equals("501")) return workout;
        }
        return null;
    }

    @Test
    public void workoutsShowTheMembersRecentFigures() {
        openWorkouts();
        assertEquals("4", text(R.id.tv_this_week_workouts));
        assertEquals("898", text(R.id.tv_this_week_calories));
        assertEquals("224", text(R.id.tv_this_week_average));
        assertEquals("380", text(R.id.tv_this_week_high));
        assertEquals("11", text(R.id.tv_this_month_workouts));
        assertEquals("215", text(R.id.tv_this_month_average));
        assertEquals("94 MIN THIS WEEK", text(R.id.tv_name));
    }

    @Test
    public void theHeartRatePagerSwipesAndTheWorkoutListFlingsToItsNextPage() {
        openWorkouts();
        ViewPager pager = dashboard.findViewById(R.id.view_pager);
        TestServer.stroke(pager, 250, 50, 20, 50);
        // A horizontal stroke turns the pager to its second page, whose label names the month's
        // zone times.
        TestServer.await(() -> pager.getCurrentItem() == 1);
        assertEquals("TIME IN ZONES THIS MONTH", text(R.id.tv_time_in_zones_label));

        // The member flings the list upwards; the next page comes when it comes to rest at the end.
        RecyclerView list = openWorkoutList();
        TestServer.stroke(list, 100, 400, 100, 50);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The member has 25 workouts, so a fling at the end of the first page brings the
            // remaining 5.
            return list.getAdapter().getItemCount() == 25;
        });
    }

    @Test
    public void aDragAtTheEndOfTheListBringsOnePage() {
        // Each of the member's 25 workouts once more, years ago: pages of 20, 20 and 10.
        JsonArray workouts = server.store().list("workouts");
        // Iterating a deep copy lets copies be added to the live list; the id is moved by 10000
        // and the year replaced with 2020 in both dates.
        for (JsonElement e : workouts.deepCopy()) {
            JsonObject copy = e.getAsJsonObject();
            copy.addProperty("APPOINTMENTID", copy.get("APPOINTMENTID").getAsInt() + 10000);
            copy.addProperty("STARTDATETIME", "2020" + copy.get("STARTDATETIME").getAsString().substring(4));
            copy.addProperty("ENDDATETIME", "2020" + copy.get("ENDDATETIME").getAsString().substring(4));
            // Only profile 501's rows are copied, giving 50 workouts for the member.
            if (copy.get("PROFILEID").getAsString().equals("501")) workouts.add(copy);
        }
        RecyclerView list = openWorkoutList();
        list.scrollToPosition(19);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(19) != null);
        // At the end, the member drags the list slowly upwards, too slowly to fling it.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 * i, MotionEvent.ACTION_MOVE, 100, 400 - 10 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, 100, 350, 0));
        // Even this slow drag brings exactly one more page: 20 + 20 = 40 rows.
        awaitRows(list, 40);
    }

    @Test
    public void aReloadedListPagesAgain() {
        RecyclerView list = openWorkoutList();
        // To the end: the second page, then no more.
        fling(list, 19, 25);
        fling(list, 24, 25);
        // A discarded workout reloads the list, whose end brings the second page again.
        list.scrollToPosition(0);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.await(() -> current() instanceof WorkoutDetailsFragment);
        dashboard.findViewById(R.id.btn_discard).performClick();
        // Discarding returns to a list reloaded to its first page of 20.
        TestServer.await(() -> current() instanceof WorkoutsListFragment && list.getAdapter().getItemCount() == 20);
        // The next page now brings only 4 rows, since one of the 25 was discarded.
        fling(list, 19, 24);
    }

    @Test
    public void workoutDetailsSaveNotesAndDiscard() {
        RecyclerView list = openWorkoutList();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.await(() -> current() instanceof WorkoutDetailsFragment);
        // The newest workout, the first row, is appointment 6001.
        assertEquals("Ride 45", text(R.id.tv_workout_name));
        ((EditText) dashboard.findViewById(R.id.tv_notes_lable)).setText("Legs felt strong");
        dashboard.findViewById(R.id.btn_save).performClick();
        // Saving must write the notes into that workout's stored record.
        TestServer.await(() -> workout(6001).get("NOTES").getAsString().equals("Legs felt strong"));

        dashboard.findViewById(R.id.btn_discard).performClick();
        TestServer.await(() -> workout(6001) == null && current() instanceof WorkoutsListFragment);
        // After the discard the list reloads, and its first row is no longer that workout.
        TestServer.await(() -> list.getAdapter().getItemCount() == 20 && !((TextView) list.getChildAt(0)
                .findViewById(R.id.tv_workout_name)).getText().toString().equals("Ride 45"));
    }

    @Test
    public void workoutDetailsShowThePhotosAndAddOne() throws Exception {
        RecyclerView list = openWorkoutList();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.await(() -> current() instanceof WorkoutDetailsFragment);
        ViewPager photos = dashboard.findViewById(R.id.view_pager);
        ViewGroup dots = dashboard.findViewById(R.id.ll_dots);
        // The details start with one photo and one page dot.
        TestServer.await(() -> photos.isShown() && photos.getAdapter().getCount() == 1 && dots.getChildCount() == 1);

        // Add photo: the device gallery, whose crop screen answers with the cropped picture.
        dashboard.findViewById(R.id.ll_gallery).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Intent chooser = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        // The gallery button starts an activity for a result, tagged as a gallery pick.
        assertEquals("INTENT_PROFILE_PIC_GALLERY_KEY", chooser.getStringExtra("INTENT_CAMERA_WHERE_FROM_KEY"));
        File picture = new File(dashboard.getCacheDir(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 PNG written to the cache dir becomes the crop screen's result data.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering with result code 1 and the file's URI adds the picture, which shows as a
        // second photo and dot.
        shadowOf(dashboard).receiveResult(chooser, 1, new Intent().setData(Uri.fromFile(picture)));
        TestServer.await(() -> photos.getAdapter().getCount() == 2 && dots.getChildCount() == 2);
        // The server's record of workout 6001 now holds two images.
        assertEquals(2, workout(6001).getAsJsonArray("IMAGES").size());
    }
}
