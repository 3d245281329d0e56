/*
 * Shows one workout passed in the fragment arguments and talks to the server about it through one
 * shared callback. onCreate takes the host activity and the workout; onCreateView binds the views,
 * and setUI fills the header, the five zone readings and the photo pager, then asks for the
 * workout's photos. Each server request (photo list, photo upload, delete, notes update) reports
 * back to onComplete, which tells the answers apart by their model type. mImages is the single
 * list that both the pager adapter and the dots read, so it must be replaced before the adapter is
 * notified.
 */
package com.zalbemex.burn.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.camera.ImageUtility;
import com.zalbemex.burn.models.DiscardWorkoutModel;
import com.zalbemex.burn.models.LastWorkoutModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.SaveWorkoutModel;
import com.zalbemex.burn.models.WorkoutGalleryDetailModel;
import com.zalbemex.burn.models.WorkoutGalleryModel;
import com.zalbemex.burn.parser.SendNotesParser;
import com.zalbemex.burn.parser.UpperCaseNaming;
import com.zalbemex.burn.parser.WorkoutGalleryParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.CalendarUtils;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.SessionVariables;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.ConnectDeviceValidation;

import java.util.ArrayList;

/**
 * One workout of the member, handed in under "WORKOUTS": its name, place, date, time and calories in
 * each heart-rate zone and its notes, which are saved to the server; its photos, one a page of the
 * pager, to which the add-photo row adds one (CustomWorkoutFragment's chooser and upload); the
 * workout can be discarded.
 */
public class WorkoutDetailsFragment extends Fragment implements IAsyncCaller {
    public static final String TAG = WorkoutDetailsFragment.class.getSimpleName();
    @BindView(R.id.lly_readings) LinearLayout lly_readings;
    @BindView(R.id.tv_workout_name) TextView tv_workout_name;
    @BindView(R.id.tv_location) TextView tv_location;
    @BindView(R.id.tv_date) TextView tv_date;
    @BindView(R.id.btn_discard) Button btn_discard;
    @BindView(R.id.btn_save) Button btn_save;
    @BindView(R.id.lly_add_activity) LinearLayout lly_add_activity;
    @BindView(R.id.tv_notes) TextView tv_notes;
    @BindView(R.id.tv_time_in_zones_label) TextView tv_time_in_zones_lable;
    @BindView(R.id.tv_toolbar_title) TextView tv_toolbar_title;
    @BindView(R.id.tv_mode_icon) TextView tv_mode_icon;
    @BindView(R.id.tv_no_data) TextView tv_no_data;
    @BindView(R.id.iv_toolbar_left_icon) ImageView iv_toolbar_left_icon;
    @BindView(R.id.ll_dots) LinearLayout ll_dots;
    @BindView(R.id.tv_notes_lable) EditText tv_notes_lable;
    @BindView(R.id.iv_img) ImageView iv_img;
    @BindView(R.id.tv_add) TextView tv_add;
    @BindView(R.id.tv_add_image) TextView tv_add_image;
    @BindView(R.id.view_pager) ViewPager view_pager;
    @BindView(R.id.ll_gallery) LinearLayout ll_gallery;
    /**
     * The host, cast in onCreate; every view call and request uses it as context, so this fragment
     * works only inside DashboardActivity.
     */
    private DashboardActivity mParent;
    /**
     * The shown workout; its appointment id builds every request URL, and its notes are updated
     * after a successful save.
     */
    private LastWorkoutModel mWorkout;
    /**
     * Starts empty, so the pager shows no pages until the photo list arrives; onComplete replaces
     * it with the server's list.
     */
    private ArrayList<WorkoutGalleryDetailModel> mImages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (DashboardActivity) getActivity();
        // Requires arguments that hold a LastWorkoutModel under "WORKOUTS"; without them this line
        // throws before any view exists.
        mWorkout = (LastWorkoutModel) getArguments().getSerializable("WORKOUTS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.workout_details_fragment, container, false);
        // Binding has to come before setUI, which reads the bound fields.
        ButterKnife.bind(this, rootView);
        setUI();
        return rootView;
    }

    private void setUI() {
        // Hides the host's menu button; the footer is shown only when the global flag is set, and
        // otherwise it is left as it was.
        mParent.img_menu_open.setVisibility(View.GONE);
        if (Constants.ISVISIBLEFOOTER) {
            mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);
        }
        tv_toolbar_title.setText(Utility.getResourcesString(mParent, R.string.str_your_activity));
        tv_toolbar_title.setTypeface(Utility.getOswaldLight(mParent));
        tv_mode_icon.setTypeface(Utility.getThemeIcons(mParent));
        tv_mode_icon.setTextColor(StyleUtils.getThemeColor(mParent));
        // The session's symbol is a hexadecimal code point string, parsed in base 16 and cast to
        // one char, so "e900" gives the char 0xE900; text that is not hex throws
        // NumberFormatException.
        tv_mode_icon.setText(new String(new char[]{(char) Long.parseLong(SessionVariables.getUnicodeWorkoutSymbol(), 16)}));
        // The name is stored as "<workout>@<place>".
        String[] name = String.valueOf(mWorkout.getNAME()).split("@", 2);
        // Example: "Spin@Studio 4" shows "Spin" and "Studio 4"; with the limit of 2, "A@B@C" keeps
        // "B@C" as the place; a name without "@" leaves the place empty; and a null name shows as
        // "null" through String.valueOf.
        tv_workout_name.setText(name[0]);
        tv_location.setText(name.length > 1 ? name[1] : "");
        tv_date.setText(CalendarUtils.getFormattedDate(mWorkout.getSTARTDATETIME()));
        tv_notes_lable.setText(mWorkout.getNOTES());
        String[] times = {mWorkout.getZONE0TIME(), mWorkout.getZONE1TIME(), mWorkout.getZONE2TIME(), mWorkout.getZONE3TIME(), mWorkout.getZONE4TIME()};
        int[] calories = {mWorkout.getZONE0CALORIES(), mWorkout.getZONE1CALORIES(), mWorkout.getZONE2CALORIES(), mWorkout.getZONE3CALORIES(), mWorkout.getZONE4CALORIES()};
        for (int zone = 0; zone < times.length; zone++) {
            // Zone time is whole seconds held as text; null or empty counts as 0, and any other
            // non-numeric text throws.
            int seconds = Utility.isValueNullOrEmpty(times[zone]) ? 0 : Integer.parseInt(times[zone]);
            TextView reading = new TextView(mParent);
            // Example: 125 seconds and 40 calories in the first zone format as zone 1, 2 minutes,
            // 5 seconds and 40 calories; zones are numbered 1 to 5 on screen.
            reading.setText(getString(R.string.str_zone_reading, zone + 1, seconds / 60, seconds % 60, calories[zone]));
            lly_readings.addView(reading);
        }
        // The chooser is opened with this fragment, so the picture it returns comes back to
        // onActivityResult here.
        ll_gallery.setOnClickListener(v -> CustomWorkoutFragment.showChooseFromDialog(this));
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Read on every call, so replacing mImages and notifying the adapter is enough to
                // change the page count.
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(mParent);
                // Loads the URL of the photo at this position into the new page.
                UImageLoader.setWorkoutGalleryPicture(image, mImages.get(position).getURL());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes each page the pager discards, so only the pages near the current one
                // stay in the container.
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // The pages are made again when the photos are read again.
                return POSITION_NONE;
            }
        });
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws the dots whenever the user swipes to another photo.
                addBottomDots(position);
            }
        });
        // Called last, after the adapter and listener are in place, so the answer always finds
        // them set.
        getImages();
    }

    private void getImages() {
        // Example: profile 12 and appointment 34 give HOME_URL + APP_ID +
        // "profile/12/workout/34/images"; the GET shows the please-wait text, and the result
        // parsed by WorkoutGalleryParser comes back through onComplete.
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mParent) + "/workout/" + mWorkout.getAPPOINTMENTID() + "/images";
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, url, null,
                APIConstants.REQUEST_TYPE.GET, this, new WorkoutGalleryParser()));
    }

    /** One dot a photo, the shown one darker. */
    private void addBottomDots(int currentPage) {
        // Cleared first, so repeated calls rebuild the dots instead of adding more. Example: three
        // photos with page 1 shown give light, dark, light; with no photos no dot is drawn.
        ll_dots.removeAllViews();
        for (int i = 0; i < mImages.size(); i++) {
            TextView dot = new TextView(mParent);
            dot.setText(Html.fromHtml("&#8226;"));
            dot.setTextSize(20);
            dot.setTextColor(Color.parseColor(i == currentPage ? "#757575" : "#c0c0c0"));
            ll_dots.addView(dot);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser's camera or gallery answers request 1 with the cropped picture's Uri.
        if (requestCode == 1 && data != null) {
            // Decodes the picture at the returned Uri's path and uploads it for this workout's
            // appointment; the upload answers through onComplete, whose SaveWorkoutModel branch
            // reloads the photos.
            CustomWorkoutFragment.uploadImage(mParent, ImageUtility.decodeSampledBitmapFromPath(mParent, data.getData().getPath()),
                    String.valueOf(mWorkout.getAPPOINTMENTID()), this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void discardWorkOut() {
        // The same workout URL as the photo request, without "/images"; the DELETE answer is
        // parsed into DiscardWorkoutModel, so onComplete takes the discard branch.
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mParent) + "/workout/" + mWorkout.getAPPOINTMENTID();
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, url, null,
                APIConstants.REQUEST_TYPE.DELETE, this, (json, context) -> UpperCaseNaming.GSON.fromJson(json, DiscardWorkoutModel.class)));
    }

    void saveData() {
        // The notes go in the query string, trimmed and percent-encoded, so "Legs & core" becomes
        // "Legs%20%26%20core" and "&" cannot start a new parameter.
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mParent) + "/workout/"
                + mWorkout.getAPPOINTMENTID() + "?notes=" + Uri.encode(tv_notes_lable.getText().toString().trim());
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, url, null,
                APIConstants.REQUEST_TYPE.PUT, this, new SendNotesParser()));
    }

    void navigateToBack() {
        // Leaves this screen the way the back key would, through the host's own handling.
        mParent.onBackPressed();
    }

    void navigateToWorkouts() {
        // The flag is cleared before the device flow starts, which is passed the stored GDPR
        // opt-in from the configuration.
        Constants.IS_FROM_WORKOUTS = false;
        new ConnectDeviceValidation().connectDevice(mParent, ConfigurationUtils.getConfig(mParent).isGDPROPTIN(), false);
    }

    @Override
    public void onComplete(Model result) {
        // A null result is treated as no usable answer and shown as a server error; a model whose
        // isSuccess is false shows the server's own message.
        if (result == null) {
            Utility.showCustomOKOnlyDialog(mParent, R.string.str_server_error);
        } else if (!result.isSuccess()) {
            Utility.showCustomOKOnlyDialog(mParent, String.valueOf(result.getMessage()));
        } else if (result instanceof DiscardWorkoutModel) {
            // The list behind this screen is read again, without the discarded workout.
            mParent.getSupportFragmentManager().popBackStack();
            // The list is found by its tag and may be absent, in which case nothing is reloaded.
            WorkoutsListFragment list = (WorkoutsListFragment) mParent.getSupportFragmentManager().findFragmentByTag(WorkoutsListFragment.TAG);
            if (list != null) list.reloadData();
        } else if (result instanceof WorkoutGalleryModel) {
            mImages = ((WorkoutGalleryModel) result).getImages();
            // An empty list hides the pager; notifying then makes getItemPosition drop every old
            // page, and the dots are redrawn for the page the pager now holds.
            view_pager.setVisibility(mImages.isEmpty() ? View.GONE : View.VISIBLE);
            view_pager.getAdapter().notifyDataSetChanged();
            addBottomDots(view_pager.getCurrentItem());
        } else if (result instanceof SaveWorkoutModel) {
            // The added photo is read back with the others.
            getImages();
        } else {
            // Any other successful model is the notes answer; the workout keeps the trimmed text
            // just sent, so the model matches the server.
            mWorkout.setNOTES(tv_notes_lable.getText().toString().trim());
            Utility.showCustomOKOnlyDialog(mParent, R.string.str_notes_saved);
        }
    }
}
