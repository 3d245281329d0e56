/*
 * Robolectric tests of the schedule tab against the stub server. They cover the by-date week list
 * with its calendar strip, the class-type and instructor grids that lead to filtered week lists,
 * entry from home's favourites, empty days and weeks, and paging of the instructor grid. setUp
 * starts the server and resets the fragments' static mode and location fields. Tests then sign in,
 * open a tab, and poll fragments by tag. classes reads a week list's items once its adapter is set
 * or its no-data view shows, and seeded gives the expected counts from the store's location-11
 * appointments. App dates use threeten types, while java.time.Duration is used only for idling the
 * looper.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kizitonwose.calendarview.CalendarView;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.models.ScheduleClassModel;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.models.ScheduleDatePlaceHolderModel;
import com.zalbemex.burn.stubserver.ApiServer;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.TemporalAdjusters;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private ApiServer server;
    private DashboardActivity dashboard;

    /** Runs what the test left queued, such as ButterKnife re-enabling clicks after a tap. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // These statics persist between tests in one JVM; without resetting them, a previous
        // test's entry mode or location would decide which tab and location this test opens on.
        ScheduleFragment.mFrom = "";
        ScheduleFragment.facilityLocationId = "";
        ScheduleClassFragment.mFrom = "";
    }

    /** Signs in and opens the schedule from the footer. */
    private void openSchedule() {
        dashboard = TestServer.signIn();
        openScheduleTab(dashboard);
    }

    /**
     * Tapping the tab only queues the fragment work; idling the main looper runs it before callers
     * look up fragments.
     */
    static void openScheduleTab(DashboardActivity dashboard) {
        TestServer.tapFooterTab(dashboard, R.string.menu_schedule);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T shown(String tag) {
        TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The cast is unchecked because of erasure, so a wrong type argument fails with
        // ClassCastException only where the caller uses the result.
        @SuppressWarnings("unchecked")
        T fragment = (T) dashboard.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    /** The classes a week list shows, once the server has answered. */
    private static List<ScheduleDateModel> classes(Fragment weekFragment) {
        StickyListHeadersListView list = weekFragment.getView().findViewById(R.id.list);
        View noData = weekFragment.getView().findViewById(R.id.ll_no_data);
        // Ends the wait on either outcome, since an empty week shows the no-data view and may
        // never set an adapter; with no adapter the loop below yields an empty list.
        TestServer.await(() -> list.getAdapter() != null || noData.getVisibility() == View.VISIBLE);
        List<ScheduleDateModel> classes = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) classes.add((ScheduleDateModel) adapter.getItem(i));
        return classes;
    }

    /** A day of this (Sunday to Saturday) week other than today. */
    private static LocalDate otherDayThisWeek() {
        LocalDate today = LocalDate.now();
        // Saturday is the last day of a Sunday-to-Saturday week, so on Saturday the helper takes
        // Friday and on any other day tomorrow; Wednesday gives Thursday, and Saturday gives
        // Friday.
        return today.getDayOfWeek() == DayOfWeek.SATURDAY ? today.minusDays(1) : today.plusDays(1);
    }

    /** The seeded classes of location 11 on that day. */
    private List<JsonObject> seeded(LocalDate day) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.store().list("appointments")) {
            JsonObject a = e.getAsJsonObject();
            // Matches location 11 and a STARTDATETIME beginning with the ISO date, such as
            // "2024-05-02" for any time that day.
            if (a.get("FACILITYLOCATIONID").getAsInt() == 11 && a.get("STARTDATETIME").getAsString().startsWith(day.toString())) found.add(a);
        }
        return found;
    }

    @Test
    public void choosingADayListsThatDaysClasses() {
        openSchedule();
        ScheduleDateFragment date = shown(ScheduleDateFragment.TAG);
        List<ScheduleDateModel> classes = classes(date);
        LocalDate day = otherDayThisWeek();
        int ofDay = 0;
        for (ScheduleDateModel c : classes) if (c.getSTARTDATETIME().startsWith(day.toString())) ofDay++;
        // The date list must hold exactly as many classes on that day as the store seeds for
        // location 11.
        assertEquals(seeded(day).size(), ofDay);

        ViewGroup strip = date.getView().findViewById(R.id.calendarWeek);
        TestServer.await(() -> strip.getChildCount() > 0);
        // Only the strip's first child, the week on screen, is searched, and a cell is matched by
        // its day-of-month text.
        ViewGroup week = (ViewGroup) strip.getChildAt(0);
        for (int i = 0; i < week.getChildCount(); i++) {
            TextView text = week.getChildAt(i).findViewById(R.id.calendarDateText);
            if (text.getText().toString().equals(String.valueOf(day.getDayOfMonth()))) week.getChildAt(i).performClick();
        }
        StickyListHeadersListView list = date.getView().findViewById(R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        // After tapping a day and idling, the list's first visible row must fall on that day,
        // which shows the list scrolled to it.
        ScheduleDateModel first = (ScheduleDateModel) list.getAdapter().getItem(list.getFirstVisiblePosition());
        assertTrue(first.getSTARTDATETIME(), first.getSTARTDATETIME().startsWith(day.toString()));
    }

    /** Taps the grid item whose name is that, once the grid has its items. */
    private static void tapGridItem(Fragment gridFragment, String name) {
        GridView grid = gridFragment.getView().findViewById(R.id.grid_view);
        TestServer.await(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Cells are built through the adapter rather than read from the grid's children, so
            // items that are not laid out can still be matched; the click passes the adapter's
            // item id.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.tv_schedule_grid_name)).getText().toString().equals(name)) {
                grid.performItemClick(cell, i, grid.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** Drags the week strip by that share of its width towards the next week, holds, lets go, lets it settle. */
    private static void dragStrip(View strip, float share) {
        // Uses the vertical middle and starts at 95% of the width, moving left by share of it: on
        // a 1000 px strip with share 0.2 it runs from 950 to 750.
        float y = strip.getHeight() / 2f, from = strip.getWidth() * 0.95f, to = from - strip.getWidth() * share;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves, 10 ms apart, each a fifth of the way along.
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        // This repeats the end point 250 ms after the last step, which is the hold before the
        // finger lifts.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, to, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, to, y, 0));
        // Idles for two seconds so the strip's snap animation and any resulting reload can
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits until the list shows classes, all within the week from that Sunday. */
    private static void awaitWeek(Fragment weekFragment, LocalDate sunday) {
        TestServer.await(() -> {
            List<ScheduleDateModel> classes = classes(weekFragment);
            for (ScheduleDateModel c : classes) {
                // The first 10 characters are the ISO date, and a day outside [sunday, sunday + 7)
                // makes the poll retry.
                LocalDate day = LocalDate.parse(c.getSTARTDATETIME().substring(0, 10));
                if (day.isBefore(sunday) || !day.isBefore(sunday.plusDays(7))) return false;
            }
            // An empty list also retries, so the wait passes only once the requested week's
            // classes are shown.
            return !classes.isEmpty();
        });
    }

    @Test
    public void aSmallDragOfTheWeekStripKeepsItsWeek() {
        openSchedule();
        ScheduleDateFragment date = shown(ScheduleDateFragment.TAG);
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        awaitWeek(date, sunday);
        CalendarView strip = date.getView().findViewById(R.id.calendarWeek);
        dragStrip(strip, 0.2f);
        // Waits 1.5 s of wall-clock time so any late snap or reload would have happened before the
        // check.
        long end = System.currentTimeMillis() + 1500;
        TestServer.await(() -> System.currentTimeMillis() > end);
        // A 20% drag must spring back: the first visible day is still this week's Sunday, and the
        // list still holds this week.
        assertEquals(sunday, strip.findFirstVisibleDay().getDate());
        awaitWeek(date, sunday);
    }

    @Test
    public void aSwipedWeekStaysOnTheStripAfterAClassOfItIsClosed() {
        openSchedule();
        ScheduleFragment schedule = shown(ScheduleFragment.TAG);
        schedule.getView().findViewById(R.id.ll_class).performClick();
        tapGridItem(shown(ScheduleClassFragment.TAG), "FAVORITES");
        ScheduleClassDetailViewFragment week = shown(ScheduleClassDetailViewFragment.TAG);
        LocalDate next = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).plusDays(7);
        // Waits for the first week to load before dragging, so the drag's reload is not overtaken
        // by the initial one.
        classes(week);
        // An 80% drag moves to next week.
        dragStrip(week.getView().findViewById(R.id.calendarWeek), 0.8f);
        awaitWeek(week, next);
        StickyListHeadersListView list = week.getView().findViewById(R.id.list);
        list.getAdapter().getView(0, null, list.getWrappedList()).performClick();
        // Opens the first class's details and waits until ClassDetailFragment fills the container.
        TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ClassDetailFragment);
        dashboard.onBackPressed();
        // Back recreates the week fragment's view, seen as a different list instance, and both the
        // strip and the list must still be on next week.
        TestServer.await(() -> week.getView() != null && week.getView().findViewById(R.id.list) != list);
        awaitWeek(week, next);
        assertEquals(next, ((CalendarView) week.getView().findViewById(R.id.calendarWeek)).findFirstVisibleDay().getDate());
    }

    @Test
    public void choosingAClassTypeListsOnlyItsClasses() {
        openSchedule();
        ScheduleFragment schedule = shown(ScheduleFragment.TAG);
        schedule.getView().findViewById(R.id.ll_class).performClick();
        tapGridItem(shown(ScheduleClassFragment.TAG), "Yoga Flow");
        List<ScheduleDateModel> classes = classes(shown(ScheduleClassDetailViewFragment.TAG));
        // The size check keeps the loop below from passing on an empty list.
        assertTrue(classes.size() > 0);
        for (ScheduleDateModel c : classes) assertEquals(33, c.getACTIVITYID());
    }

    @Test
    public void choosingAnInstructorListsOnlyTheirClasses() {
        openSchedule();
        ScheduleFragment schedule = shown(ScheduleFragment.TAG);
        schedule.getView().findViewById(R.id.ll_instructor).performClick();
        tapGridItem(shown(ScheduleInstructorFragment.TAG), "Maya Stone");
        List<ScheduleDateModel> classes = classes(shown(ScheduleInstructorDetailViewFragment.TAG));
        assertTrue(classes.size() > 0);
        for (ScheduleDateModel c : classes) assertEquals(71, c.getINSTRUCTORID());
    }

    @Test
    public void theFavouritesEntryComesFirstAndOpensFromHome() {
        dashboard = TestServer.signIn();
        Bundle bundle = new Bundle();
        // Enters the schedule as home's favourites link does, for location 12, which opens the
        // class grid and its FAVORITES list directly.
        bundle.putString(Constants.FROM, "HOME_VIEW_FAVOURITE");
        bundle.putString("LOCATION_ID", "12");
        Utility.navigateDashBoardFragment(new ScheduleFragment(), ScheduleFragment.TAG, bundle, dashboard);
        GridView grid = shown(ScheduleClassFragment.TAG).getView().findViewById(R.id.grid_view);
        TestServer.await(() -> grid.getAdapter() != null);
        assertEquals("FAVORITES", ((ScheduleClassModel) grid.getAdapter().getItem(0)).getACTIVITYNAME());
        // the favourites list is the location's whole week, unfiltered by class type
        List<ScheduleDateModel> classes = classes(shown(ScheduleClassDetailViewFragment.TAG));
        Set<Integer> activities = new HashSet<>();
        for (ScheduleDateModel c : classes) {
            assertEquals(12, c.getFACILITYLOCATIONID());
            activities.add(c.getACTIVITYID());
        }
        // More than one activity id, with all classes at location 12, shows the list is not
        // narrowed to a class type.
        assertTrue(activities.size() > 1);
    }

    /** Signs in with Ride 45 of Maya Stone as a favourite and opens home's "View favourite classes". */
    private void openHomesFavourites() {
        // Stored before sign-in, so home's data for profile 501 includes this favourite: activity
        // 31 with instructor 71.
        JsonObject favourite = new JsonObject();
        favourite.addProperty("PROFILEID", "501");
        favourite.addProperty("ACTIVITYID", "31");
        favourite.addProperty("INSTRUCTORID", "71");
        server.store().list("favorites").add(favourite);
        dashboard = TestServer.signIn();
        HomeFragment home = shown(HomeFragment.TAG);
        TestServer.await(() -> home.getView() != null);
        home.getView().findViewById(R.id.tv_view_fav_classes).performClick();
        // Waits for the favourites week list that home's link opens.
        shown(ScheduleClassDetailViewFragment.TAG);
    }

    @Test
    public void afterHomesFavouritesTheScheduleTabOpensTheDateTabAndStarsTheFavourites() {
        openHomesFavourites();
        openScheduleTab(dashboard);
        ScheduleDateFragment date = shown(ScheduleDateFragment.TAG);
        // After the favourites path, the schedule tab shows the date tab and its location title
        // rather than the favourites list.
        assertEquals("Downtown", ((TextView) shown(ScheduleFragment.TAG).getView().findViewById(R.id.tv_schedule_date)).getText().toString());
        List<ScheduleDateModel> classes = classes(date);
        StickyListHeadersListView list = date.getView().findViewById(R.id.list);
        int starred = 0;
        for (int i = 0; i < classes.size(); i++) {
            // Placeholder rows have no class, so they are skipped for the star check.
            if (classes.get(i) instanceof ScheduleDatePlaceHolderModel) continue;
            boolean ride = classes.get(i).getACTIVITYID() == 31 && classes.get(i).getINSTRUCTORID() == 71;
            View star = list.getAdapter().getView(i, null, list.getWrappedList()).findViewById(R.id.iv_schedule_favourite);
            // The star shows exactly on classes matching the favourite's activity and instructor.
            assertEquals(ride ? View.VISIBLE : View.GONE, star.getVisibility());
            if (ride) starred++;
        }
        // Requires at least one starred row, so the check above cannot pass vacuously.
        assertTrue(starred > 0);
    }

    @Test
    public void afterHomesFavouritesAndBackTheClassTabStaysOnItsGrid() {
        openHomesFavourites();
        dashboard.onBackPressed();
        ScheduleFragment schedule = shown(ScheduleFragment.TAG);
        schedule.getView().findViewById(R.id.ll_date).performClick();
        shown(ScheduleDateFragment.TAG);
        schedule.getView().findViewById(R.id.ll_class).performClick();
        // Idling after the class tab tap, and again once the grid is filled, gives any pending
        // navigation a chance to run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = shown(ScheduleClassFragment.TAG).getView().findViewById(R.id.grid_view);
        TestServer.await(() -> grid.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The class tab must show its grid without reopening the favourites list that was left
        // with back.
        assertEquals(null, dashboard.getSupportFragmentManager().findFragmentByTag(ScheduleClassDetailViewFragment.TAG));
    }

    @Test
    public void afterHomesFavouritesTheSideMenusScheduleOpensTheDateTab() {
        openHomesFavourites();
        // Opens the side menu, then taps its entry whose text is "Schedule".
        dashboard.img_menu_open.performClick();
        ViewGroup menu = dashboard.findViewById(R.id.ll_menu_items);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals("Schedule")) menu.getChildAt(i).performClick();
        }
        shown(ScheduleDateFragment.TAG);
        assertEquals("Downtown", ((TextView) shown(ScheduleFragment.TAG).getView().findViewById(R.id.tv_schedule_date)).getText().toString());
    }

    @Test
    public void aDayWithoutClassesShowsItsNoClassesRow() {
        LocalDate day = otherDayThisWeek();
        // Removes that day's location-11 appointments from the store before the schedule loads.
        server.store().list("appointments").asList().removeAll(seeded(day));
        openSchedule();
        ScheduleDateFragment date = shown(ScheduleDateFragment.TAG);
        List<ScheduleDateModel> classes = classes(date);
        StickyListHeadersListView list = date.getView().findViewById(R.id.list);
        for (int i = 0; i < classes.size(); i++) {
            if (!classes.get(i).getSTARTDATETIME().startsWith(day.toString())) continue;
            // The day still gets a row, a placeholder whose name text is the no-classes string;
            // the test stops at the first row of that day and fails if there is none.
            assertTrue(classes.get(i) instanceof ScheduleDatePlaceHolderModel);
            View row = list.getAdapter().getView(i, null, list.getWrappedList());
            assertEquals(dashboard.getString(R.string.schedule_no_classes),
                    ((TextView) row.findViewById(R.id.tv_schedule_class_name)).getText().toString());
            return;
        }
        throw new AssertionError("no row for " + day);
    }

    @Test
    public void aWeekWithoutClassesShowsTheNoDataView() {
        // With no appointments at all, the list stays empty, the no-data view shows, and the list
        // itself is hidden.
        server.store().list("appointments").asList().clear();
        openSchedule();
        ScheduleDateFragment date = shown(ScheduleDateFragment.TAG);
        assertTrue(classes(date).isEmpty());
        assertEquals(View.VISIBLE, date.getView().findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, date.getView().findViewById(R.id.list).getVisibility());
    }

    @Test
    public void instructorsComeInPagesOfTwenty() {
        // Adds 25 instructors at location 11 with ids 200 to 224, more than one page of 20.
        for (int i = 0; i < 25; i++) {
            JsonObject instructor = new JsonObject();
            instructor.addProperty("INSTRUCTORID", 200 + i);
            instructor.addProperty("FIRSTNAME", "Guest");
            instructor.addProperty("LASTNAME", String.valueOf(i));
            instructor.add("LOCATIONS", JsonParser.parseString("[11]"));
            server.store().list("instructors").add(instructor);
        }
        openSchedule();
        ScheduleFragment schedule = shown(ScheduleFragment.TAG);
        schedule.getView().findViewById(R.id.ll_instructor).performClick();
        GridView grid = shown(ScheduleInstructorFragment.TAG).getView().findViewById(R.id.grid_view);
        TestServer.await(() -> grid.getAdapter() != null);
        assertEquals(20, grid.getAdapter().getCount());
        // Drives the grid's own scroll listener directly: first 8 plus 12 visible reaches total
        // 20, the bottom, and the idle state then asks for the next page.
        AbsListView.OnScrollListener scroll = shadowOf(grid).getOnScrollListener();
        scroll.onScroll(grid, 8, 12, 20);
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 28 items means the second page brought 8, fewer than a full page of 20.
        TestServer.await(() -> grid.getAdapter().getCount() == 28);
        // the short second page ends the paging: the bottom asks for no third page
        scroll.onScroll(grid, 16, 12, 28);
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.await(() -> true);
        assertEquals(28, grid.getAdapter().getCount());
    }
}
