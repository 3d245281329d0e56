/*
 * Shows the details of one class schedule entry, passed in the arguments under "SCHEDULE_DATE",
 * and lets the user act on it. onCreate reads the model and publishes this fragment as the static
 * IAddEvent that getInstance returns. onCreateView inflates the layout once, then initUi fills the
 * views and sets the action button's label and state from the booking status. Tapping the button
 * opens the profile or the booking web view, or writes the class to the device calendar and the
 * local schedule store. Tapping the star posts a favourite request; its onComplete callback flips
 * the local flag and repaints the star.
 */
package com.zalbemex.burn.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.analytics.AnalyticsManager;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.customviews.CircleTransform;
import com.zalbemex.burn.db.DatabaseHandler;
import com.zalbemex.burn.db.ScheduleModelDataSource;
import com.zalbemex.burn.interfaces.IAddEvent;
import com.zalbemex.burn.models.FavouriteUnFavouriteModel;
import com.zalbemex.burn.models.LocationsModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.parser.FavouriteUnFavouriteParser;
import com.zalbemex.burn.permissions.AppPermissions;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.DeviceCalendarHelper;
import com.zalbemex.burn.utils.LocalizationUtils;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;
import com.squareup.picasso.Picasso;

public class ClassDetailFragment extends Fragment implements IAddEvent, IAsyncCaller {

    public static final String TAG = ClassDetailFragment.class.getName();
    @BindView(R.id.img_class)
    ImageView img_class;
    @BindView(R.id.tv_back_icon)
    TextView tv_back_icon;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_instructor_name)
    TextView tv_instructor_name;
    @BindView(R.id.btn_schedule_class)
    Button btn_schedule_class;
    @BindView(R.id.tv_currently_class_full)
    TextView tv_currently_class_full;

    @BindView(R.id.img_instructor)
    ImageView img_instructor;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    /**
     * True only when the booking status is "bookable"; addEvent reads it to choose between opening
     * the booking web view and showing the wait-list message.
     */
    private boolean isAvailable = false;

    /**
     * Schedule entry whose details are shown.
     */
    private ScheduleDateModel mScheduleDateModel;
    /**
     * Points at the most recently created instance so other code can reach it through getInstance
     * without holding the fragment.
     */
    private static IAddEvent iAddEvent;
    private DashboardActivity mParent;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a DashboardActivity; any other host throws
        // ClassCastException here.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
        iAddEvent = this;
        // getArguments() must be non-null, and callers must supply the key, because initUi and the
        // click handlers read the model without checking it.
        if (getArguments().containsKey("SCHEDULE_DATE"))
            mScheduleDateModel = (ScheduleDateModel) getArguments().getSerializable("SCHEDULE_DATE");
    }

    /**
     * Gets the instance.
     *
     * @return the instance, or null once it is destroyed
     */
    public static IAddEvent getInstance() {
        return iAddEvent;
    }

    @Override
    public void onDestroy() {
        // The field is cleared only if it still refers to this fragment, so an older instance
        // being destroyed cannot unset a newer one that has since registered.
        if (iAddEvent == this)
            iAddEvent = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the fragment returns from the back stack, the view it already built is reused, so
        // binding, initUi and the analytics event run only on the first inflation.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.fragment_class_detail, container, false);
        // Binding has to come before initUi, because it fills the annotated view fields that
        // initUi writes to.
        ButterKnife.bind(this, rootView);
        initUi();
        AnalyticsManager.trackAmplitude("class details loaded");
        return rootView;
    }

    /**
     * Initialise view elements with class and instructor details. Set typefaces and theme colors.
     */
    private void initUi() {
        // Hides the dashboard's menu button while this detail screen is shown.
        mParent.img_menu_open.setVisibility(View.GONE);
        StyleUtils.applyThemeColorToBackground(mParent, img_instructor);
        tv_back_icon.setTypeface(Utility.getSimpleLineIcons(mParent));

        //set typeface
        tv_class_name.setTypeface(Utility.getOswaldRegular(mParent));
        tv_day.setTypeface(Utility.getOswaldRegular(mParent));
        tv_time.setTypeface(Utility.getOswaldRegular(mParent));
        tv_instructor_name.setTypeface(Utility.getOswaldRegular(mParent));
        tv_description.setTypeface(Utility.getOswaldLight(mParent));
        tv_currently_class_full.setTypeface(Utility.getOswaldLight(mParent));
        StyleUtilsKt.applyStyling(btn_schedule_class);

        //Set class name ,image and day
        tv_class_name.setText(mScheduleDateModel.getNAME());
        // The class image is loaded only when a URL is present; otherwise the image the layout
        // defines stays in place.
        if (!Utility.isValueNullOrEmpty(mScheduleDateModel.getAPPIMAGE()))
            UImageLoader.setWorkoutGalleryPictureClass(mParent, img_class, mScheduleDateModel.getAPPIMAGE());
        tv_day.setText(mScheduleDateModel.getStartDateAsText());

        //set time
        tv_time.setText(mScheduleDateModel.getStartDateAsTime() + ": " + mScheduleDateModel.getTimeDifference());

        //set instructor name
        tv_instructor_name.setText(LocalizationUtils.getAbbreviatedName(mScheduleDateModel.getINSTRUCTORFIRSTNAME(), mScheduleDateModel.getINSTRUCTORLASTNAME()));

        //set Class detail
        if (!Utility.isValueNullOrEmpty(mScheduleDateModel.getDESCRIPTION())) {
            // The description is HTML-decoded twice: the first pass turns escaped entities into
            // markup text, the second renders that markup. For example "&lt;b&gt;Hi&lt;/b&gt;"
            // becomes "<b>Hi</b>" and then bold "Hi".
            tv_description.setText(Html.fromHtml(Html.fromHtml(mScheduleDateModel.getDESCRIPTION()).toString()));
        } else tv_description.setText("");

        //set instructor image
        if (!Utility.isValueNullOrEmpty(mScheduleDateModel.getINSTRUCTORIMAGE()))
            Picasso.with(mParent).load(mScheduleDateModel.getINSTRUCTORIMAGE()).resize(400, 400).transform(new CircleTransform()).placeholder(R.drawable.user_pic_place_holder).into(img_instructor);


        // Booking controls appear only when the schedule's app id matches this app's id, ignoring
        // case; for any other app the button is hidden and a cannot-book notice is shown instead.
        if (ScheduleFragment.mLocationScheduleAppId.equalsIgnoreCase(Constants.APP_ID)) {


            //For normal class if ALLOWRESERVATION is true then user can book class otherwise user can not book class
            if (mScheduleDateModel.isALLOWRESERVATION()) {

                //check if user is already book class then show message like schedule or not bookable
                if (mScheduleDateModel.getBOOKINGSTATUS().equalsIgnoreCase("bookable")) {
                    btn_schedule_class.setText(Utility.getResourcesString(mParent, R.string.schedule_class));
                    btn_schedule_class.setVisibility(View.VISIBLE);
                    btn_schedule_class.setClickable(true);
                    btn_schedule_class.setEnabled(true);
                    isAvailable = true;
                } else if (mScheduleDateModel.getBOOKINGSTATUS().equalsIgnoreCase("not-bookable")) {
                    btn_schedule_class.setVisibility(View.GONE);
                    btn_schedule_class.setClickable(true);
                    btn_schedule_class.setEnabled(true);
                } else if (mScheduleDateModel.getBOOKINGSTATUS().equalsIgnoreCase("modify")) {
                    btn_schedule_class.setText(Utility.getResourcesString(mParent, R.string.modify_reservation));
                    btn_schedule_class.setClickable(true);
                    btn_schedule_class.setEnabled(true);
                    btn_schedule_class.setVisibility(View.VISIBLE);
                } else if (mScheduleDateModel.getBOOKINGSTATUS().equalsIgnoreCase("waitlist")) {
                    btn_schedule_class.setText(Utility.getResourcesString(mParent, R.string.str_join_waitlist));
                    tv_currently_class_full.setVisibility(View.VISIBLE);
                    btn_schedule_class.setClickable(true);
                    btn_schedule_class.setEnabled(true);
                } else if (mScheduleDateModel.getBOOKINGSTATUS().equalsIgnoreCase("full")) {
                    btn_schedule_class.setText(Utility.getResourcesString(mParent, R.string.this_class_is_full));
                    btn_schedule_class.setClickable(false);
                    btn_schedule_class.setEnabled(false);
                }
            } else {
                // When reservations are not allowed, the button becomes an add-to-calendar action
                // and a notice explains that no booking is confirmed.
                tv_currently_class_full.setText(getString(R.string.not_confirmation_message));
                tv_currently_class_full.setVisibility(View.VISIBLE);
                btn_schedule_class.setText(Utility.getResourcesString(mParent, R.string.add_to_calendar));
                btn_schedule_class.setClickable(true);
                btn_schedule_class.setEnabled(true);
            }
            // Styling is applied again because the branches above changed the button's text and
            // enabled state after the first styling call.
            StyleUtilsKt.applyStyling(btn_schedule_class);
        } else {
            btn_schedule_class.setVisibility(View.GONE);
            tv_currently_class_full.setVisibility(View.VISIBLE);
            tv_currently_class_full.setText(getString(R.string.you_can_not_book_a_class));
        }
        // Paints the star from the model's current favourite flag.
        setFavouriteUnFavouriteData();


    }

    /**
     * Back.
     */
    @OnClick(R.id.tv_back_icon)
    void navigateBack() {
        mParent.onBackPressed();
    }


    /**
     * Handle the schedule button: modify reservation, schedule the class or add it to the calendar.
     */
    @OnClick(R.id.btn_schedule_class)
    void scheduleClassDialog() {

        // With reservations, "modify" opens the profile and every other status opens the booking
        // web view, including "waitlist". Without reservations, the class goes to the calendar and
        // the local store.
        if (mScheduleDateModel.isALLOWRESERVATION()) {
            if (mScheduleDateModel.getBOOKINGSTATUS().equalsIgnoreCase("modify")) {
                navigateToProfile();
                AnalyticsManager.trackAmplitude("schedule action tapped", "action", "modify reservation");
            } else {
                navigateToScheduleWebView();
                AnalyticsManager.trackAmplitude("schedule action tapped", "action", "schedule");
            }
        } else {
            // The calendar write depends on the permission check, but the local store below is
            // updated either way.
            addEventToCalendar();
            DatabaseHandler.getInstance(mParent);
            ScheduleModelDataSource scheduleModelDs = new ScheduleModelDataSource(mParent);
            // The entry with this appointment id is deleted before the insert, so adding the same
            // class again replaces its stored entry instead of duplicating it.
            scheduleModelDs.delete(String.valueOf(mScheduleDateModel.getAPPOINTMENTID()));
            scheduleModelDs.insertData(mScheduleDateModel);
            AnalyticsManager.trackAmplitude("schedule action tapped", "action", "add to calendar");
        }

    }

    /*
    Add event to calendar if the calendar permission is granted
     */
    private void addEventToCalendar() {
        // If the check fails, nothing else here runs: no event is created and no toast or dialog
        // appears.
        if ((new AppPermissions()).isAllowPermission("calendar", mParent)) {
            DeviceCalendarHelper.addEventToCalendar(getContext(), mScheduleDateModel);
            // A toast, an OK-only dialog and the confirmation dialog are all shown, one after
            // another.
            Toast.makeText(getActivity(), Utility.getResourcesString(getContext(), R.string.event_created), Toast.LENGTH_SHORT).show();
            Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.event_created));
            scheduleClassSuccessDialog();
        }
    }

    /**
     * Continue booking, join the wait list or add the event to the calendar.
     */
    @Override
    public void addEvent() {
        // Called through the IAddEvent interface. A bookable class goes to the web view; any other
        // reservable class only shows the wait-list message and logs the action.
        if (mScheduleDateModel.isALLOWRESERVATION()) {
            if (isAvailable)
                navigateToScheduleWebView();
            else {
                Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.str_added_to_wait_list));
                AnalyticsManager.trackAmplitude("schedule action tapped", "action", "waitlist");
            }
        } else {
            addEventToCalendar();
        }

    }

    /**
     * Show confirmation dialog with class, date and location details
     */
    private void scheduleClassSuccessDialog() {
        // The dialog fills the screen over a transparent background and cannot be cancelled by
        // touch or back, so only the close icon or "My Classes" dismisses it.
        final Dialog mDialog = new Dialog(mParent);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_schedule_class);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        final TextView tv_close_icon = mDialog.findViewById(R.id.tv_close_icon);

        TextView tv_confirm_your_appointment = mDialog.findViewById(R.id.tv_confirm_your_appointment);
        TextView tv_time_class_name_instructor_name = mDialog.findViewById(R.id.tv_time_class_name_instructor_name);

        TextView tv_date = mDialog.findViewById(R.id.tv_date);
        TextView tv_location = mDialog.findViewById(R.id.tv_location);
        TextView tv_spot = mDialog.findViewById(R.id.tv_spot);
        TextView tv_my_classes = mDialog.findViewById(R.id.tv_my_classes);
        View mView = mDialog.findViewById(R.id.view);
        Animation aniSlideCenter = AnimationUtils.loadAnimation(mParent, R.anim.move);
        mView.startAnimation(aniSlideCenter);


        Button btn_add_to_calendar = mDialog.findViewById(R.id.btn_add_to_calendar);
        // The add-to-calendar button is hidden because this dialog is shown after the event has
        // already been added.
        btn_add_to_calendar.setVisibility(View.GONE);

        tv_close_icon.setTypeface(Utility.getMaterialIconsRegular(mParent));

//        message depends on whether the class allows reservation
        if (mScheduleDateModel != null && mScheduleDateModel.isALLOWRESERVATION())
            tv_confirm_your_appointment.setText(getString(R.string.confirmed_appointment,
                    PrefsHelper.getSharedPrefStringData(mParent, "PROFILE_FIRST_NAME")));
        else {
            tv_confirm_your_appointment.setText(getString(R.string.not_confirmation,
                    PrefsHelper.getSharedPrefStringData(mParent, "PROFILE_FIRST_NAME")));
        }
        String time = mScheduleDateModel.getStartDateAsTime();
        String className = mScheduleDateModel.getNAME();
        String instructorname = mScheduleDateModel.getINSTRUCTORFIRSTNAME() + " " + mScheduleDateModel.getINSTRUCTORLASTNAME();

        tv_confirm_your_appointment.setTypeface(Utility.getOswaldRegular(mParent));
        tv_date.setTypeface(Utility.getOswaldLight(mParent));
        tv_location.setTypeface(Utility.getOswaldLight(mParent));
        tv_spot.setTypeface(Utility.getOswaldLight(mParent));
        tv_my_classes.setTypeface(Utility.getOswaldLight(mParent));
        StyleUtilsKt.applyStyling(btn_add_to_calendar);
        tv_time_class_name_instructor_name.setTypeface(Utility.getOswaldRegular(mParent));
        tv_time_class_name_instructor_name.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_my_classes.setTextColor(StyleUtils.getThemeColor(mParent));
        // Joins time, class name and full instructor name on three separate lines; unlike the main
        // screen, the instructor name here is not abbreviated.
        tv_time_class_name_instructor_name.setText(time + "\n" + className + "\n" + instructorname);
        tv_date.setText(mScheduleDateModel.getStartDateAsText());
        // The facility location is looked up by its id as a string, and its name, city and state
        // fill the location line.
        LocationsModel locationsModel = LocationUtils.getLocation(getContext(), String.valueOf(mScheduleDateModel.getFACILITYLOCATIONID()));
        tv_location.setText(getString(R.string.facility_location_and_state, locationsModel.getName(), locationsModel.getCity(), locationsModel.getState()));

        tv_spot.setVisibility(View.GONE);
        // OR-ing the underline flag keeps the view's other paint flags.
        tv_my_classes.setPaintFlags(tv_my_classes.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_my_classes.setText("My Classes");
        tv_my_classes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both close paths dismiss the dialog and pop this fragment with onBackPressed;
                // "My Classes" then opens ProfileFragment.
                mDialog.dismiss();
                mParent.onBackPressed();
                Utility.navigateDashBoardFragment(new ProfileFragment(), ProfileFragment.TAG, null, mParent);
            }
        });
        tv_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mParent.onBackPressed();

            }
        });

        mDialog.show();
    }

    /**
     * API call to make fav or unfavourite using ServerJSONAsyncTask
     *
     * @param status "true" to favourite, "false" to unfavourite
     */
    private void favouriteUnFavouriteApiCall(String status) {
        FavouriteUnFavouriteParser mParser = new FavouriteUnFavouriteParser();
        // For example, profile 12, activity 5, instructor 9 and status "true" give HOME_URL +
        // APP_ID + "/profile/12/favorite/5/9?isfavorite=true".
        String mApiUrl = APIUrls.HOME_URL + Constants.APP_ID + "/profile/" + PrefsHelper.getProfileId(mParent) + "/favorite" + "/" + mScheduleDateModel.getACTIVITYID() + "/" + mScheduleDateModel.getINSTRUCTORID() + "?isfavorite=" + status;
        // Sends a POST with no body, showing a please-wait message. This fragment is the caller,
        // so the parsed result comes back through onComplete.
        ServerJSONAsyncTask task = new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, mApiUrl, null, APIConstants.REQUEST_TYPE.POST, this, mParser);
        Utility.execute(task);

    }

    /**
     * if favourite success then toggle favourite button
     *
     * @param result
     */
    @Override
    public void onComplete(Model result) {
        // Any other result type leaves the star unchanged. On success the flag is inverted rather
        // than read from the response, so local state assumes the server applied the requested
        // value.
        if (result != null && result instanceof FavouriteUnFavouriteModel) {

            boolean favourite = !mScheduleDateModel.isISFAVORITE();
            mScheduleDateModel.setISFAVORITE(favourite);

            AnalyticsManager.trackAmplitude("favorite class button tapped", "is favorite", favourite);

            setFavouriteUnFavouriteData();
        }
    }


    /**
     * Set favourite and unfavourite value to image view
     */
    private void setFavouriteUnFavouriteData() {
        // Both branches set the same star drawable and differ only in tint. SRC_IN recolours the
        // star's shape with either the theme colour or circle_color.
        if (mScheduleDateModel.isISFAVORITE()) {
            iv_favourite.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.star_image));
            iv_favourite.setColorFilter(StyleUtils.getThemeColor(mParent), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            iv_favourite.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.star_image));
            iv_favourite.setColorFilter(ContextCompat.getColor(mParent, R.color.circle_color), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Favourite unfavourite api call, check internet connection and api call
     */
    @OnClick(R.id.iv_favourite)
    void favouriteApiCall() {
        // When offline, a settings dialog is shown and no request is sent, so the favourite state
        // does not change.
        if (Utility.isNetworkAvailable(mParent)) {
            // The requested value is always the inverse of the current flag, so each tap asks the
            // server to toggle the favourite.
            if (mScheduleDateModel.isISFAVORITE())
                favouriteUnFavouriteApiCall("false");
            else

                favouriteUnFavouriteApiCall("true");

        } else
            Utility.showSettingDialog(mParent, Utility.getResourcesString(mParent, R.string.no_internet_msg), Utility.getResourcesString(mParent, R.string.no_internet_title), 1).show();

    }


    /**
     * Navigate to schedule web view and send schedule model and appointment id to the web view fragment.
     */
    private void navigateToScheduleWebView() {
        // ScheduleWebViewFragment reads the appointment id, location id and model from these keys.
        Bundle mBundle = new Bundle();
        mBundle.putInt("APPOINTMENTID", mScheduleDateModel.getAPPOINTMENTID());
        mBundle.putInt("LOCATION_ID", mScheduleDateModel.getFACILITYLOCATIONID());
        mBundle.putSerializable("ScheduleDateModel", mScheduleDateModel);
        Utility.navigateDashBoardFragment(new ScheduleWebViewFragment(), ScheduleWebViewFragment.TAG, mBundle, mParent);
    }

    /**
     * Navigate to profile.
     */
    private void navigateToProfile() {
        Utility.navigateDashBoardFragment(new ProfileFragment(), ProfileFragment.TAG, null, mParent);

    }


}
