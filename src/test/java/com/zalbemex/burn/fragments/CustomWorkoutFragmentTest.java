/*
 * Exercises the custom-workout screens against the stub server. A member reaches them from the
 * workouts tab, adds an activity from a grid and sets a duration with the time picker. The screen
 * then computes calories from the duration, a MET value and the member's weight. The tests save
 * the workout and check what the server stored, reopen and re-save it, have saves refused for
 * overlap or missing data, and forward a saved workout to a fitness account once a token has
 * arrived by intent. setUp grants the location permissions and enables GPS before signing in.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.stubserver.ApiServer;
import com.zalbemex.burn.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class CustomWorkoutFragmentTest {
    private ApiServer server;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        dashboard = TestServer.signIn();
    }

    private Fragment current() {
        // The fragment currently in the main container; the helpers wait on it after each
        // navigation step.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    private void openWorkouts() {
        TestServer.tapFooterTab(dashboard, R.string.menu_workouts);
        // Both the fragment and its custom-workout entry view are awaited before a click uses
        // them.
        TestServer.await(() -> current() instanceof WorkoutsFragment && dashboard.findViewById(R.id.lly_custom_workout) != null);
    }

    /** The member opens a custom workout, picks Running and sets 45 minutes: the calories shown. */
    private void enterRunning(String calories) {
        openWorkouts();
        dashboard.findViewById(R.id.lly_custom_workout).performClick();
        TestServer.await(() -> current() instanceof CustomWorkoutFragment);
        dashboard.findViewById(R.id.lly_add_activity).performClick();
        TestServer.await(() -> current() instanceof CustomAddActivityFragment);
        GridView grid = dashboard.findViewById(R.id.grid_view);
        // Grid position 0 is expected to be Running, as the name check on returning to the workout
        // screen confirms.
        grid.performItemClick(null, 0, 0);
        TestServer.await(() -> current() instanceof CustomWorkoutFragment && text(R.id.tv_workout_name).equals("Running"));
        dashboard.findViewById(R.id.llHours).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Zero hours and 45 minutes. The positive button applies the time, and the calories label
        // is then awaited for the given value.
        picker.updateTime(0, 45);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> text(R.id.tv_value_calories).equals(calories));
    }

    /** Ann: 45 min x 0.0175 x MET 9.8 x 63.5 kg (her 140 lb). */
    private void enterRunning() {
        // 45 x 0.0175 = 0.7875, x 9.8 = 7.7175, x 63.5 = 490.06, shown as 490.
        enterRunning("490");
    }

    /** The Running workout stored today. */
    private JsonObject storedRunning() {
        for (JsonElement e : server.store().list("workouts")) {
            JsonObject workout = e.getAsJsonObject();
            // The stored name must start with "Running@" and the start must be today.
            // LocalDate.now().toString() is ISO yyyy-MM-dd, which is the prefix of the stored
            // STARTDATETIME. Returns the first match in store order, or null.
            if (workout.get("NAME").getAsString().startsWith("Running@")
                    && workout.get("STARTDATETIME").getAsString().startsWith(LocalDate.now().toString())) return workout;
        }
        return null;
    }

    private void saveAndConfirm() {
        dashboard.findViewById(R.id.btn_save).performClick();
        // The wait ends only when the latest dialog has both its OK button and its message view,
        // so the click below reaches the save confirmation.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_message)) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TestServer.await(() -> current() instanceof WorkoutsFragment);
    }

    @Test
    public void aCustomWorkoutIsSavedWithItsNotesAndListed() {
        enterRunning();
        ((EditText) dashboard.findViewById(R.id.et_notes)).setText("Easy pace");
        saveAndConfirm();
        // Saving is asynchronous, so the workout and its notes are awaited before the calories are
        // read.
        TestServer.await(() -> storedRunning() != null && storedRunning().get("NOTES").getAsString().equals("Easy pace"));
        assertEquals(490, storedRunning().get("CALORIES").getAsInt());
        assertTrue(storedRunning().get("ISEDITABLE").getAsBoolean());
        // Without a Fitbit token nothing goes to Fitbit.
        assertTrue(!server.store().list("fitbitAccounts").get(0).getAsJsonObject().has("activities"));
        // Late yesterday and with a distance, as the member may have saved it.
        JsonObject saved = storedRunning();
        // saved is the store's own object, so changing it changes what the server returns next. It
        // is kept in a variable because once its date is yesterday, storedRunning(), which looks
        // only at today, no longer finds it.
        LocalDateTime yesterday = LocalDate.now().minusDays(1).atTime(23, 0);
        String earlier = yesterday.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        saved.addProperty("STARTDATETIME", earlier);
        saved.addProperty("DISTANCE", "3.1");

        // The bottom entry opens the list of saved workouts.
        dashboard.findViewById(R.id.lly_bottom).performClick();
        TestServer.await(() -> current() instanceof WorkoutsListFragment && dashboard.findViewById(R.id.tv_workout_name) != null);
        assertEquals("Running", text(R.id.tv_workout_name));

        // Reopened, the saved workout shows its time, calories and day.
        ((androidx.recyclerview.widget.RecyclerView) dashboard.findViewById(R.id.rv_workouts)).getChildAt(0).performClick();
        TestServer.await(() -> current() instanceof CustomWorkoutFragment && text(R.id.tv_value_calories).equals("490"));
        // 45 minutes shows as 00:45, and the date as MM/dd/yyyy; 23:00 on the day before shows
        // only that day's date.
        assertEquals("00:45", text(R.id.tv_value_hour));
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), text(R.id.tv_date));

        // Saved unchanged, it keeps its time, distance and date.
        dashboard.findViewById(R.id.btn_save).performClick();
        // 2700 is the 45 minutes in seconds (45 x 60). The wait ends only once the same object has
        // been rewritten with the same distance and start.
        TestServer.await(() -> saved.get("ZONE0TIME").getAsInt() == 2700 && saved.get("DISTANCE").getAsString().equals("3.1")
                && saved.get("STARTDATETIME").getAsString().equals(earlier));
    }

    @Test
    public void aMemberWithoutAWeightIsCountedAtTheDefaultOne() {
        // Logged out, Bo signs in: no weight stored, so a man's 87 kg: 45 min x 0.0175 x MET 9.8 x 87.
        PrefsHelper.clearData(dashboard);
        dashboard = TestServer.signIn("bo@example.com", "burn5678");
        // 7.7175 x 87 = 671.42, shown as 671.
        enterRunning("671");
    }

    @Test
    public void anOverlappingWorkoutIsRefusedAndSavedOnRetry() {
        // This local formatter named server hides the field, which is why the store is reached
        // through this.server below.
        DateTimeFormatter server = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        JsonObject ongoing = new JsonObject();
        ongoing.addProperty("PROFILEID", "501");
        ongoing.addProperty("APPOINTMENTID", 6999);
        ongoing.addProperty("NAME", "Ride 45");
        // The existing workout runs from 30 minutes ago to 30 minutes from now, so a workout saved
        // now overlaps it.
        ongoing.addProperty("STARTDATETIME", LocalDateTime.now().minusMinutes(30).format(server));
        ongoing.addProperty("ENDDATETIME", LocalDateTime.now().plusMinutes(30).format(server));
        this.server.store().list("workouts").add(ongoing);
        enterRunning();
        dashboard.findViewById(R.id.btn_save).performClick();
        // The refusal dialog is recognised by its tv_content view. Nothing is stored until its OK
        // button is tapped, after which the same workout is saved.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals(null, storedRunning());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TestServer.await(() -> storedRunning() != null);
    }

    @Test
    public void aWorkoutWithoutTimeAndCaloriesIsRefusedByTheScreen() {
        openWorkouts();
        dashboard.findViewById(R.id.lly_custom_workout).performClick();
        TestServer.await(() -> current() instanceof CustomWorkoutFragment);
        // The count taken before the tap shows that the refused save stored nothing.
        int stored = server.store().list("workouts").size();
        dashboard.findViewById(R.id.btn_save).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Please set Time and Calories", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(stored, server.store().list("workouts").size());
    }

    @Test
    public void aSavedWorkoutGoesToFitbitWithTheMembersToken() {
        // onNewIntent is protected in Activity, so it is called reflectively. Its redirect URI
        // carries the access token, user id and token type in its fragment.
        ReflectionHelpers.callInstanceMethod(dashboard, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fmmbobrandedapp://#access_token=fitbit-token-7QX2LM&user_id=7QX2LM&token_type=Bearer"))));
        enterRunning();
        saveAndConfirm();
        JsonArray activities = server.store().list("fitbitAccounts").get(0).getAsJsonObject().getAsJsonArray("activities");
        assertEquals("Running", activities.get(0).getAsJsonObject().get("activityName").getAsString());
        assertEquals("490", activities.get(0).getAsJsonObject().get("manualCalories").getAsString());
        // 45 minutes is 2,700,000 ms; the values are compared as the strings stored.
        assertEquals("2700000", activities.get(0).getAsJsonObject().get("durationMillis").getAsString());
    }
}
