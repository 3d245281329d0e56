/*
 * Runs a live workout: onCreate starts a one-second clock and opens a GATT connection to the
 * stored wearable address. Its callbacks discover the heart rate service, enable notifications and
 * pass each decoded beats-per-minute value to addReading on the main thread. addReading folds each
 * value into per-zone counters, calorie and point totals and heart rate statistics kept in fields.
 * stopWorkout halts the clock and connection, packs those fields into a JSON body and posts it;
 * onComplete closes the screen only on a successful response. Without a stored device address,
 * only a blocking dialog appears.
 */
package com.zalbemex.burn.activities;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbemex.burn.R;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PostWorkoutModel;
import com.zalbemex.burn.parser.PostWorkoutParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.LocalizationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.ConnectDeviceValidation;
import com.zalbemex.burn.validations.WorkoutModeValidation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The live workout of the given WORKOUT_TYPE with the paired wearable: the elapsed time, the heart
 * rate it sends and the calories burned by WorkoutModeValidation's rules (a reading a second), saved
 * through the workout request when it stops. CITY is the key of the stored state a workout's name
 * ends with.
 */
public class StartWorkoutActivity extends AppCompatActivity implements IAsyncCaller {
    public static final String CITY = "CITY";
    private TextView tv_elapsed_time, tv_heart_rate, tv_calories;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final WorkoutModeValidation mValidation = new WorkoutModeValidation();
    private ConfigurationsModel mConfigurationsModel;
    private LoginModel mLoginModel;
    private BluetoothGatt mGatt;
    private String mWorkoutType, mDeviceAddress, mStartDateTime;
    private long mStartTime;
    /**
     * mReadings counts every accepted value and drives the per-minute breakdown. mMinHeartRate
     * starts at 300 so a first reading below 300 replaces it; stopWorkout reports 0 instead when
     * nothing was read.
     */
    private int mUserAge, mReadings, mMaxHeartRate, mMinHeartRate = 300, mHeartRateTotal, mMinuteTotal;
    /**
     * Indexed by zone 0 to 4: each accepted reading in a zone adds one to its time and its
     * calories to the matching slot.
     */
    private final int[] mZoneTime = new int[5];
    private final double[] mZoneCalories = new double[5];
    private double mTotalPoints;
    /**
     * Comma-separated integer averages, one per completed block of 60 readings.
     */
    private final StringBuilder mBreakDown = new StringBuilder();

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // Measured from elapsedRealtime, so changes to the wall clock don't affect it; e.g.
            // 3725 s shows as 01:02:05.
            long seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000;
            tv_elapsed_time.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            // Reposts itself each second until stopWorkout or onDestroy removes it.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_workout);
        String type = getIntent().getStringExtra("WORKOUT_TYPE");
        // Keeps the first character and lowercases the rest, e.g. "RUNNING" becomes "Running";
        // expects a non-empty extra.
        mWorkoutType = type.charAt(0) + type.substring(1).toLowerCase(Locale.US);
        ((TextView) findViewById(R.id.tv_workout_type)).setText(mWorkoutType);
        tv_elapsed_time = findViewById(R.id.tv_elapsed_time);
        tv_heart_rate = findViewById(R.id.tv_heart_rate);
        tv_calories = findViewById(R.id.tv_calories);
        Button btn_stop_workout = findViewById(R.id.btn_stop_workout);
        StyleUtilsKt.applyStyling(btn_stop_workout);
        btn_stop_workout.setOnClickListener(v -> stopWorkout());
        mConfigurationsModel = ConfigurationUtils.getConfig(this);
        mLoginModel = ConfigurationUtils.getAlternateLoginModel(this);
        mUserAge = PrefsHelper.getUserAge(this);
        mDeviceAddress = PrefsHelper.getSharedPrefStringData(this, ConnectDeviceValidation.CONNECTED_DEVICE_ADDRESS);
        // Returns before the clock and connection start, so mGatt stays null and closeDevice has
        // nothing to close.
        if (Utility.isValueNullOrEmpty(mDeviceAddress)) {
            Utility.showCustomNonDismissableDialog(this, getString(R.string.str_no_device_paired), v -> finish());
            return;
        }
        mStartDateTime = Utility.getTodayDateFormat();
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.post(mTicker);
        final ConnectDeviceValidation validation = new ConnectDeviceValidation();
        mGatt = validation.connect(this, mDeviceAddress, new BluetoothGattCallback() {
            @Override
            @SuppressWarnings("MissingPermission")
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Services can only be looked up after discovery, which then calls
                // onServicesDiscovered.
                if (newState == BluetoothProfile.STATE_CONNECTED) gatt.discoverServices();
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                validation.enableNotifications(gatt, gatt.getService(ConnectDeviceValidation.HEART_RATE_SERVICE)
                        .getCharacteristic(ConnectDeviceValidation.HEART_RATE_MEASUREMENT));
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Bit 0 of the Heart Rate Measurement flags byte selects the value width: clear
                // means an 8-bit value at offset 1, set means a 16-bit one.
                int format = (characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) & 1) == 0
                        ? BluetoothGattCharacteristic.FORMAT_UINT8 : BluetoothGattCharacteristic.FORMAT_UINT16;
                final int bpm = characteristic.getIntValue(format, 1);
                // GATT callbacks arrive off the main thread; posting keeps every view and counter
                // update on the main thread.
                runOnUiThread(() -> addReading(bpm));
            }
        });
    }

    /** One reading: its zone's time, calories and points, the rate's extremes and the minute's average. */
    private void addReading(int bpm) {
        // Zero or negative values are dropped entirely and count toward no statistic.
        if (bpm <= 0) return;
        tv_heart_rate.setText(String.valueOf(bpm));
        double percentage = mValidation.maximumPercentage(bpm, Integer.parseInt(mConfigurationsModel.getHrzonecalculationid()), mUserAge, mLoginModel);
        int zone = mValidation.getZone(percentage, mConfigurationsModel);
        // A negative zone means the reading fits no zone: it still counts toward the rate
        // statistics but adds no time, calories or points.
        if (zone >= 0) {
            String[] points = {mConfigurationsModel.getPointszone0(), mConfigurationsModel.getPointszone1(),
                    mConfigurationsModel.getPointszone2(), mConfigurationsModel.getPointszone3(), mConfigurationsModel.getPointszone4()};
            mZoneTime[zone]++;
            mZoneCalories[zone] += mValidation.getCalories(bpm, mLoginModel, mUserAge);
            // Each reading adds a sixtieth of its zone's points, e.g. sixty readings in a zone
            // worth 6 points add 6.
            mTotalPoints += Integer.parseInt(points[zone]) / 60.0;
        }
        mReadings++;
        mMaxHeartRate = Math.max(mMaxHeartRate, bpm);
        mMinHeartRate = Math.min(mMinHeartRate, bpm);
        mHeartRateTotal += bpm;
        mMinuteTotal += bpm;
        // Every 60th reading closes a block: a block totalling 7200 appends 120 (integer division)
        // and the running sum resets. A final partial block is never appended.
        if (mReadings % 60 == 0) {
            mBreakDown.append(mBreakDown.length() > 0 ? "," : "").append(mMinuteTotal / 60);
            mMinuteTotal = 0;
        }
        double calories = 0;
        for (double zoneCalories : mZoneCalories) calories += zoneCalories;
        // The shown total is the sum of all zones truncated to an int.
        tv_calories.setText(LocalizationUtils.formatWithSeparators((int) calories));
    }

    /** Stops reading the wearable and saves the workout as the member's own. */
    private void stopWorkout() {
        // Stopped first so the clock freezes at the moment of stopping.
        mHandler.removeCallbacks(mTicker);
        closeDevice();
        JSONObject workout = new JSONObject();
        try {
            workout.put("STARTDATETIME", mStartDateTime);
            workout.put("ENDDATETIME", Utility.getTodayDateFormat());
            workout.put("FACILITYLOCATIONID", mLoginModel.getPrimarylocationid());
            workout.put("NAME", mWorkoutType + "@" + PrefsHelper.getSharedPrefStringData(this, CITY));
            workout.put("PROFILEID", PrefsHelper.getProfileId(this));
            for (int zone = 0; zone < 5; zone++) {
                workout.put("ZONE" + zone + "TIME", mZoneTime[zone] + "");
                workout.put("ZONE" + zone + "CALORIES", Math.round(mZoneCalories[zone]) + "");
            }
            workout.put("DISTANCE", "0");
            workout.put("AVERAGESPEED", "0");
            workout.put("MAXHEARTRATE", mMaxHeartRate + "");
            // Readings both 0 when none arrived, instead of the 300 start value or a division by
            // zero.
            workout.put("MINHEARTRATE", (mReadings == 0 ? 0 : mMinHeartRate) + "");
            workout.put("AVGHEARTRATE", (mReadings == 0 ? 0 : mHeartRateTotal / mReadings) + "");
            workout.put("DEVICEID", mDeviceAddress);
            // "0" when fewer than 60 readings arrived and no block was completed.
            workout.put("HEARTRATEBREAKDOWN", mBreakDown.length() == 0 ? "0" : mBreakDown.toString());
            // Points are sent only when the configuration counts outside workouts; otherwise "0".
            workout.put("TOTALPOINTS", mConfigurationsModel.isOUTSIDEWORKOUTSCOUNT() ? Math.round(mTotalPoints) + "" : "0");
        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent with whatever fields were
            // set.
            e.printStackTrace();
        }
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "workout?ignoreOverlappingAppointments=false";
        // The task posts the body, parses the reply with PostWorkoutParser and reports back
        // through onComplete on this activity.
        Utility.execute(new ServerJSONAsyncTask(this, Utility.getResourcesString(this, R.string.please_wait), true, url,
                workout, APIConstants.REQUEST_TYPE.POST, this, new PostWorkoutParser()));
    }

    @Override
    public void onComplete(Model model) {
        if (model instanceof PostWorkoutModel && model.isSuccess()) {
            finish();
        } else {
            // On failure the screen stays open with the stop button still active, so the user can
            // send again.
            Utility.showCustomOKOnlyDialog(this, model != null && model.getMessage() != null
                    ? model.getMessage() : getString(R.string.str_workout_not_saved));
        }
    }

    @SuppressWarnings("MissingPermission")
    private void closeDevice() {
        if (mGatt != null) mGatt.close();
        // Cleared after closing so a second call, from stopWorkout then onDestroy, does nothing.
        mGatt = null;
    }

    @Override
    protected void onDestroy() {
        // Same cleanup as stopping, for leaving the screen without pressing stop.
        mHandler.removeCallbacks(mTicker);
        closeDevice();
        super.onDestroy();
    }
}
