/*
 * Covers the location finder opened from the schedule. It checks the map's markers and the list of
 * locations from the configuration the stub server serves, and the order that a search, a marker
 * tap or the device's position gives that list. It also checks that choosing a row opens that
 * location's schedule. setUp resets the static ScheduleFragment filters, which would otherwise
 * carry over between tests. markers() reads the map fragment's view as a group of title views, and
 * listed() lays out the RecyclerView to read its row names.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class FindLocationFragmentTest {
    private ApiServer server;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        ScheduleFragment.mFrom = "";
        ScheduleFragment.facilityLocationId = "";
    }

    /** Signs in, opens the schedule from the footer and its location screen. */
    private View openFindLocation() {
        dashboard = TestServer.signIn();
        TestServer.tapFooterTab(dashboard, R.string.menu_schedule);
        // The schedule fragment, its location view and then the finder's list adapter each appear
        // asynchronously after a tap, so each is awaited in turn.
        TestServer.await(() -> fragment(ScheduleFragment.TAG) != null && fragment(ScheduleFragment.TAG).getView() != null);
        fragment(ScheduleFragment.TAG).getView().findViewById(R.id.tv_location).performClick();
        TestServer.await(() -> fragment(FindLocationFragment.TAG) != null && fragment(FindLocationFragment.TAG).getView() != null
                && ((RecyclerView) fragment(FindLocationFragment.TAG).getView().findViewById(R.id.rv_locations)).getAdapter() != null);
        return fragment(FindLocationFragment.TAG).getView();
    }

    private Fragment fragment(String tag) {
        return dashboard.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The marker titles the map shows. */
    private ViewGroup markers() {
        // Read as a ViewGroup whose children are TextViews holding the marker titles; titles()
        // casts every child, so any other child type would throw.
        return (ViewGroup) dashboard.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    private static List<String> titles(ViewGroup group) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) titles.add(((TextView) group.getChildAt(i)).getText().toString());
        return titles;
    }

    private static List<String> listed(View screen) {
        RecyclerView list = screen.findViewById(R.id.rv_locations);
        // A RecyclerView creates child views only when laid out, so it is measured and laid out at
        // 1080 by 1920 first. Only rows that fit in that height are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_location_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void locationsAreMarkedAndListedAndASearchPutsTheMatchFirst() {
        View screen = openFindLocation();
        assertEquals(Arrays.asList("Downtown", "Riverside"), titles(markers()));
        assertEquals(Arrays.asList("Downtown", "Riverside"), listed(screen));

        EditText search = dashboard.findViewById(R.id.places_autocomplete_search_input);
        // The lower-case query still moves Riverside to the top of the list.
        search.setText("riverside");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Riverside", "Downtown"), listed(screen));
    }

    @Test
    public void aLocationWithoutCoordinatesIsListedUnmarkedAndAMarkerTapPutsItsLocationFirst() {
        JsonObject lakeside = new JsonObject();
        lakeside.addProperty("FACILITYLOCATIONID", "13");
        lakeside.addProperty("NAME", "Lakeside");
        // Empty latitude and longitude leave Lakeside without a marker but still in the list,
        // after the located ones.
        lakeside.addProperty("LATITUDE", "");
        lakeside.addProperty("LONGITUDE", "");
        server.store().configuration().getAsJsonArray("LOCATIONSMODELS").add(lakeside);
        View screen = openFindLocation();
        assertEquals(Arrays.asList("Downtown", "Riverside"), titles(markers()));
        assertEquals(Arrays.asList("Downtown", "Riverside", "Lakeside"), listed(screen));

        // Child 1 is the Riverside marker, following the title order asserted above. Tapping it
        // moves Riverside first and keeps the others in their order.
        markers().getChildAt(1).performClick();
        assertEquals(Arrays.asList("Riverside", "Downtown", "Lakeside"), listed(screen));
    }

    @Test
    public void theNearestLocationIsListedFirstAndARowOpensItsSchedule() {
        // the device stands beside Riverside, with the location permission granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // With GPS enabled and this position as the last known one, the nearest location is
        // expected first, putting Riverside before Downtown.
        here.setLatitude(39.771);
        here.setLongitude(-89.679);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        View screen = openFindLocation();
        assertEquals(Arrays.asList("Riverside", "Downtown"), listed(screen));

        ((RecyclerView) screen.findViewById(R.id.rv_locations)).getChildAt(0).performClick();
        TestServer.await(() -> fragment(ScheduleDateFragment.TAG) != null && fragment(ScheduleDateFragment.TAG).getView() != null);
        // The schedule header shows the chosen location's name. Every real class row must carry
        // FACILITYLOCATIONID 12, Riverside's id in this data; placeholder rows have no class to
        // check.
        assertEquals("Riverside", ((TextView) fragment(ScheduleFragment.TAG).getView().findViewById(R.id.tv_schedule_date)).getText().toString());
        StickyListHeadersListView list = fragment(ScheduleDateFragment.TAG).getView().findViewById(R.id.list);
        TestServer.await(() -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ScheduleDateModel c = (ScheduleDateModel) list.getAdapter().getItem(i);
            if (!(c instanceof ScheduleDatePlaceHolderModel)) assertEquals(12, c.getFACILITYLOCATIONID());
        }
    }
}
