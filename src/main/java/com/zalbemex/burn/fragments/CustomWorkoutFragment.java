/*
 * Lets a member log a manual workout, or reopen a saved one, and save it to the server. The member
 * picks an activity, sets duration and distance, sees an estimated calorie count, adds notes, and
 * can attach photos after saving. A reopened workout arrives as a LastWorkoutModel argument and is
 * unpacked into the same views a new entry fills. Every server call reports back through
 * onComplete, which routes each reply by type: after a save, a stored FITBIT_TOKEN sends the
 * workout to the FITBIT_URI activities endpoint first, then notes are sent and the screen closes.
 * Photo uploads need the workout id from a save or reopen, and each successful upload reloads the
 * gallery strip from the server.
 */
package com.zalbemex.burn.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.CameraActivity;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.activities.StartWorkoutActivity;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.aynctaskfitbit.ServerIntractorAsync;
import com.zalbemex.burn.camera.ImageUtility;
import com.zalbemex.burn.camera.SquareImageView;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.CustomAddModel;
import com.zalbemex.burn.models.DiscardWorkoutModel;
import com.zalbemex.burn.models.FitBitModel;
import com.zalbemex.burn.models.LastWorkoutModel;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PostWorkoutModel;
import com.zalbemex.burn.models.SaveWorkoutModel;
import com.zalbemex.burn.models.StatesModel;
import com.zalbemex.burn.models.WorkoutGalleryDetailModel;
import com.zalbemex.burn.models.WorkoutGalleryModel;
import com.zalbemex.burn.parser.FitBitParser;
import com.zalbemex.burn.parser.PostWorkoutParser;
import com.zalbemex.burn.parser.SaveWorkoutParser;
import com.zalbemex.burn.parser.SendNotesParser;
import com.zalbemex.burn.parser.WorkoutGalleryParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.GPSTracker;
import com.zalbemex.burn.utils.LocalizationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.ConnectDeviceValidation;
import com.zalbemex.burn.validations.WorkoutModeValidation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request started here reports to onComplete through the IAsyncCaller role, which chains
 * save, notes, mirror, upload and gallery steps; the host must be a DashboardActivity, since it is
 * cast to one.
 */
@Instrumented
public class CustomWorkoutFragment extends Fragment implements IAsyncCaller {
    public static final String TAG = CustomWorkoutFragment.class.getSimpleName();

    @BindView(R.id.btn_save)
    Button btn_save;

    @BindView(R.id.tv_custom_icon)
    TextView tv_custom_icon;

    @BindView(R.id.lly_readings)
    LinearLayout lly_readings;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_workout_name)
    TextView tv_workout_name;

    @BindView(R.id.tv_add)
    TextView tv_add;

    @BindView(R.id.tv_add_image)
    TextView tv_add_image;

    @BindView(R.id.tv_edit_icon)
    TextView tv_edit_icon;

    @BindView(R.id.tv_distance_edit_icon)
    TextView tv_distance_edit_icon;

    @BindView(R.id.llHours)
    LinearLayout llHours;

    @BindView(R.id.llDistance)
    LinearLayout llDistance;

    @BindView(R.id.tv_location)
    TextView tv_location;

    @BindView(R.id.img_device_scan_icon)
    ImageView img_device_scan_icon;

    @BindView(R.id.tv_img_hour)
    TextView tv_img_hour;

    @BindView(R.id.tv_img_distance)
    TextView tv_img_distance;

    @BindView(R.id.tv_img_calories)
    TextView tv_img_calories;

    @BindView(R.id.tv_value_lable_hour)
    TextView tv_value_lable_hour;

    @BindView(R.id.tv_value_lable_distance)
    TextView tv_value_lable_distance;

    @BindView(R.id.tv_value_lable_calories)
    TextView tv_value_lable_calories;

    @BindView(R.id.tv_value_hour)
    TextView tv_value_hour;

    @BindView(R.id.tv_value_distance)
    TextView tv_value_distance;

    @BindView(R.id.tv_value_calories)
    TextView tv_value_calories;

    @BindView(R.id.lly_add_activity)
    LinearLayout lly_add_activity;

    @BindView(R.id.tv_add_activity_lable)
    TextView tv_add_activity_lable;

    @BindView(R.id.tv_notes_lable)
    TextView tv_notes_lable;

    @BindView(R.id.et_notes)
    EditText et_notes;

    @BindView(R.id.iv_toolbar_left_icon)
    ImageView iv_toolbar_left_icon;

    @BindView(R.id.iv_img)
    ImageView iv_img;

    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    @BindView(R.id.ll_gallery)
    LinearLayout ll_gallery;

    /**
     * Theme tint cached by setTypeface and read by setUI, so setTypeface has to run first.
     */
    private int themeColor;
    /**
     * Server id of the saved workout, null until a save succeeds or a reopened workout supplies
     * one; the notes, image upload and image list URLs all embed it, and while it is empty the
     * gallery refuses to add photos.
     */
    private String mAppointmentId = null;
    private Uri mUri;
    /**
     * Sent as the ignoreOverlappingAppointments query flag; false on the first save, set true only
     * when the user confirms in showSaveAlert, and it then stays true for any later post from this
     * instance.
     */
    private boolean isIgnoreOverlappingAppointments = false;

    DashboardActivity mParent;
    /**
     * str_from comes from the "from" argument and is null without one; str_distance holds the bare
     * distance text sent to the server, empty until entered or reopened.
     */
    private String str_from, str_distance = "";
    private Typeface typeface_theme;
    /**
     * Chosen activity, static so it is shared across instances and reachable from other classes;
     * it supplies the icon, title and MET value, and is cleared in onDetach and after a completed
     * save.
     */
    public static CustomAddModel mCustomAddModel;
    private LastWorkoutModel lastWorkoutModel;

    private ConfigurationsModel mConfigurationsModel;

    private Bitmap bitmap;
    /**
     * Fallback weights already in kilograms, used only when the profile weight is 0.
     */
    private static final int DEFAULT_WEIGHT_MALE_KG = 87;
    private static final int DEFAULT_WEIGHT_FEMALE_KG = 74;
    private static final int DEFAULT_WEIGHT_UNKNOWN_GENDER_KG = 81;

    /**
     * Workout length in seconds, set by the time picker or by a reopened workout's zone sum; it
     * drives the calorie estimate, the ZONE0TIME field and the durationMillis of the mirror
     * request.
     */
    private long workoutDurationSeconds = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to DashboardActivity; its footer, menu button and
        // configuration are used later.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
        Bundle bundle = getArguments();
        if (bundle != null) {
            str_from = bundle.getString("from");
        }
        // A reopened workout comes as a Serializable under "WORKOUTS"; without it the screen
        // starts as a blank new entry.
        if ((getArguments() != null) && (getArguments().containsKey("WORKOUTS"))) {
            lastWorkoutModel = (LastWorkoutModel) getArguments().getSerializable("WORKOUTS");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_workout_fragment, container, false);
        ButterKnife.bind(this, view);
        // Order matters: setTypeface fills themeColor and typeface_theme for setUI, and
        // mConfigurationsModel must exist before a save or device scan reads it.
        setTypeface();
        mConfigurationsModel = ConfigurationUtils.getConfig(mParent);
        setUI();
        // The state lookup needs the geocoder, so it starts only with a network; otherwise the
        // stored CITY preference keeps its earlier value.
        if (Utility.isNetworkAvailable(mParent)) {
            getLatLangFromTheGoogle();
        }
        // Runs after setUI so reopened values overwrite the new-entry defaults, such as today's
        // date.
        if (lastWorkoutModel != null) {
            setLastWorkOutData();
        }
        return view;
    }

    private void setLastWorkOutData() {
        // Only names containing "@" are split, so for "Run@CA" the name becomes "Run" and the
        // location "CA"; with nothing after "@", parts[1] throws and the catch absorbs it after
        // the name is already set.
        if (lastWorkoutModel.getNAME().contains("@")) {
            String name = lastWorkoutModel.getNAME();
            try {
                // name is stored as "<workout name>@<location>"
                String[] parts = name.split("@");
                tv_workout_name.setText(parts[0]);
                tv_location.setText(parts[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tv_workout_name.setText(lastWorkoutModel.getNAME());
        }

        if (lastWorkoutModel != null) {
            // Each ZONEnTIME must be a numeric string or parseInt throws; saves from this screen
            // put the whole duration in ZONE0TIME, so the sum brings it back.
            int zoneDuration = Integer.parseInt(lastWorkoutModel.getZONE0TIME()) +
                    Integer.parseInt(lastWorkoutModel.getZONE1TIME()) +
                    Integer.parseInt(lastWorkoutModel.getZONE2TIME()) +
                    Integer.parseInt(lastWorkoutModel.getZONE3TIME()) +
                    Integer.parseInt(lastWorkoutModel.getZONE4TIME());
            // The seconds become an instant formatted in GMT, which reads as hours and minutes of
            // a duration: 3725 seconds shows "01:02"; only the hour of day is printed, so 24 hours
            // or more wraps around.
            Date date = new Date(zoneDuration * 1000L);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String time = simpleDateFormat.format(date);
            tv_value_hour.setText(time);
            tv_date.setText(Utility.editDOB(lastWorkoutModel.getSTARTDATETIME()));
            workoutDurationSeconds = zoneDuration;
            // Shown as stored, without the " mi" suffix that the distance dialog adds.
            tv_value_distance.setText(String.valueOf(lastWorkoutModel.getDISTANCE()));
            str_distance = lastWorkoutModel.getDISTANCE();
            // Calories are summed over all zones; saves from this screen carry the whole count in
            // ZONE4CALORIES.
            int calories = lastWorkoutModel.getZONE0CALORIES() +
                    lastWorkoutModel.getZONE1CALORIES() +
                    lastWorkoutModel.getZONE2CALORIES() +
                    lastWorkoutModel.getZONE3CALORIES() +
                    lastWorkoutModel.getZONE4CALORIES();
            tv_value_calories.setText(String.valueOf(calories));
        }

        // The activity is matched by title, ignoring case; the first match wins, and with no match
        // mCustomAddModel keeps whatever it already held.
        List<CustomAddModel> mCustomAddModelList = Utility.getCustomAddModelListData();
        for (CustomAddModel model : mCustomAddModelList) {
            if (tv_workout_name.getText().toString().equalsIgnoreCase(model.getTitle())) {
                mCustomAddModel = model;
                break;
            }
        }

        if (mCustomAddModel != null) {
            // the icon is stored as a hex code point of the icon font
            int unicode = (int) Long.parseLong(mCustomAddModel.getUnicode(), 16);
            // The cast keeps only the low 16 bits, so the code point must fit one char; a value
            // "f101" becomes the single character U+F101.
            char unicodeChar = (char) unicode;
            tv_custom_icon.setText(new String(new char[]{unicodeChar}));
            tv_workout_name.setText(mCustomAddModel.getTitle());
            tv_add_activity_lable.setText(mCustomAddModel.getTitle());
            lly_add_activity.setBackgroundResource(mCustomAddModel.getImageName());
        }
        // A reopened workout already exists on the server, so photos can be added at once, and
        // setImagesData fetches those already attached.
        mAppointmentId = "" + lastWorkoutModel.getAPPOINTMENTID();
        setImagesData();

    }

    @SuppressLint("StaticFieldLeak")
    final void getLatLangFromTheGoogle() {
        // Without a location fix the user gets the location alert instead and no state is stored.
        GPSTracker gpsTracker = new GPSTracker(mParent);
        if (gpsTracker.canGetLocation()) {
            // Geocoding blocks, so it runs off the main thread; the result goes to the CITY
            // preference, not to a view, and postJsonObject reads it when saving.
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(final Void... params) {
                    try {
                        final List<Address> addresses;
                        // Locale.ENGLISH fixes the language of the admin-area name whatever the
                        // device locale, since it is compared by exact string against states.json.
                        final Geocoder geocoder = new Geocoder(mParent, Locale.ENGLISH);
                        addresses = geocoder.getFromLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude(), 1);
                        // Only the first address is used; an IOException from the geocoder is
                        // swallowed and leaves the stored preference as it was.
                        if (addresses != null && addresses.size() > 0) {
                            PrefsHelper.setSharedPrefData(mParent, StartWorkoutActivity.CITY, getStateSmallName(addresses.get(0).getAdminArea()));

                        }
                    } catch (IOException e) {
                    }
                    return null;
                }
            };
            task.execute();
        } else {
            showSettingsAlert(mParent);
        }
    }

    /**
     * Maps a full state name to its abbreviation from the bundled states.json, reparsed on each
     * call. A name equal to an entry's NAME returns that entry's ABBREVIATION; the loop does not
     * stop, so the last equal entry wins. An unmatched name, or an asset that fails to load or
     * parse, comes back unchanged.
     */
    final String getStateSmallName(String nametitle) {
        List<StatesModel> mStateModelList = new ArrayList<StatesModel>();
        String collectionTitle = nametitle;
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset(mParent, "states.json"));
            JSONArray m_jArry = obj.getJSONArray("states");
            for (int j = 0; j < m_jArry.length(); j++) {
                JSONObject jo_inside = m_jArry.getJSONObject(j);
                StatesModel dataModel = new StatesModel();
                dataModel.setTitle(jo_inside.optString("NAME"));
                dataModel.setId(jo_inside.optString("ABBREVIATION"));
                mStateModelList.add(dataModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < mStateModelList.size(); i++) {
            if (mStateModelList.get(i).getTitle().equals(nametitle)) {
                collectionTitle = mStateModelList.get(i).getId();
            }
        }
        return collectionTitle;
    }

    /**
     * Reads the asset in one read into a buffer sized by available() and decodes it as UTF-8; an
     * IOException returns null, which makes the JSONObject built from it throw in
     * getStateSmallName.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * With no activity nothing is shown.
     */
    private static void showSettingsAlert(Activity mActivity) {
        if (mActivity != null)
            new WorkoutModeValidation().displayLoactionAlert(mActivity);
    }

    /**
     * The three metric icons use the icon font, so their text is set to glyph strings in setUI.
     */
    private void setTypeface() {
        Typeface oswaldRegular = Utility.getOswaldRegular(mParent);
        Typeface oswaldLight = Utility.getOswaldLight(mParent);
        typeface_theme = Utility.getThemeIcons(mParent);
        themeColor = StyleUtils.getThemeColor(mParent);
        tv_date.setTypeface(oswaldLight);
        tv_workout_name.setTypeface(oswaldRegular);
        tv_notes_lable.setTypeface(oswaldRegular);
        et_notes.setTypeface(oswaldLight);
        tv_add_activity_lable.setTypeface(oswaldRegular);
        tv_location.setTypeface(oswaldLight);
        tv_toolbar_title.setTypeface(oswaldLight);
        tv_toolbar_title.setText(Utility.getResourcesString(mParent, R.string.str_your_activity));

        tv_img_hour.setTypeface(typeface_theme);
        tv_img_distance.setTypeface(typeface_theme);
        tv_img_calories.setTypeface(typeface_theme);

        tv_value_lable_hour.setTypeface(oswaldRegular);
        tv_value_lable_distance.setTypeface(oswaldRegular);
        tv_value_lable_calories.setTypeface(oswaldRegular);
        tv_value_hour.setTypeface(oswaldLight);
        tv_value_distance.setTypeface(oswaldLight);
        tv_value_calories.setTypeface(oswaldLight);
    }


    /**
     * Photos attach to a saved workout, so before the first save the user is told to save instead.
     */
    @OnClick(R.id.ll_gallery)
    void showGallery() {
        if (!Utility.isValueNullOrEmpty(mAppointmentId))
            showChooseFromDialog(this);
        else Utility.showCustomOKOnlyDialog(mParent, "Please save workout");
    }

    /** The chooser of a workout's new photo: camera or device gallery, then crop; the result comes to the fragment as request 1. */
    static void showChooseFromDialog(Fragment fragment) {
        // The sheet sits at the bottom at full width; touches outside do not close it, but back
        // does, since it stays cancelable.
        DashboardActivity mParent = (DashboardActivity) fragment.getActivity();
        final Dialog dialog = new Dialog(mParent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_more);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        (dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btn_camera = dialog.findViewById(R.id.btn_camera);
        btn_camera.setTypeface(Utility.getOswaldRegular(mParent), Typeface.BOLD);
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mParent, CameraActivity.class);
                // This extra asks CameraActivity for a new picture, and the gallery button sends
                // the other key; starting from the fragment delivers the result to that fragment's
                // onActivityResult.
                intent.putExtra("INTENT_CAMERA_WHERE_FROM_KEY", "INTENT_PROFILE_PIC_CAMERA_KEY");
                fragment.startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        Button btn_gallery = dialog.findViewById(R.id.btn_gallery);
        btn_gallery.setTypeface(Utility.getOswaldRegular(mParent), Typeface.BOLD);
        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mParent, CameraActivity.class);
                intent.putExtra("INTENT_CAMERA_WHERE_FROM_KEY", "INTENT_PROFILE_PIC_GALLERY_KEY");
                fragment.startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setTypeface(Utility.getOswaldRegular(mParent), Typeface.BOLD);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with a returned intent is handled; the image at the URI's path is decoded
        // to a scaled bitmap and uploaded for the current mAppointmentId, and without a network it
        // is kept in the field but not sent.
        if (data != null) {
            if (requestCode == 1) {
                mUri = data.getData();
                bitmap = ImageUtility.decodeSampledBitmapFromPath(mParent, mUri.getPath());
                if (Utility.isNetworkAvailable(mParent))
                    uploadImage(mParent, bitmap, mAppointmentId, this);
                else
                    Utility.showSettingDialog(mParent, Utility.getResourcesString(getActivity(), R.string.str_cd), Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sets the new-entry defaults, today's date and the three metric icons; coming from the
     * gallery, the activity tile gets a plain square background and loses its label.
     */
    private void setUI() {
        StyleUtilsKt.applyStyling(btn_save);
        tv_custom_icon.setTextColor(themeColor);
        tv_custom_icon.setTypeface(typeface_theme);
        lly_add_activity.setBackgroundColor(StyleUtils.getThemeColor(getContext(), 26));
        if (!Utility.isValueNullOrEmpty(str_from))
            if (str_from.equalsIgnoreCase("gallery")) {
                lly_add_activity.setBackground(AppCompatResources.getDrawable(mParent, R.drawable.icon_square));
                tv_add_activity_lable.setVisibility(View.GONE);
            }
        tv_date.setTextColor(themeColor);
        tv_date.setText(Utility.getCurrentDateBySlash());
        tv_workout_name.setTextColor(themeColor);
        tv_location.setTextColor(themeColor);

        tv_img_hour.setText(Utility.getResourcesString(mParent, R.string.icon_hour));
        tv_img_distance.setText(Utility.getResourcesString(mParent, R.string.icon_distance));
        tv_img_calories.setText(Utility.getResourcesString(mParent, R.string.icon_calories));

        tv_img_hour.setTextColor(themeColor);
        tv_img_distance.setTextColor(themeColor);
        tv_img_calories.setTextColor(themeColor);

        tv_value_hour.setTextColor(themeColor);
        tv_value_distance.setTextColor(themeColor);
        tv_value_calories.setTextColor(StyleUtils.getThemeColor(mParent));

        tv_add.setTypeface(Utility.getThemeIcons(mParent));
        tv_add.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_add_image.setTypeface(Utility.getOswaldRegular(mParent));
        tv_add_image.setTextColor(StyleUtils.getThemeColor(mParent));

        tv_edit_icon.setTypeface(Utility.getMaterialIconsRegular(mParent));
        tv_edit_icon.setTextColor(StyleUtils.getThemeColor(mParent));

        tv_distance_edit_icon.setTypeface(Utility.getMaterialIconsRegular(mParent));
        tv_distance_edit_icon.setTextColor(StyleUtils.getThemeColor(mParent));
        // The dashboard footer is only ever shown here, never hidden.
        if (Constants.ISVISIBLEFOOTER)
            mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);

        tv_edit_icon.setTypeface(Utility.getMaterialIconsRegular(mParent));
        tv_edit_icon.setTextColor(StyleUtils.getThemeColor(mParent));

        tv_distance_edit_icon.setTypeface(Utility.getMaterialIconsRegular(mParent));
        tv_distance_edit_icon.setTextColor(StyleUtils.getThemeColor(mParent));
    }

    /**
     * GETs the images attached to mAppointmentId, whose reply reaches onComplete as a
     * WorkoutGalleryModel; it also arms the image view to open the photo chooser, so it belongs
     * after an id exists.
     */
    private void setImagesData() {
        WorkoutGalleryParser parser = new WorkoutGalleryParser();
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" +
                PrefsHelper.getProfileId(mParent) + "/workout/" + mAppointmentId + "/images";
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait),
                true, url, null, APIConstants.REQUEST_TYPE.GET, this, parser));

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseFromDialog(CustomWorkoutFragment.this);
            }
        });
    }

    @OnClick(R.id.iv_toolbar_left_icon)
    void backNavigation() {
        discardConfirmDialog();
    }

    /**
     * Discard only goes back through the activity, with no server call, so unsaved input is lost;
     * Cancel keeps the screen.
     */
    private void discardConfirmDialog() {
        Dialog dialog_log_out = new Dialog(mParent);
        dialog_log_out.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_log_out.setContentView(R.layout.dialog_log_out);
        TextView txt_dialog_message = dialog_log_out.findViewById(R.id.txt_dialog_message);
        txt_dialog_message.setTypeface(Utility.getOswaldRegular(mParent));
        txt_dialog_message.setText(getString(R.string.discard_changes));
        Button btn_no = dialog_log_out.findViewById(R.id.btn_no);
        btn_no.setTypeface(Utility.getOswaldRegular(mParent));
        btn_no.setText(getString(R.string.str_cancel));
        Button btn_yes_log_out = dialog_log_out.findViewById(R.id.btn_yes_log_out);
        StyleUtilsKt.applyStyling(btn_yes_log_out);
        btn_yes_log_out.setText(getString(R.string.str_discard));

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_log_out.dismiss();
            }
        });

        btn_yes_log_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mParent.onBackPressed();
                dialog_log_out.dismiss();
            }
        });
        dialog_log_out.show();
    }

    @OnClick(R.id.btn_save)
    void saveData() {
        // Saving needs a calorie value, which only the time picker computes; empty text or the
        // literal "00" counts as unset.
        if (Utility.isValueNullOrEmpty(tv_value_calories.getText().toString().trim()) || tv_value_calories.getText().toString().trim().equalsIgnoreCase("00")) {
            Utility.showCustomOKOnlyDialog(mParent, "Please set Time and Calories");
        } else {
            if (Utility.isNetworkAvailable(mParent))
                postWorkoutDataToApi();
            else
                Utility.showSettingDialog(mParent, Utility.getResourcesString(getActivity(), R.string.str_cd), Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
        }
    }

    /**
     * Sends the saved workout as form fields to the FITBIT_URI activities endpoint for the stored
     * FITBIT_USER_ID; the reply comes to onComplete as a FitBitModel, which sends notes and closes
     * the screen, so this call sits between the save and the exit.
     */
    private void sendFitbitPost() {
        FitBitParser parser = new FitBitParser();
        LinkedHashMap<String, String> mLinkedHashMap = new LinkedHashMap<>();
        try {
            mLinkedHashMap.put("activityName", tv_workout_name.getText().toString());
            // The shown calories carry group separators, which are removed: "1,234" goes as
            // "1234", and an empty field goes as "0".
            if (!Utility.isValueNullOrEmpty(tv_value_calories.getText().toString()))
                mLinkedHashMap.put("manualCalories", ((String) tv_value_calories.getText()).replace(",", ""));
            else mLinkedHashMap.put("manualCalories", "0");
            mLinkedHashMap.put("startTime", Utility.getTodayDateFormat().substring(11));
            mLinkedHashMap.put("date", Utility.getCurrentDateByYear());
            // Distance is left out entirely when none was entered.
            if (!Utility.isValueNullOrEmpty(str_distance))
                mLinkedHashMap.put("distance", str_distance);
            // Seconds become milliseconds: 5400 seconds, an hour and a half, goes as "5400000".
            mLinkedHashMap.put("durationMillis", String.valueOf(TimeUnit.SECONDS.toMillis(workoutDurationSeconds)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request goes out even if filling the map failed, with the fields added before the
        // failure.
        String url = APIUrls.FITBIT_URI + "/1/user/" + PrefsHelper.getSharedPrefStringData(mParent, "FITBIT_USER_ID") + "/activities.json";
        Utility.execute(new ServerIntractorAsync(mParent, Utility.getResourcesString(mParent, R.string.please_wait),
                true, url, mLinkedHashMap, APIConstants.REQUEST_TYPE.POST, this, parser));
    }

    /**
     * Notes travel as a query parameter of a PUT on the saved workout, so this needs
     * mAppointmentId from the save; blank notes skip the call, and Uri.encode escapes spaces and
     * reserved characters.
     */
    private void sendNotes(String notes) {
        if (!Utility.isValueNullOrEmpty(notes)) {
            String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" +
                    PrefsHelper.getProfileId(mParent) + "/workout/" + mAppointmentId + "?notes=" + Uri.encode(notes);
            SendNotesParser parser = new SendNotesParser();
            Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait),
                    true, url, null, APIConstants.REQUEST_TYPE.PUT, this, parser));
        }
    }

    /**
     * Opens the activity chooser; onResume later shows whatever mCustomAddModel holds.
     */
    @OnClick(R.id.lly_add_activity)
    void chooseActivity() {
        Utility.navigateDashBoardFragment(new CustomAddActivityFragment(), CustomAddActivityFragment.TAG, null, mParent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume hides the dashboard menu button and repaints the activity tile from the
        // shared mCustomAddModel, so a value stored there while another fragment was in front
        // appears on return.
        mParent.img_menu_open.setVisibility(View.GONE);
        if (mCustomAddModel != null) {
            int unicode = (int) Long.parseLong(mCustomAddModel.getUnicode(), 16);
            char unicodeChar = (char) unicode;
            tv_custom_icon.setText(new String(new char[]{unicodeChar}));
            tv_workout_name.setText(mCustomAddModel.getTitle());
            tv_add_activity_lable.setText(mCustomAddModel.getTitle());
            lly_add_activity.setBackgroundResource(mCustomAddModel.getImageName());
        }
    }

    @OnClick(R.id.img_device_scan_icon)
    void deviceScan() {
        // Needs mConfigurationsModel from onCreateView; the config's isGDPROPTIN flag is passed
        // through along with false.
        new ConnectDeviceValidation().connectDevice(mParent, mConfigurationsModel.isGDPROPTIN(), false);
    }

    @OnClick(R.id.llHours)
    void showHours() {
        // Duration needs a chosen activity because the calorie estimate reads its MET value.
        if (mCustomAddModel != null)
            showHoursDialog();
        else Utility.showCustomOKOnlyDialog(mParent, getString(R.string.choose_an_activity));
    }

    @OnClick(R.id.llDistance)
    void showDistance() {
        if (mCustomAddModel != null)
            showDistanceDailog();
        else Utility.showCustomOKOnlyDialog(mParent, getString(R.string.choose_an_activity));
    }

    /**
     * Stores the trimmed text as typed, not parsed, as the bare distance and shows it with " mi";
     * blank input keeps the dialog open and shows a toast.
     */
    private void showDistanceDailog() {
        final Dialog dialog_confirm = new Dialog(mParent);
        dialog_confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_confirm.setContentView(R.layout.dialog_enter_miles);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog_confirm.getWindow();
        if (window != null)
            layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        if (dialog_confirm.getWindow() != null)
            dialog_confirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Button btn_ok = dialog_confirm.findViewById(R.id.btn_ok);
        StyleUtilsKt.applyStyling(btn_ok);
        final EditText edt_distance = dialog_confirm.findViewById(R.id.edt_distance);
        edt_distance.setTypeface(Utility.getOswaldLight(mParent));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utility.isValueNullOrEmpty(edt_distance.getText().toString().trim())) {
                    str_distance = edt_distance.getText().toString().trim();
                    tv_value_distance.setText(str_distance + " mi");
                    dialog_confirm.dismiss();
                } else
                    Utility.showToastMessage(mParent, "Please enter distance.");
            }
        });
        dialog_confirm.show();
    }

    /**
     * A 24-hour picker starting at 0:00 sets the duration, so the largest is 23:59; 1 hour 30
     * minutes gives 5400 seconds, and each pick recomputes calories.
     */
    private void showHoursDialog() {
        new TimePickerDialog(getActivity(), TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hours, int minutes) {
                workoutDurationSeconds = TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes);
                tv_value_hour.setText(getString(R.string.workout_duration, formatDuration(workoutDurationSeconds)));
                // Calories are shown with group separators, which the save and mirror requests
                // strip before sending.
                tv_value_calories.setText(LocalizationUtils.formatWithSeparators(calculateCaloriesBurned()));
            }
        }, 0, 0, true).show();
    }

    // MET-based estimate: minutes * 0.0175 * MET * weight (kg)
    private int calculateCaloriesBurned() {
        // Float division keeps partial minutes, so 90 seconds is 1.5; 30 minutes with MET 8 and 70
        // kg gives 0.14 per kg per minute, 9.8 per minute and 294 in all, and the cast drops any
        // fraction.
        double minutes = workoutDurationSeconds / 60f;
        double weight = getUserWeightInKg();
        double met = mCustomAddModel.getCal_value();

        double calories_per_kg_per_min = 0.0175 * met;
        double kcal_per_min = calories_per_kg_per_min * weight;
        double total_calories_burn = minutes * kcal_per_min;

        return (int) total_calories_burn;
    }

    /**
     * Reads the profile weight from the stored login model and returns kilograms for the calorie
     * estimate.
     */
    private double getUserWeightInKg() {
        LoginModel loginModel = ConfigurationUtils.getLoginModel(getContext());
        double weightLbs = loginModel.getWeight();
        // A weight of 0 is treated as unknown, and a default, already in kilograms, is picked by
        // gender.
        if (weightLbs == 0) {
            if (loginModel.isFemale()) {
                return DEFAULT_WEIGHT_FEMALE_KG;
            } else if (loginModel.isMale()) {
                return DEFAULT_WEIGHT_MALE_KG;
            } else {
                return DEFAULT_WEIGHT_UNKNOWN_GENDER_KG;
            }
        }

        // The stored weight is converted from pounds only when the config does not display km;
        // otherwise it is returned as stored.
        ConfigurationsModel config = ConfigurationUtils.getConfig(getContext());
        if (!config.isDisplaykm()) {
            weightLbs = convertWeightToKg(weightLbs);
        }

        return weightLbs;
    }

    /**
     * Hours are not capped and minutes wrap at 60, with seconds dropped: 3725 seconds gives
     * "1:02"; Locale.US keeps plain ASCII digits.
     */
    private String formatDuration(long workoutDurationSeconds) {
        long hours = TimeUnit.SECONDS.toHours(workoutDurationSeconds);
        long minutes = (workoutDurationSeconds / 60) % 60;
        return String.format(Locale.US, "%d:%02d", hours, minutes);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared activity so the next instance starts without an earlier pick.
        mCustomAddModel = null;
    }

    /** Adds the photo to the member's workout of that appointment id; the answer goes to the caller. */
    static void uploadImage(DashboardActivity mParent, Bitmap bitmap, String mAppointmentId, IAsyncCaller caller) {
        // The bitmap is PNG-encoded, for which the quality argument has no effect, then
        // Base64-encoded with default flags, which wrap lines, into the base64String field; static
        // so other screens can reuse it with their own caller.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String base64StringImage = Base64.encodeToString(b, Base64.DEFAULT);
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("base64String", base64StringImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SaveWorkoutParser parser = new SaveWorkoutParser();
        String url = APIUrls.HOME_URL + APIUrls.APP_ID +
                "profile/" + PrefsHelper.getProfileId(mParent) + "/workout/"
                + mAppointmentId + "/image";

        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait),
                true, url, postParams, APIConstants.REQUEST_TYPE.POST, caller, parser));
    }

    @Override
    public void onComplete(Model response) {
        // A null response is ignored with no message.
        if (response != null) {
            if (response instanceof PostWorkoutModel) {
                PostWorkoutModel model = ((PostWorkoutModel) response);
                // The server's APPOINTMENTID replaces any earlier id, so notes and photos target
                // the saved workout; without a FITBIT_TOKEN the notes go out and the screen exits
                // at once, otherwise exit waits for the FitBitModel reply.
                if (model.isSuccess()) {
                    mAppointmentId = model.getAPPOINTMENTID();
                    if (Utility.isValueNullOrEmpty(PrefsHelper.getSharedPrefStringData(mParent, "FITBIT_TOKEN"))) {
                        sendNotes(et_notes.getText().toString().trim());
                        mCustomAddModel = null;
                        showConfirmationDialogAndExit();
                    } else {
                        sendFitbitPost();
                    }

                } else {
                    // A failed save offers to resend ignoring overlapping appointments, or to
                    // discard.
                    showSaveAlert();
                }
            } else if (response instanceof DiscardWorkoutModel) {
                // A successful discard reply leaves for the home screen; otherwise the server's
                // message is shown.
                if (response.isSuccess()) {
                    navigateToHomeFragment();
                } else {
                    Utility.showCustomOKOnlyDialog(mParent, response.getMessage());
                }

            } else if (response instanceof SaveWorkoutModel) {
                // A successful upload refetches the whole image list rather than adding the new
                // image locally.
                if (response.isSuccess()) {
                    setImagesData();
                } else {
                    Utility.showCustomOKOnlyDialog(mParent, response.getMessage());
                }
            } else if (response instanceof WorkoutGalleryModel) {
                WorkoutGalleryModel mWorkoutGalleryModel = (WorkoutGalleryModel) response;
                // An empty list leaves the gallery strip as it was.
                if (mWorkoutGalleryModel.getImages().size() > 0)
                    setWorkoutPhotoGalleryImages(mWorkoutGalleryModel.getImages());

            } else if (response instanceof FitBitModel) {
                // The mirror reply's content is not checked; any FitBitModel leads to notes and
                // exit.
                sendNotes(et_notes.getText().toString().trim());
                mCustomAddModel = null;
                showConfirmationDialogAndExit();
            }
        }
    }

    private void showConfirmationDialogAndExit() {
        // An open WorkoutsListFragment, found by tag, is told to reload so the new entry shows;
        // the dialog's OK then pops this fragment off the back stack.
        WorkoutsListFragment workoutsListFragment = ((WorkoutsListFragment) getFragmentManager().findFragmentByTag(WorkoutsListFragment.TAG));
        if (workoutsListFragment != null)
            workoutsListFragment.reloadData();

        Utility.showStyledDialog(getContext(), getString(R.string.str_workout_saved), true, null,
                v -> getActivity().getSupportFragmentManager().popBackStack(),
                R.layout.dialog_ok,
                0,
                R.id.btn_ok,
                R.string.str_ok
        );
    }

    private void setWorkoutPhotoGalleryImages(ArrayList<WorkoutGalleryDetailModel> arrayList) {
        // Clearing first keeps repeated loads, such as after each upload, from stacking
        // duplicates; each image gets a square view 400 pixels wide with 10-pixel side margins and
        // its list index as view id.
        ll_gallery.removeAllViews();
        int margin = 10;
        for (int i = 0; i < arrayList.size(); i++) {
            final WorkoutGalleryDetailModel model = arrayList.get(i);
            final SquareImageView imageView = new SquareImageView(mParent);
            imageView.setBackgroundColor(ContextCompat.getColor(mParent, R.color.light_gray_white));
            imageView.setId(i);
            UImageLoader.setWorkoutGalleryPicture(imageView, model.getURL());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(400, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(margin, 0, margin, 0);
            imageView.setLayoutParams(layoutParams);
            ll_gallery.addView(imageView);
        }
    }

    private void postWorkoutDataToApi() {
        // POSTs to the app's workout endpoint with the overlap flag in the query; the reply is
        // parsed as a PostWorkoutModel for onComplete.
        JSONObject jsonObject = postJsonObject();
        String url = APIUrls.HOME_URL +
                mParent.mConfigurationsModel.getAppid() + "/workout?ignoreOverlappingAppointments=" + isIgnoreOverlappingAppointments;

        PostWorkoutParser parser = new PostWorkoutParser();
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait),
                true, url, jsonObject, APIConstants.REQUEST_TYPE.POST, this, parser));
    }

    private JSONObject postJsonObject() {
        JSONObject postJsonObject = new JSONObject();
        // The alternate login model supplies the facility location id.
        LoginModel alternateLoginModel = ConfigurationUtils.getAlternateLoginModel(getContext());
        // A reopened workout keeps its own date; a new one is dated now.
        String mDateTime = lastWorkoutModel != null ? lastWorkoutModel.getSTARTDATETIME() : Utility.getTodayDateFormat();
        try {

            // A reopened workout sends its own PROFILEAPPOINTMENTID and a new one sends 0; the +
            // "" turns the value into text for the emptiness check.
            if (lastWorkoutModel != null && !Utility.isValueNullOrEmpty(lastWorkoutModel.getPROFILEAPPOINTMENTID() + ""))
                postJsonObject.put("PROFILEAPPOINTMENTID", lastWorkoutModel.getPROFILEAPPOINTMENTID());
            else
                postJsonObject.put("PROFILEAPPOINTMENTID", 0);

            postJsonObject.put("FACILITYID", mConfigurationsModel.getFacilityid());
            postJsonObject.put("ISEDITABLE", true);
            // Start and end are the same instant; the length travels only in ZONE0TIME.
            postJsonObject.put("STARTDATETIME", mDateTime);
            postJsonObject.put("ENDDATETIME", mDateTime);
            postJsonObject.put("FACILITYLOCATIONID", alternateLoginModel.getPrimarylocationid());
            // The location goes after "@", the form setLastWorkOutData splits when the workout is
            // reopened.
            postJsonObject.put("NAME", tv_workout_name.getText().toString() + "@" +
                    PrefsHelper.getSharedPrefStringData(mParent, StartWorkoutActivity.CITY));
            postJsonObject.put("PROFILEID", PrefsHelper.getProfileId(mParent));
            // Duration goes only to zone 0 and calories only to zone 4, other zones blank; reading
            // a workout back sums all zones, so both totals survive.
            postJsonObject.put("ZONE0TIME", String.valueOf(workoutDurationSeconds));
            postJsonObject.put("ZONE1TIME", "");
            postJsonObject.put("ZONE2TIME", "");
            postJsonObject.put("ZONE3TIME", "");
            postJsonObject.put("ZONE4TIME", "");
            postJsonObject.put("ZONE0CALORIES", "");
            postJsonObject.put("ZONE1CALORIES", "");
            postJsonObject.put("ZONE2CALORIES", "");
            postJsonObject.put("ZONE3CALORIES", "");
            // Separators from the shown value are removed here too, so the server gets plain
            // digits.
            if (!Utility.isValueNullOrEmpty(tv_value_calories.getText().toString()))
                postJsonObject.put("ZONE4CALORIES", ((String) tv_value_calories.getText()).replace(",", ""));
            else postJsonObject.put("ZONE4CALORIES", "");
            postJsonObject.put("DISTANCE", str_distance);
            postJsonObject.put("AVERAGESPEED", "");
            postJsonObject.put("MAXHEARTRATE", "");
            postJsonObject.put("MINHEARTRATE", "");
            postJsonObject.put("AVGHEARTRATE", "");
            postJsonObject.put("DEVICEID", "");
            postJsonObject.put("HEARTRATEBREAKDOWN", "");
            postJsonObject.put("TOTALPOINTS", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a put throws, the partly filled object is still returned and posted.
        return postJsonObject;
    }

    /**
     * Discard goes home without saving; OK resends the same entry with
     * ignoreOverlappingAppointments set, and the flag stays set.
     */
    private void showSaveAlert() {
        final Dialog mDialog_save_alert = new Dialog(mParent);
        mDialog_save_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog_save_alert.setContentView(R.layout.dialog_save_workout);
        (mDialog_save_alert.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog_save_alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog_save_alert.setCanceledOnTouchOutside(false);
        mDialog_save_alert.setCancelable(true);
        TextView tv_content = mDialog_save_alert.findViewById(R.id.tv_content);
        tv_content.setTypeface(Utility.getOswaldLight(mParent));

        Button btn_discard = mDialog_save_alert.findViewById(R.id.btn_discard);
        StyleUtilsKt.applyStyling(btn_discard);
        Button btn_ok = mDialog_save_alert.findViewById(R.id.btn_ok);
        StyleUtilsKt.applyStyling(btn_ok);

        btn_discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToHomeFragment();
                mDialog_save_alert.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isIgnoreOverlappingAppointments = true;
                postWorkoutDataToApi();
                mDialog_save_alert.cancel();
            }
        });
        mDialog_save_alert.show();
    }

    /**
     * Replaces the dashboard content with a new HomeFragment under the "HomeFragment" tag, passing
     * an empty bundle.
     */
    private void navigateToHomeFragment() {
        Fragment fragment = new HomeFragment();
        String tag = "HomeFragment";
        Bundle bundle = new Bundle();
        Utility.navigateDashBoardFragment(fragment, tag, bundle, mParent);
    }

    /**
     * Pounds to kilograms: 180 lbs gives 81.648 kg.
     */
    private double convertWeightToKg(double weightLbs) {
        return weightLbs * 0.4536;
    }
}
