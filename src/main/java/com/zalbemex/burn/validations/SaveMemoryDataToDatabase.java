/*
 * Uploads the heart rate workouts stored in device memory to the server one at a time, then
 * switches the memory-read screen to a "saved" state. saveDataToDatabase captures the activity,
 * configuration and login data and starts at workout "s0". getValuesList loads that workout's
 * records, postValues folds every reading into zone counts, calories, points, min, max, average
 * and a per-minute breakdown, and postData posts the result with this object as the async
 * callback. onComplete deletes a posted workout and loads the next index, or opens a retry dialog
 * on failure. Totals live in shared instance fields, so each workout must reset them before its
 * readings are processed.
 */
package com.zalbemex.burn.validations;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.MemoryReadActivity;
import com.zalbemex.burn.activities.StartWorkoutActivity;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.db.DeviceMemoryDataSource;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.DeviceMemoryListModel;
import com.zalbemex.burn.models.DeviceMemoryModel;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PostWorkoutModel;
import com.zalbemex.burn.models.RegistrationModel;
import com.zalbemex.burn.parser.PostWorkoutParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.LocalizationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

public class SaveMemoryDataToDatabase implements IAsyncCaller {
    private MemoryReadActivity mMemoryReadActivity;
    private RegistrationModel mRegistrationModel = null;
    private LoginModel mLoginModel = null;
    private ConfigurationsModel mConfigurationsModel;
    /**
     * Records of the workout being posted; postJsonObject takes the start and end dates from its
     * first and last entries.
     */
    private DeviceMemoryListModel model_list;
    private double avgHr;
    /**
     * Readings counted in each zone; each matching reading adds one, and the count is sent as the
     * zone time.
     */
    private int int_zone1 = 0, int_zone2 = 0, int_zone3 = 0, int_zone4 = 0, int_zone0 = 0;
    private double double_cal_zone0 = 0.0, double_cal_zone1 = 0.0, double_cal_zone2 = 0.0, double_cal_zone3 = 0.0, double_cal_zone4 = 0.0;
    private int mUserAge;
    private float mTotalPoints = 0;
    private double minutCal = 0, maxPercentage;
    private ArrayList<Double> mAvgOfActualHartRateList, mAvgOfActualHartRateListForBreakdown;
    /**
     * str_workouttype is the key of the workout being posted, and removeWorkout deletes that key
     * on success or discard.
     */
    private String str_cal_val, str_points_val, str_workouttype = "s0", device_address = "";
    private ArrayList<Integer> mBreakDownList;
    /**
     * Sent as the query flag of the post URL. The dialog's OK sets it to true and nothing resets
     * it, so every later post from this object also sends true.
     */
    private boolean isIgnoreOverlappingAppointments = false;
    /**
     * Min starts at 300 so the first positive reading always replaces it. Average starts at 70 and
     * becomes the mean of the readings. postValues sets these heart rate fields back for each
     * workout.
     */
    private int int_max_heartrate = 0, int_min_heartrate = 300, int_average_heartrate = 70,int_workout_count=0;

    /**
     * Entry point. Saves the context and models, then starts the chain at index 0; later indices
     * are reached only through onComplete or the failure dialog.
     */
    public void saveDataToDatabase(MemoryReadActivity mMemoryReadActivity, ConfigurationsModel mConfigurationsModel, RegistrationModel mRegistrationModel, String device_address) {
        this.mMemoryReadActivity = mMemoryReadActivity;
        this.mConfigurationsModel = mConfigurationsModel;
        this.mRegistrationModel = mRegistrationModel;
        this.device_address = device_address;
        mUserAge = PrefsHelper.getUserAge(mMemoryReadActivity);
        // Replaces the configuration passed in, so zone bounds, zone points and the zone
        // calculation id all come from this stored copy.
        this.mConfigurationsModel = ConfigurationUtils.getConfig(mMemoryReadActivity);
        mLoginModel = ConfigurationUtils.getAlternateLoginModel(mMemoryReadActivity);
        getValuesList(0);

    }

    /**
     * Workouts are keyed "s0", "s1" and so on. The first index with a null or empty record list
     * ends the chain. For example, once s0 and s1 are posted, count 2 finds nothing and the
     * success message is shown. str_workouttype changes only when records exist.
     */
    private void getValuesList(int count) {
        String workoutType = "s" + count;

        DeviceMemoryDataSource deviceMemoryDataSource = new DeviceMemoryDataSource(mMemoryReadActivity);

        model_list = deviceMemoryDataSource.getAllRecords(workoutType);
        if (model_list != null && model_list.getList_memory_device() != null && model_list.getList_memory_device().size() > 0) {
            str_workouttype = workoutType;
            postValues(model_list);
        } else {
            mMemoryReadActivity.gif_phone_right_mark.setVisibility(View.VISIBLE);
            mMemoryReadActivity.gif_phone_right_mark.setBackgroundResource(R.drawable.saved_storage);
            mMemoryReadActivity.mLlyPost.setVisibility(View.GONE);
            mMemoryReadActivity.lly_memory_dialog_top.setVisibility(View.VISIBLE);
            mMemoryReadActivity.tv_storage_quit_hint.setVisibility(View.GONE);
            mMemoryReadActivity.txt_download_content.setText("All workouts have been saved successfully");
            // Clears the activity's upload flag only here, once no workout is left to post.
            mMemoryReadActivity.isUploadInProcess = false;
        }
    }

    /**
     * Zone counters, calories, points, breakdown buffers and the heart rate min, max and average
     * are reset here for each workout.
     */
    private void postValues(DeviceMemoryListModel device_memory_list) {
        mTotalPoints = 0;
        int_max_heartrate = 0;
        int_min_heartrate = 300;
        int_average_heartrate = 70;
        avgHr = 0;
        mAvgOfActualHartRateList = new ArrayList<Double>();
        mAvgOfActualHartRateListForBreakdown = new ArrayList<Double>();
        mBreakDownList = new ArrayList<Integer>();
        int_zone1 = 0;
        int_zone2 = 0;
        int_zone3 = 0;
        int_zone4 = 0;
        int_zone0 = 0;
        double_cal_zone0 = 0.0;
        double_cal_zone1 = 0.0;
        double_cal_zone2 = 0.0;
        double_cal_zone3 = 0.0;
        double_cal_zone4 = 0.0;

        // A record with a null or empty heart rate counts as 0 and is skipped. The last record
        // still triggers the post, so each workout is posted once even if its final reading is
        // unusable.
        for (int i = 0; i < device_memory_list.getList_memory_device().size(); i++) {
            DeviceMemoryModel record = device_memory_list.getList_memory_device().get(i);
            int int_heartrate = 0;
            if (!Utility.isValueNullOrEmpty(record.getHeartRate()))
                int_heartrate = (int) Math.ceil(Float.parseFloat(record.getHeartRate()));

            if (int_heartrate > 0)
                heartCaluculations(int_heartrate);

            // getValuesList only calls this method with a non-empty list, so this branch is always
            // reached exactly once per workout.
            if (i == device_memory_list.getList_memory_device().size() - 1) {

                postData();
            }
        }
    }

    /**
     * Handles one positive reading. It updates the zone and points through checkForZone, the min
     * and max, the mean and the per-minute breakdown buffer.
     */
    private void heartCaluculations(int int_heartrate) {
        if (int_heartrate > 0) {
            WorkoutModeValidation mWorkoutModeValidation = new WorkoutModeValidation();
            // The reading as a percentage of the user's maximum, from WorkoutModeValidation, using
            // the configured zone calculation id, the user's age and the login model. checkForZone
            // uses this value to pick the zone.
            maxPercentage = mWorkoutModeValidation.maximumPercentage((double) int_heartrate, Integer.parseInt(mConfigurationsModel.getHrzonecalculationid()), mUserAge, mLoginModel);

            checkForZone(maxPercentage, int_heartrate);


            if (int_heartrate > int_max_heartrate)
                int_max_heartrate = int_heartrate;
            if (int_heartrate < int_min_heartrate)
                int_min_heartrate = int_heartrate;

            // The mean of the workout's readings so far, rounded: readings of 100 then 120 give
            // 100, then 110.
            mAvgOfActualHartRateList.add((double) int_heartrate);
            avgHr = avgHr + (int_heartrate - avgHr) / mAvgOfActualHartRateList.size();
            int_average_heartrate = (int) Math.round(avgHr);
            mAvgOfActualHartRateListForBreakdown.add((double) int_heartrate);
            addHrsToBreakdowList();

        }
    }

    private void postData() {
        JSONObject postjsonobj = postJsonObject();

        // Example: the flag appends "workout?ignoreOverlappingAppointments=false" until the
        // dialog's OK sets it to true.
        String MEMORY_URL = APIUrls.HOME_URL + APIUrls.APP_ID + "workout?ignoreOverlappingAppointments=" + isIgnoreOverlappingAppointments;
        PostWorkoutParser postWorkoutParser = new PostWorkoutParser();

        // The post runs asynchronously. PostWorkoutParser builds the result, which comes back to
        // onComplete because this object is passed as the IAsyncCaller.
        Utility.execute(new ServerJSONAsyncTask(mMemoryReadActivity, Utility.getResourcesString(mMemoryReadActivity, R.string.please_wait), true, MEMORY_URL, postjsonobj, APIConstants.REQUEST_TYPE.POST, this, postWorkoutParser));

    }

    private JSONObject postJsonObject() {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Safe to index the first and last records because getValuesList posts only non-empty
            // lists.
            mJsonObject.put("STARTDATETIME", model_list.getList_memory_device().get(0).getDate());
            mJsonObject.put("ENDDATETIME", model_list.getList_memory_device().get(model_list.getList_memory_device().size() - 1).getDate());
            mJsonObject.put("FACILITYLOCATIONID", mLoginModel.getPrimarylocationid());
            mJsonObject.put("NAME", "Workout@" + PrefsHelper.getSharedPrefStringData(mMemoryReadActivity, StartWorkoutActivity.CITY));
            mJsonObject.put("PROFILEID", PrefsHelper.getProfileId(mMemoryReadActivity));

            mJsonObject.put("ZONE0TIME", int_zone0 + "");
            mJsonObject.put("ZONE1TIME", int_zone1 + "");
            mJsonObject.put("ZONE2TIME", int_zone2 + "");
            mJsonObject.put("ZONE3TIME", int_zone3 + "");
            mJsonObject.put("ZONE4TIME", int_zone4 + "");

            // Calories are rounded, and a negative total is sent as "0". For example, 12.6 becomes
            // "13".
            mJsonObject.put("ZONE0CALORIES", double_cal_zone0 >= 0 ? (Math.round(double_cal_zone0) + "") : 0 + "");
            mJsonObject.put("ZONE1CALORIES", double_cal_zone1 >= 0 ? (Math.round(double_cal_zone1) + "") : 0 + "");
            mJsonObject.put("ZONE2CALORIES", double_cal_zone2 >= 0 ? (Math.round(double_cal_zone2) + "") : 0 + "");
            mJsonObject.put("ZONE3CALORIES", double_cal_zone3 >= 0 ? (Math.round(double_cal_zone3) + "") : 0 + "");
            mJsonObject.put("ZONE4CALORIES", double_cal_zone4 >= 0 ? (Math.round(double_cal_zone4) + "") : 0 + "");
            mJsonObject.put("DISTANCE", "0");
            mJsonObject.put("AVERAGESPEED", "0");

            mJsonObject.put("MAXHEARTRATE", int_max_heartrate + "");
            // With no positive reading the defaults are sent: min 300, max 0 and average 70.
            mJsonObject.put("MINHEARTRATE", int_min_heartrate + "");
            mJsonObject.put("AVGHEARTRATE", int_average_heartrate + "");
            mJsonObject.put("DEVICEID", device_address);

            // "0" stands in when no full breakdown block was collected. Otherwise the list is
            // joined with commas, so [98, 112] becomes "98,112".
            String breakDownList = "0";
            if (mBreakDownList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                //  Convert ArrayList to string with comma separated
                int itr = 0;
                for (Integer data : mBreakDownList) {
                    sb.append(data + "");

                    itr++;

                    if (itr < mBreakDownList.size())
                        sb.append(",");
                }

                breakDownList = sb.toString();

            }

            mJsonObject.put("HEARTRATEBREAKDOWN", breakDownList);//Break down of average HR per Minute

            // Points are sent only when the configuration counts outside workouts; otherwise "0"
            // is sent.
            if (mConfigurationsModel.isOUTSIDEWORKOUTSCOUNT())
                mJsonObject.put("TOTALPOINTS", (Math.round(mTotalPoints) + ""));
            else
                mJsonObject.put("TOTALPOINTS", "0");
        } catch (Exception e) {
            // A failure while filling the object is only printed, and the partly filled object is
            // still returned and posted.
            e.printStackTrace();
        }

        return mJsonObject;
    }

    private void addHrsToBreakdowList() {

        // Integer division makes this true at 120 buffered readings. It is checked after every
        // add, so each block of 120 readings becomes one entry. Fewer than 120 readings left at
        // the end of a workout add nothing.
        if (mAvgOfActualHartRateListForBreakdown.size() / 2 == 60) {
            double total = 0;
            for (int i = 0; i < mAvgOfActualHartRateListForBreakdown.size(); i++) {
                total = total + mAvgOfActualHartRateListForBreakdown.get(i);
            }
            Utility.showLog("AVGOFACTUALHARTRATELISTFORBREAKDOWN LIST SUM", "<><>" + total);
            // The cast applies to total before dividing, so integer division truncates. Example: a
            // total of 12030 over 120 readings gives 100.
            int minuteAverage = (int) total / mAvgOfActualHartRateListForBreakdown.size();
            // The buffer is cleared after each block so the next block starts from empty.
            mBreakDownList.add(minuteAverage);
            Utility.showLog("BREAKDOWNLIST LIST", "<><>" + mBreakDownList);
            mAvgOfActualHartRateListForBreakdown.clear();
        }
    }

    private void checkForZone(double maxPercentage, double bpmValue) {
        // Truncated before the range checks, so 79.9 is tested as 79.
        int Int_Percentage = (int) maxPercentage;
        Utility.showLog("% TO CHECK A ZONE % ", "" + Int_Percentage);
        Utility.showLog("% OLD POINTS % ", "" + mTotalPoints);
        int int_zone0_start = Integer.parseInt(mConfigurationsModel.getZone0start());
        int int_zone0_end = Integer.parseInt(mConfigurationsModel.getZone0end());
        int int_zone1_start = Integer.parseInt(mConfigurationsModel.getZone1start());
        int int_zone1_end = Integer.parseInt(mConfigurationsModel.getZone1end());
        int int_zone2_start = Integer.parseInt(mConfigurationsModel.getZone2start());
        int int_zone2_end = Integer.parseInt(mConfigurationsModel.getZone2end());
        int int_zone3_start = Integer.parseInt(mConfigurationsModel.getZone3start());
        int int_zone3_end = Integer.parseInt(mConfigurationsModel.getZone3end());
        int int_zone4_start = Integer.parseInt(mConfigurationsModel.getZone4start());
        int int_zone4_end = Integer.parseInt(mConfigurationsModel.getZone4end());

        // Zones are tested from 0 to 4 and the first range containing the percentage wins. A
        // percentage outside every range adds no time, points or calories, but heartCaluculations
        // still counts it toward min, max and average.
        if (int_zone0_start <= Int_Percentage && Int_Percentage <= int_zone0_end) { //check for zone0

            int int_point_zone0 = Integer.parseInt(mConfigurationsModel.getPointszone0());
            // Each reading adds 1/60 of the zone's points. Example: 60 readings in a zone worth 5
            // points add 5 points in total.
            mTotalPoints = mTotalPoints + (int_point_zone0 * (1f / 60));
            int_zone0++;
            // Calories for this single reading come from WorkoutModeValidation and are added to
            // the zone's running sum.
            double_cal_zone0 = double_cal_zone0 + new WorkoutModeValidation().getCalories(bpmValue, mLoginModel, mUserAge);
        } else if (int_zone1_start <= Int_Percentage && Int_Percentage <= int_zone1_end) { //check for zone1
            int int_point_zone1 = Integer.parseInt(mConfigurationsModel.getPointszone1());
            mTotalPoints = mTotalPoints + (int_point_zone1 * (1f / 60));
            int_zone1++;
            double_cal_zone1 = double_cal_zone1 + new WorkoutModeValidation().getCalories(bpmValue, mLoginModel, mUserAge);
        } else if (int_zone2_start <= Int_Percentage && Int_Percentage <= int_zone2_end) { //check for zone2
            int int_point_zone2 = Integer.parseInt(mConfigurationsModel.getPointszone2());
            mTotalPoints = mTotalPoints + (int_point_zone2 * (1f / 60));
            int_zone2++;
            double_cal_zone2 = double_cal_zone2 + new WorkoutModeValidation().getCalories(bpmValue, mLoginModel, mUserAge);
        } else if (int_zone3_start <= Int_Percentage && Int_Percentage <= int_zone3_end) { //check for zone3
            int int_point_zone3 = Integer.parseInt(mConfigurationsModel.getPointszone3());
            mTotalPoints = mTotalPoints + (int_point_zone3 * (1f / 60));
            int_zone3++;
            double_cal_zone3 = double_cal_zone3 + new WorkoutModeValidation().getCalories(bpmValue, mLoginModel, mUserAge);
        } else if (int_zone4_start <= Int_Percentage && Int_Percentage <= int_zone4_end) {//check for zone4
            int int_point_zone4 = Integer.parseInt(mConfigurationsModel.getPointszone4());
            mTotalPoints = mTotalPoints + (int_point_zone4 * (1f / 60));
            int_zone4++;
            double_cal_zone4 = double_cal_zone4 + new WorkoutModeValidation().getCalories(bpmValue, mLoginModel, mUserAge);
        }

        // The display strings are recomputed after every reading, so they always reflect the
        // totals so far.
        caliculateCalories();
    }

    /**
     * Formats the totals only when calories exceed 0; otherwise both strings keep their previous
     * values. The int casts truncate, so 149.9 calories shows as 149.
     */
    private void caliculateCalories() {
        double cal_val = 0;
        double totalCalories = 0;
        totalCalories = double_cal_zone0 + double_cal_zone1 + double_cal_zone2 + double_cal_zone3 + double_cal_zone4;

        if (totalCalories > 0) {
            cal_val = totalCalories;
            if (mConfigurationsModel.isOUTSIDEWORKOUTSCOUNT()) {
                str_points_val = LocalizationUtils.formatWithSeparators((int) mTotalPoints);
            } else {
                str_points_val = "";
            }
            str_cal_val = LocalizationUtils.formatWithSeparators((int) cal_val);

        }
    }

    /**
     * Shown when the server reports failure. Discard removes the stored workout and, as backing
     * out of the dialog does without removing it, goes on with the next index. OK retries the
     * same index with overlapping appointments ignored.
     */
    private void showSaveAlert() {
        final Dialog mDialog_save_alert = new Dialog(mMemoryReadActivity);
        mDialog_save_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog_save_alert.setContentView(R.layout.dialog_save_workout);
        mDialog_save_alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog_save_alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog_save_alert.setCanceledOnTouchOutside(false);
        // Back press cancels the dialog, which fires the cancel listener and moves on to the next
        // index.
        mDialog_save_alert.setCancelable(true);

        TextView tv_content = mDialog_save_alert.findViewById(R.id.tv_content);
        tv_content.setTypeface(Utility.getOswaldLight(mMemoryReadActivity));


        Button btn_discard = mDialog_save_alert.findViewById(R.id.btn_discard);
        Button btn_ok = mDialog_save_alert.findViewById(R.id.btn_ok);
        StyleUtilsKt.applyStyling(btn_discard);
        StyleUtilsKt.applyStyling(btn_ok);

        btn_discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DeviceMemoryDataSource deviceMemoryDataSource = new DeviceMemoryDataSource(mMemoryReadActivity);

                deviceMemoryDataSource.removeWorkout(str_workouttype);

                // cancel rather than dismiss, so the cancel listener below advances the index
                // after the removal.
                mDialog_save_alert.cancel();
            }
        });
        // Increments before loading, so the failed workout is not loaded again by this path.
        mDialog_save_alert.setOnCancelListener(dialog -> {
            int_workout_count++;
            getValuesList(int_workout_count);
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isIgnoreOverlappingAppointments = true;

                // Reloads the same index, and its readings are recomputed from scratch by
                // postValues.
                getValuesList(int_workout_count);

                // dismiss does not fire the cancel listener, so the index is not advanced a second
                // time.
                mDialog_save_alert.dismiss();
            }
        });


        mDialog_save_alert.show();
    }




    @Override
    public void onComplete(Model model) {
        // A result that is not a PostWorkoutModel is ignored, and no further workout is loaded.
        if (model instanceof PostWorkoutModel) {
            PostWorkoutModel mPostWorkoutModel = (PostWorkoutModel) model;
            if (mPostWorkoutModel.isSuccess()) {

                DeviceMemoryDataSource deviceMemoryDataSource = new DeviceMemoryDataSource(mMemoryReadActivity);

                // Deleted before advancing, so the posted workout is not read again.
                deviceMemoryDataSource.removeWorkout(str_workouttype);


                int_workout_count++;
                getValuesList(int_workout_count);
            }else{
                showSaveAlert();
            }
        }
    }

}
