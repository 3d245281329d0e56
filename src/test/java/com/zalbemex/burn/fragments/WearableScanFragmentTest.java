/*
 * Robolectric tests of the wearables screen, reached from the workouts screen's device icon, with
 * stub wearables switched on, location permissions granted and Bluetooth enabled. They cover
 * pairing from a scan and from the saved list, and the saved list showing again after a cancelled
 * scan. Reading a wearable's stored workouts goes through the storage tab: its saved row starts
 * MemoryReadActivity, which the tests build from the recorded intent and then wait on until
 * uploading ends. Results are checked in the server's "workouts" list by name prefix, in the local
 * device memory tables "s0" and "s1", and in the CONNECTED_DEVICE_ADDRESS preference. Other tests
 * cover a live running workout, refused uploads and the paths taken with Bluetooth off.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.activities.MemoryReadActivity;
import com.zalbemex.burn.activities.StartWorkoutActivity;
import com.zalbemex.burn.db.DeviceMemoryDataSource;
import com.zalbemex.burn.db.WearablesDataSource;
import com.zalbemex.burn.models.WearablesModel;
import com.zalbemex.burn.stubdevice.Wearable;
import com.zalbemex.burn.stubserver.ApiServer;
import com.zalbemex.burn.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WearableScanFragmentTest {
    /**
     * One Bluetooth address serves every stub wearable and saved row, so the stored
     * CONNECTED_DEVICE_ADDRESS can be compared with it.
     */
    private static final String ADDRESS = "C4:7C:8D:6A:10:01";
    private ApiServer server;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        dashboard = TestServer.signIn();
        shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Bluetooth starts enabled; the Bluetooth-off test turns it off again after setup.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private void openWorkouts() {
        TestServer.tapFooterTab(dashboard, R.string.menu_workouts);
        // Waits until the container holds the workouts fragment, since the footer tap switches
        // fragments asynchronously.
        TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WorkoutsFragment);
    }

    /** The workouts screen's device icon opens the wearables screen. */
    private ViewGroup openWearables() {
        openWorkouts();
        dashboard.findViewById(R.id.img_device_scan_icon).performClick();
        TestServer.await(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WearableScanFragment);
        // The saved-wearables list, whose rows the tests count and tap.
        return dashboard.findViewById(R.id.lly_device_list);
    }

    private static long seconds(int daysAgo, int hour, int minute) {
        // Epoch seconds of a local time in the system zone; seconds(1, 18, 40) is yesterday at
        // 18:40.
        return LocalDate.now().minusDays(daysAgo).atTime(hour, minute).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /**
     * rates(60, 100) gives sixty readings of 100 bpm; in the upload test each reading counts as
     * one second of zone time (150 readings give ZONE0TIME 150).
     */
    private static int[] rates(int count, int bpm) {
        int[] rates = new int[count];
        Arrays.fill(rates, bpm);
        return rates;
    }

    /** The member's workouts of that name's start, in the order the server stored them. */
    private List<JsonObject> uploaded(String namePrefix) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.store().list("workouts")) {
            if (e.getAsJsonObject().get("NAME").getAsString().startsWith(namePrefix)) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The storage tab's row of the saved wearable opens the memory screen, which reads and uploads. */
    private MemoryReadActivity readMemory(Wearable wearable) {
        // The wearable must be on and saved under ADDRESS before the screen opens, so the storage
        // tab lists it as the first row.
        wearable.switchOn(dashboard);
        new WearablesDataSource(dashboard).insertData(new WearablesModel("H603B 0202", ADDRESS));
        ViewGroup list = openWearables();
        dashboard.findViewById(R.id.lly_storage).performClick();
        list.getChildAt(0).performClick();
        // Robolectric records the started intent without launching it, so the memory activity is
        // built from that intent and driven through setup by hand.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(MemoryReadActivity.class, next).setup().get();
    }

    /** A stored workout that overlaps the member's ride of yesterday: the server refuses it. */
    private MemoryReadActivity readRefusedWorkout() {
        MemoryReadActivity memory = readMemory(new Wearable(ADDRESS, "H603B 0202", 100).storeWorkout(seconds(1, 18, 40), rates(60, 100)));
        // The refusal dialog is the one with an OK button; waiting for it means the upload has
        // been tried and refused.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        return memory;
    }

    @Test
    public void pairsTheWearableTheScanFindsAndASavedOne() {
        // Switched on before the screen opens, so the scan dialog lists it by name.
        new Wearable(ADDRESS, "HW706 0101", 120).switchOn(dashboard);
        openWearables();
        dashboard.findViewById(R.id.btn_connect_device).performClick();
        ViewGroup found = ShadowDialog.getLatestDialog().findViewById(R.id.lly_found_devices);
        assertEquals("HW706 0101", ((TextView) found.getChildAt(0)).getText().toString());
        found.getChildAt(0).performClick();
        // Pairing from the scan shows the confirmation and stores ADDRESS as the connected device.
        assertEquals("Paired with HW706 0101.", TestServer.awaitAlert());
        assertEquals(ADDRESS, PrefsHelper.getSharedPrefStringData(dashboard, "CONNECTED_DEVICE_ADDRESS"));

        ViewGroup saved = dashboard.findViewById(R.id.lly_device_list);
        // The saved list now has two rows, with the paired wearable at the top.
        assertEquals(2, saved.getChildCount());
        assertEquals("HW706 0101", ((TextView) saved.getChildAt(0).findViewById(R.id.tv_device_id)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Dismissing the alert and clearing the stored address make the next assertions prove that
        // the saved row alone pairs again.
        PrefsHelper.setSharedPrefData(dashboard, "CONNECTED_DEVICE_ADDRESS", "");
        ((ViewGroup) saved.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("Paired with HW706 0101.", TestServer.awaitAlert());
        assertEquals(ADDRESS, PrefsHelper.getSharedPrefStringData(dashboard, "CONNECTED_DEVICE_ADDRESS"));
    }

    @Test
    public void theSavedWearablesShowAgainAfterACancelledScan() {
        new WearablesDataSource(dashboard).insertData(new WearablesModel("HW706 0101", ADDRESS));
        ViewGroup saved = openWearables();
        View scroll = dashboard.findViewById(R.id.scr_device_list);
        FragmentManager fragments = dashboard.getSupportFragmentManager();
        Fragment wearables = fragments.findFragmentById(R.id.container);
        // A cancelled scan leaves the list hidden; the storage tab, then a return to the screen, show it again.
        for (String then : new String[]{"storage tab", "resume"}) {
            dashboard.findViewById(R.id.btn_connect_device).performClick();
            // Cancelling the scan leaves the list hidden.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
            assertEquals(View.GONE, scroll.getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
            if (then.equals("storage tab")) {
                dashboard.findViewById(R.id.lly_storage).performClick();
            } else {
                // Capping the fragment at STARTED and then RESUMED runs its pause and resume
                // without leaving the screen.
                fragments.beginTransaction().setMaxLifecycle(wearables, Lifecycle.State.STARTED).commitNow();
                fragments.beginTransaction().setMaxLifecycle(wearables, Lifecycle.State.RESUMED).commitNow();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The pass name is the assert message, so a failure shows which of the two paths
            // broke.
            assertEquals(then, View.VISIBLE, scroll.getVisibility());
            assertEquals(then, 2, saved.getChildCount());
        }
    }

    @Test
    public void readsTheStoredWorkoutsAndUploadsThemInOrder() {
        // Two workouts from three and two days ago at 03:00: 150 readings at 100 bpm, then 130 at
        // 148 bpm.
        MemoryReadActivity memory = readMemory(new Wearable(ADDRESS, "H603B 0202", 100)
                .storeWorkout(seconds(3, 3, 0), rates(150, 100))
                .storeWorkout(seconds(2, 3, 0), rates(130, 148)));
        // isUploadInProcess turns false once every stored workout has been handled.
        TestServer.await(() -> !memory.isUploadInProcess);

        assertEquals("All workouts have been saved successfully", memory.txt_download_content.getText().toString());
        List<JsonObject> workouts = uploaded("Workout@");
        assertEquals(2, workouts.size());
        // The start times' text must sort in time order, so the older workout must be stored
        // first.
        assertTrue(workouts.get(0).get("STARTDATETIME").getAsString().compareTo(workouts.get(1).get("STARTDATETIME").getAsString()) < 0);
        // At 100 bpm all 150 readings fall in zone 0.
        assertEquals(150, workouts.get(0).get("ZONE0TIME").getAsInt());
        // 148 bpm is 80% (zone 3) of 220 less the age of the member, born in 1990; at the default age 34, 79%.
        assertEquals(130, workouts.get(1).get("ZONE3TIME").getAsInt());
        // Each workout's heart rates are its own: the mean, and a minimum not carried over.
        assertEquals(100, workouts.get(0).get("AVERAGEHEARTRATE").getAsInt());
        assertEquals(148, workouts.get(1).get("AVERAGEHEARTRATE").getAsInt());
        assertEquals(148, workouts.get(1).get("MINHEARTRATE").getAsInt());
        // Reading the memory also records the wearable as the connected device.
        assertEquals(ADDRESS, PrefsHelper.getSharedPrefStringData(dashboard, "CONNECTED_DEVICE_ADDRESS"));
        for (String type : new String[]{"s0", "s1"}) {
            // Both memory tables are emptied once their workouts have been uploaded.
            assertTrue(new DeviceMemoryDataSource(dashboard).getAllRecords(type).getList_memory_device().isEmpty());
        }
    }

    @Test
    public void savesALiveRunningWorkout() {
        new Wearable(ADDRESS, "HW706 0101", 118, 122).switchOn(dashboard);
        // The running screen uses this paired address and the saved city, which becomes the
        // "Running@WI" name prefix.
        PrefsHelper.setSharedPrefData(dashboard, "CONNECTED_DEVICE_ADDRESS", ADDRESS);
        PrefsHelper.setSharedPrefData(dashboard, StartWorkoutActivity.CITY, "WI");
        shadowOf((LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        openWorkouts();
        dashboard.findViewById(R.id.lly_running).performClick();
        StartWorkoutActivity workout = Robolectric.buildActivity(StartWorkoutActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // Idling 30.5 s of main-looper time puts the timer at 00:00:30, with 122 bpm showing and 3
        // calories.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30_500));

        assertEquals("00:00:30", ((TextView) workout.findViewById(R.id.tv_elapsed_time)).getText().toString());
        assertEquals("122", ((TextView) workout.findViewById(R.id.tv_heart_rate)).getText().toString());
        assertEquals("3", ((TextView) workout.findViewById(R.id.tv_calories)).getText().toString());
        workout.findViewById(R.id.btn_stop_workout).performClick();
        // The upload is awaited by the activity finishing, after which the saved run must be in
        // the store.
        TestServer.await(workout::isFinishing);
        List<JsonObject> saved = uploaded("Running@WI");
        assertEquals(1, saved.size());
        assertEquals(30, saved.get(0).get("ZONE1TIME").getAsInt());
        // Thirty seconds in zone 1, averaging 120 bpm between the wearable's 118 and 122.
        assertEquals(120, saved.get(0).get("AVERAGEHEARTRATE").getAsInt());
    }

    @Test
    public void aRefusedUploadCanBeDiscardedOrLeftAndTheNextOnesGoOn() {
        // The first two overlap the member's ride of yesterday.
        MemoryReadActivity memory = readMemory(new Wearable(ADDRESS, "H603B 0202", 100)
                .storeWorkout(seconds(1, 18, 40), rates(60, 100))
                .storeWorkout(seconds(1, 18, 50), rates(60, 100))
                .storeWorkout(seconds(3, 3, 0), rates(60, 100)));
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        Dialog first = ShadowDialog.getLatestDialog();
        // The first refusal is discarded.
        first.findViewById(R.id.btn_discard).performClick();
        // Waits for a different OK dialog, the second refusal, which is then left with the back
        // key.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().onBackPressed();
        TestServer.await(() -> !memory.isUploadInProcess);

        // After the discard and the back press, "s0" is empty while "s1" still holds records, and
        // only the third workout reaches the server.
        assertTrue(new DeviceMemoryDataSource(dashboard).getAllRecords("s0").getList_memory_device().isEmpty());
        assertFalse(new DeviceMemoryDataSource(dashboard).getAllRecords("s1").getList_memory_device().isEmpty());
        assertEquals(1, uploaded("Workout@").size());
    }

    @Test
    public void aRefusedUploadIsRetriedOverTheOverlap() {
        MemoryReadActivity memory = readRefusedWorkout();
        // OK on the refusal retries the upload over the overlap, which this time is stored, and
        // "s0" is emptied.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TestServer.await(() -> !memory.isUploadInProcess);

        assertEquals(1, uploaded("Workout@").size());
        assertTrue(new DeviceMemoryDataSource(dashboard).getAllRecords("s0").getList_memory_device().isEmpty());
    }

    @Test
    public void withoutBluetoothItAsksToTurnItOnAndALiveWorkoutNeedsAPairedWearable() {
        // Bluetooth is off for this test only.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        openWearables();
        dashboard.findViewById(R.id.btn_connect_device).performClick();
        // Connect asks the system to enable Bluetooth instead of showing the scan dialog.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(dashboard).getNextStartedActivity().getAction());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog != null && dialog.isShowing());

        Intent running = new Intent(dashboard, StartWorkoutActivity.class).putExtra("WORKOUT_TYPE", "RUNNING");
        // No CONNECTED_DEVICE_ADDRESS is set here, so starting a run must alert that no wearable
        // is paired.
        Robolectric.buildActivity(StartWorkoutActivity.class, running).setup();
        assertEquals(dashboard.getString(R.string.str_no_device_paired), TestServer.awaitAlert());
    }
}
