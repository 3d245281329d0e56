package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.models.ScheduleDatePlaceHolderModel;
import com.zalbemex.burn.stubserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private ApiServer server;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        ScheduleFragment.mFrom = "";
        ScheduleClassFragment.mFrom = "";
    }

    /** Signs in and opens the schedule from the footer. */
    private void openSchedule() {
        dashboard = TestServer.signIn();
        ViewGroup footer = dashboard.layout_dash_board_footer;
        for (int i = 0; i < footer.getChildCount(); i++) {
            TextView tab = (TextView) footer.getChildAt(i);
            if (tab.getText().toString().equals(dashboard.getString(R.string.menu_schedule))) tab.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T shown(String tag) {
        TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked")
        T fragment = (T) dashboard.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    /** The classes a week list shows, once the server has answered. */
    private static List<ScheduleDateModel> classes(Fragment weekFragment) {
        StickyListHeadersListView list = weekFragment.getView().findViewById(R.id.list);
        View noData = weekFragment.getView().findViewById(R.id.ll_no_data);
        TestServer.await(() -> list.getAdapter() != null || noData.getVisibility() == View.VISIBLE);
        List<ScheduleDateModel> classes = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) classes.add((ScheduleDateModel) adapter.getItem(i));
        return classes;
    }

    /** A day of this (Sunday to Saturday) week other than today. */
    private static LocalDate otherDayThisWeek() {
        LocalDate today = LocalDate.now();
        return today.getDayOfWeek() == DayOfWeek.SATURDAY ? today.minusDays(1) : today.plusDays(1);
    }

    /** The seeded classes of location 11 on that day. */
    private List<JsonObject> seeded(LocalDate day) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.store().list("appointments")) {
            JsonObject a = e.getAsJsonObject();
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
        assertEquals(seeded(day).size(), ofDay);

        ViewGroup strip = date.getView().findViewById(R.id.calendarWeek);
        TestServer.await(() -> strip.getChildCount() > 0);
        ViewGroup week = (ViewGroup) strip.getChildAt(0);
        for (int i = 0; i < week.getChildCount(); i++) {
            TextView text = week.getChildAt(i).findViewById(R.id.calendarDateText);
            if (text.getText().toString().equals(String.valueOf(day.getDayOfMonth()))) week.getChildAt(i).performClick();
        }
        StickyListHeadersListView list = date.getView().findViewById(R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        ScheduleDateModel first = (ScheduleDateModel) list.getAdapter().getItem(list.getFirstVisiblePosition());
        assertTrue(first.getSTARTDATETIME(), first.getSTARTDATETIME().startsWith(day.toString()));
    }
}
