/*
 * Drives the leaderboard screen of a signed-in dashboard against the stub API server that each
 * test starts, checking the monthly and weekly boards, the member's own rank header, the points
 * view opened from that header, and paging. setUp edits the stored workouts before sign-in so the
 * fixed names and ranks in the assertions hold. Every test opens the screen through the side menu
 * with openLeaderboard, which waits until an answer has set the list's adapter. Rows are then read
 * with names, which forces a layout so that the rows exist as child views.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.stubserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardFragmentTest {
    private ApiServer server;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // the signed-in member's own workouts: 30 points this week, 100 more earlier this month
        JsonArray workouts = withoutWorkouts(server, "501|502");
        workouts.add(workout("501", 2, 30));
        workouts.add(workout("501", 15, 100));
        dashboard = TestServer.signIn();
    }

    /** The stored workouts, those of the members whose ids match taken away. */
    static JsonArray withoutWorkouts(ApiServer server, String profileIds) {
        // The tests seed workouts by adding to the array returned here, as setUp does right after
        // this call.
        JsonArray workouts = server.store().list("workouts");
        // Walks backwards so that removing an element never shifts one that is still to be
        // checked.
        for (int i = workouts.size() - 1; i >= 0; i--) {
            // profileIds is a regular expression matched against the whole id, so "501|502" drops
            // ids 501 and 502 but not 5010.
            if (workouts.get(i).getAsJsonObject().get("PROFILEID").getAsString().matches(profileIds)) workouts.remove(i);
        }
        return workouts;
    }

    /**
     * The start is daysAgo days before today at 07:00, written as a local ISO date-time; for
     * example, daysAgo 2 gives the date two days back followed by T07:00:00, always at facility
     * 11.
     */
    static JsonObject workout(String profileId, int daysAgo, int points) {
        JsonObject workout = new JsonObject();
        workout.addProperty("PROFILEID", profileId);
        workout.addProperty("STARTDATETIME", LocalDate.now().minusDays(daysAgo) + "T07:00:00");
        workout.addProperty("FACILITYLOCATIONID", 11);
        workout.addProperty("POINTS", points);
        return workout;
    }

    private View openLeaderboard() {
        ViewGroup menu = dashboard.findViewById(R.id.ll_menu_items);
        // The menu is opened first. Every child is then cast to TextView, so a child of another
        // type would fail, and each child labelled Leaderboard is clicked.
        dashboard.img_menu_open.performClick();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals("Leaderboard")) menu.getChildAt(i).performClick();
        }
        return screen(LeaderBoardFragment.TAG);
    }

    /**
     * Polls until the tagged fragment has a view whose rv_data list has an adapter, which an
     * answer sets, and then returns that view.
     */
    private View screen(String tag) {
        TestServer.await(() -> {
            Fragment f = dashboard.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && ((RecyclerView) f.getView().findViewById(R.id.rv_data)).getAdapter() != null;
        });
        return dashboard.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static List<String> names(View screen) {
        RecyclerView list = screen.findViewById(R.id.rv_data);
        // Lays the list out at 1080 by 20000 px so each expected row gets a bound child;
        // getChildCount counts only laid-out rows, so rows past that height would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksTheMembersOfTheMonthAndShowsTheMembersOwnRank() {
        View screen = openLeaderboard();
        assertEquals(Arrays.asList("Cara Diaz", "Ann Lee", "Dev Patel", "Eli Novak"), names(screen));
        // The rank arrives separately and is awaited. 130 is the 30 + 100 points seeded in setUp.
        TestServer.await(() -> text(screen, R.id.txt_rank).equals("2nd"));
        assertEquals("130 points", text(screen, R.id.txt_visits));
        assertEquals("Ann Lee", text(screen, R.id.txt_profile_name));
    }

    @Test
    public void theWeekTabRanksTheLastSevenDays() {
        View screen = openLeaderboard();
        // Waiting here lets the month answers land before the week tab is tapped, so they cannot
        // overwrite the week's.
        TestServer.await(() -> text(screen, R.id.txt_rank).equals("2nd"));
        screen.findViewById(R.id.lly_this_week).performClick();
        // The board and the member's rank are two requests: wait for both.
        TestServer.await(() -> text(screen, R.id.txt_rank).equals("3rd")
                && names(screen).equals(Arrays.asList("Dev Patel", "Cara Diaz", "Ann Lee")));
        assertEquals("30 points", text(screen, R.id.txt_visits));
    }

    @Test
    public void tappingTheShownTabAgainShowsItsRowsOnce() {
        View screen = openLeaderboard();
        RecyclerView list = screen.findViewById(R.id.rv_data);
        // Each tab is tapped twice, the second time while it is shown: each answer sets a new adapter.
        for (int tab : new int[]{R.id.lly_this_month, R.id.lly_this_month, R.id.lly_this_week, R.id.lly_this_week}) {
            RecyclerView.Adapter<?> shown = list.getAdapter();
            screen.findViewById(tab).performClick();
            TestServer.await(() -> list.getAdapter() != shown);
            // A repeat tap must replace the rows, not append to them: month stays at 4 names and
            // week at 3.
            assertEquals(tab == R.id.lly_this_month ? 4 : 3, names(screen).size());
        }
    }

    @Test
    public void theHeaderOpensThePointsAroundTheMemberWithTheirOwnRowMarked() {
        View board = openLeaderboard();
        TestServer.await(() -> text(board, R.id.txt_rank).equals("2nd"));
        board.findViewById(R.id.ll_header).performClick();
        View screen = screen(LeaderBoardPointFragment.TAG);
        assertEquals(Arrays.asList("Cara Diaz", "Ann Lee", "Dev Patel", "Eli Novak"), names(screen));
        RecyclerView list = screen.findViewById(R.id.rv_data);
        // Backgrounds are ColorDrawables. Row 1, Ann Lee, is the signed-in member and is tinted
        // with a non-zero alpha; row 0 stays fully transparent.
        assertNotEquals(0, ((ColorDrawable) list.getChildAt(1).getBackground()).getAlpha());
        assertEquals(0, ((ColorDrawable) list.getChildAt(0).getBackground()).getAlpha());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        JsonArray members = server.store().list("members");
        // Adds members with ids 601 to 635, each with one workout from 3 days ago worth i points,
        // so Member 35 has the most points and Member 1 the fewest.
        for (int i = 1; i <= 35; i++) {
            JsonObject profile = new JsonObject();
            profile.addProperty("PROFILEID", String.valueOf(600 + i));
            profile.addProperty("FIRSTNAME", "Member");
            profile.addProperty("LASTNAME", String.valueOf(i));
            JsonObject member = new JsonObject();
            member.addProperty("username", "m" + i);
            member.add("profile", profile);
            members.add(member);
            server.store().list("workouts").add(workout(String.valueOf(600 + i), 3, i));
        }
        View screen = openLeaderboard();
        // Only 30 rows come in the first page, out of 39 members in all (the 4 seen above plus
        // 35).
        assertEquals(30, names(screen).size());
        RecyclerView list = screen.findViewById(R.id.rv_data);
        // Scrolling to row 29, laying out again and then nudging by one pixel is what reaches the
        // end and asks for the next page.
        list.scrollToPosition(29);
        names(screen);
        list.smoothScrollBy(0, 1);
        TestServer.await(() -> list.getAdapter().getItemCount() == 39);
        // Member 1, with 1 point, is expected last, at index 38.
        assertEquals("Member 1", names(screen).get(38));
    }
}
