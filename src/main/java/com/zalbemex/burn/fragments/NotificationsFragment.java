/*
 * Shows two tabs on the dashboard. The first is a swipe-to-delete list of notifications kept in a
 * local NotificationDataSource. The second is a paged grid of trainers fetched from the server ten
 * at a time. Tapping a "feedback" notification opens a rating dialog. Its submission and each
 * trainer page both come back through the one onComplete callback, which tells them apart by model
 * type. The trainer paging state (page, isLoading, endScroll and the growing trainerChatModels
 * list) is shared between the grid's scroll listener, getTrainersChatList and onComplete. The
 * rating dialog leaves its two panels in sv_top and ll_bottom so onComplete can switch between
 * them. onCreate must run before onCreateView because it sets mParent and db, which every later
 * method reads.
 */
package com.zalbemex.burn.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.adapters.NotificationsAdapter;
import com.zalbemex.burn.adapters.TrainersChatAdapter;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.db.NotificationDataSource;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.NotificationModel;
import com.zalbemex.burn.models.SubmitRatingModel;
import com.zalbemex.burn.models.TrainerChatModel;
import com.zalbemex.burn.parser.SubmitRatingParser;
import com.zalbemex.burn.parser.TrainerChatParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Registers for three callbacks: swipe-menu taps on the notification list, item taps on both the
 * list and the grid, and results of the server tasks this class starts.
 */
public class NotificationsFragment extends Fragment implements
        SwipeMenuListView.OnMenuItemClickListener, android.widget.AdapterView.OnItemClickListener, IAsyncCaller {
    public static final String TAG = "com.zalbemex.burn.fragments.NotificationsFragment";
    @BindView(R.id.listView)
    SwipeMenuListView listView;   //custom list
    @BindView(R.id.tv_notifications)
    TextView tv_notifications;
    @BindView(R.id.tv_trainer_Chat)
    TextView tv_trainer_Chat;
    @BindView(R.id.tv_name_header)
    TextView tv_name_header;
    @BindView(R.id.view_notifications)
    View view_notifications;
    @BindView(R.id.view_trainer_Chat)
    View view_trainer_Chat;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.iv_no_data)
    TextView iv_no_data;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_full_layout)
    LinearLayout ll_full_layout;
    @BindView(R.id.grid_view)
    GridView grid_view;
    /**
     * The hosting activity is cast to DashboardActivity, so this fragment can only be attached to
     * that activity; its menu button and footer are changed directly.
     */
    private DashboardActivity mParent;
    /**
     * Kept after the first inflation so later onCreateView calls return the same view without
     * binding or loading again.
     */
    private View rootView;
    private Typeface typeface_light, typeface_material, typeface_regular;
    private ArrayList<NotificationModel> mNotificationModels;
    private NotificationsAdapter notificationsAdapter;
    private ArrayList<TrainerChatModel> trainerChatModels;
    /**
     * Page number for the trainers request; it starts at 1 and only grows, raised by the scroll
     * listener before each further request.
     */
    private int page = 1;
    private TrainersChatAdapter trainersChatAdapter;
    /**
     * Set once a short or empty page shows there are no more trainers, which stops the scroll
     * listener from asking for more.
     */
    private boolean endScroll = false;
    /** True while a page of trainers is on its way, so the scroll listener asks for the next one once. */
    private boolean isLoading = false;
    /**
     * Shared database handle used for deletes and updates; created once in onCreate and checked
     * for null before use.
     */
    private NotificationDataSource db;
    private ScrollView sv_top;
    private LinearLayout ll_bottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);

        // The null check keeps one data source across repeated onCreate calls on the same
        // instance.
        if (db == null) {
            db = new NotificationDataSource(mParent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView != null) {
            mParent.img_menu_open.setVisibility(View.GONE);
            mParent.layout_dash_board_footer.setVisibility(View.GONE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        // Binding must come before initUi, which reads the @BindView fields.
        ButterKnife.bind(this, rootView);
        initUi();
        return rootView;
    }

    private void initUi() {
        typeface_light = Utility.getOswaldLight(mParent);
        typeface_material = Utility.getThemeIcons(mParent);
        typeface_regular = Utility.getOswaldRegular(mParent);
        // Both tab underlines get the theme colour; only one is made visible at a time by the tab
        // handlers.
        view_notifications.setBackgroundColor(StyleUtils.getThemeColor(mParent));
        view_trainer_Chat.setBackgroundColor(StyleUtils.getThemeColor(mParent));
        trainerChatModels = new ArrayList<>();
        tv_notifications.setTextColor(StyleUtils.getThemeColor(mParent));
        mParent.img_menu_open.setVisibility(View.GONE);
        mParent.layout_dash_board_footer.setVisibility(View.GONE);
        mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        tv_name_header.setTypeface(typeface_light);
        tv_no_data.setTypeface(typeface_light);
        iv_no_data.setTypeface(typeface_material);
        tv_notifications.setTypeface(typeface_regular);
        tv_trainer_Chat.setTypeface(typeface_light);
        listView.setVisibility(View.VISIBLE);
        grid_view.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        // Opens the swipe menu of row 0 at start; it has an effect only once setDataToList has set
        // a menu creator and adapter.
        listView.smoothOpenMenu(0);
        setDataToList();
        ConfigurationsModel configurationsModel = ConfigurationUtils.getConfig(mParent);
        // The tab bar and trainer grid area are shown only when the configuration contains the
        // TRAINERPORTAL widget; otherwise only the notification list is usable.
        boolean isTRAINERPORTAL = Utility.isWidgetThere(configurationsModel, "TRAINERPORTAL");
        if (isTRAINERPORTAL) {
            ll_full_layout.setVisibility(View.VISIBLE);
        } else {
            ll_full_layout.setVisibility(View.GONE);
        }

        if (configurationsModel != null) {
            // The background image is loaded only when a secondary image is configured;
            // R.drawable.home_splash is passed along to the loader.
            if (!Utility.isValueNullOrEmpty(configurationsModel.getSECONDARYIMAGE())) {
                UImageLoader.setProfilePicture(img_bg, configurationsModel.getSECONDARYIMAGE(),
                        null, R.drawable.home_splash);
            }
        }
    }

    @OnClick(R.id.tv_notifications)
    void navigateNotifications() {
        if (mNotificationModels != null && (mNotificationModels.size() > 0)) {
            listView.setVisibility(View.VISIBLE);
            grid_view.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
        } else {
            grid_view.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(Utility.getResourcesString(mParent, R.string.txt_no_notifications_found));
        }
        view_notifications.setVisibility(View.VISIBLE);
        view_trainer_Chat.setVisibility(View.GONE);
        tv_notifications.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_trainer_Chat.setTextColor(ContextCompat.getColor(mParent, R.color.white));
    }

    @OnClick(R.id.tv_trainer_Chat)
    void navigateTrainerChat() {
        listView.setVisibility(View.GONE);
        grid_view.setVisibility(View.VISIBLE);
        view_notifications.setVisibility(View.GONE);
        view_trainer_Chat.setVisibility(View.VISIBLE);
        tv_notifications.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        tv_trainer_Chat.setTextColor(StyleUtils.getThemeColor(mParent));
        // A non-empty list means at least one page has arrived, so the adapter is rebuilt over it
        // without a network call.
        if (trainerChatModels.size() > 0) {
            ll_no_data.setVisibility(View.GONE);
            setTrainersChatDataToGridView();
        } else {
            if (Utility.isNetworkAvailable(getActivity())) {
                getTrainersChatList();
            } else {
                // With no network the request is not made and a settings dialog is shown;
                // trainerChatModels stays empty, so the next tap on the tab tries again.
                Dialog dialog = Utility.showSettingDialog(mParent, Utility.getResourcesString(getActivity(), R.string.str_cd),
                        Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1);
                dialog.show();
            }
        }
    }

    /**
     * Starts a GET for the current page; the parsed TrainerChatModel is delivered to onComplete
     * through this fragment as the IAsyncCaller.
     */
    private void getTrainersChatList() {
        TrainerChatParser trainerChatParser = new TrainerChatParser();
        // The path carries the page size of 10 and the page number. The results come sorted
        // by unread message count.
        String url = APIUrls.HOME_URL + Constants.APP_ID + "/profile/" + PrefsHelper.getProfileId(mParent) + "/instructors/" +
                "10" + "/" + page + "?sort=unreadmessages";
        // Set before the task starts so the scroll listener does not send a second request for the
        // same page; onComplete clears it.
        isLoading = true;
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait),
                true, url, null, APIConstants.REQUEST_TYPE.GET, this, trainerChatParser));
    }

    @OnClick(R.id.iv_tool_back)
    void backNavigation() {
        mParent.onBackPressed();
    }


    /**
     * Loads every stored notification and builds the list with its swipe menu, or shows the bell
     * icon and no-notifications message when there are none.
     */
    private void setDataToList() {
        mNotificationModels = new ArrayList<>();
        // Reads through a new data source of its own, not the db field, so loading works even
        // before the field is set.
        NotificationDataSource db = new NotificationDataSource(mParent);
        mNotificationModels = db.selectAll();
        if (mNotificationModels != null && (mNotificationModels.size() > 0)) {
            ll_no_data.setVisibility(View.GONE);
            notificationsAdapter = new NotificationsAdapter(mParent, mNotificationModels);
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {

                    // Each row gets a single menu item, so onMenuItemClick only ever sees index 0
                    // for a real tap.
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                    // Width is 80 dp turned into pixels for the current screen density.
                    deleteItem.setWidth(dp2px(80));
                    // set a icon
                    deleteItem.setIcon(R.drawable.profile_delete_icon);
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);


                }
            };

            // set creator
            listView.setMenuCreator(creator);
            listView.setAdapter(notificationsAdapter);
            // show the swipe-to-delete intro only until it has been dismissed once

            if (Utility.isValueNullOrEmpty(PrefsHelper.getSharedPrefStringData(mParent, "ISNOTIFICATIONSFIRSTTIME"))) {
                notificationIntroScreenOverlayDialog(mParent);
            }
            // The menu listener and creator are set only when notifications exist; an empty list
            // has no swipe menu.
            listView.setOnMenuItemClickListener(this);
            listView.smoothOpenMenu(0);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(Utility.getResourcesString(mParent, R.string.txt_no_notifications_found));
            iv_no_data.setTextColor(StyleUtils.getThemeColor(mParent));
            iv_no_data.setTypeface(Utility.getFontAwesomeWebFont(mParent));
            iv_no_data.setText(Utility.getResourcesString(mParent, R.string.bell_icon));
        }
    }

    /**
     * Converts density-independent pixels to whole pixels; for example 80 dp at a density of 2.0
     * gives 160.0, and the int cast truncates any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // delete
                if (db != null) {
                    // position indexes mNotificationModels, which holds what the adapter was last
                    // given by setDataToList or a previous delete.
                    NotificationModel notificationModel = mNotificationModels.get(position);
                    db.delete(notificationModel.getId());

                    mNotificationModels = db.selectAll();
                    if (mNotificationModels != null && (mNotificationModels.size() > 0)) {
                        notificationsAdapter.updateAdapter(mNotificationModels);
                    } else {
                        listView.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText(Utility.getResourcesString(mParent, R.string.txt_no_notifications_found));
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The trainers' grid shares this listener: a trainer opens the chat with that trainer.
        if (adapterView == grid_view) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("INSTRUCTOR", (TrainerChatModel) adapterView.getAdapter().getItem(position));
            Utility.navigateDashBoardFragment(new TrainersChatFragment(), TrainersChatFragment.TAG, bundle, mParent);
            return;
        }
        // Any tap not on the grid is a notification row, so the item is cast to NotificationModel.
        NotificationModel mNotificationModel = (NotificationModel) adapterView.getAdapter().getItem(position);

        if (db != null) {
            // Stores "true" for the tapped notification's id and refreshes the adapter from the
            // database before acting on its category.
            db.update(mNotificationModel.getId(), "true");
            notificationsAdapter.updateAdapter(db.selectAll());
        }
        // Category is matched ignoring case. "feedback" opens the rating dialog, "web" opens the
        // notification's URL and title in WebViewFragment, and any other category only gets the
        // update above.
        if (!Utility.isValueNullOrEmpty(mNotificationModel.getCategory()) && mNotificationModel.getCategory().equalsIgnoreCase("feedback")) {
            showRateTrainerDialog(mNotificationModel);
        } else if (!Utility.isValueNullOrEmpty(mNotificationModel.getCategory()) && mNotificationModel.getCategory().equalsIgnoreCase("web")) {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.WEB_VIEW_URL, mNotificationModel.getUrl());
            bundle.putString(Constants.WEB_VIEW_TITLE, mNotificationModel.getTitle());
            Utility.navigateDashBoardFragment(new WebViewFragment(), WebViewFragment.TAG, bundle, mParent);
        }
    }


    /**
     * Builds a full-screen, transparent-backed dialog for rating a class. Back cancels it, but
     * outside taps do not. Rate sends the stars and comment to the server, and the thank-you panel
     * appears when onComplete reports success.
     */
    void showRateTrainerDialog(final NotificationModel mNotificationModel) {
        final Dialog mDialog = new Dialog(mParent);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_rate_trainer);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);

        ImageView img_instructor = mDialog.findViewById(R.id.img_instructor);
        StyleUtils.applyThemeColorToBackground(mParent, img_instructor);
        TextView tv_name = mDialog.findViewById(R.id.tv_name);
        // Kept in fields rather than locals because onComplete swaps these two panels after the
        // server answers; opening another dialog replaces them.
        sv_top = mDialog.findViewById(R.id.sv_top);
        ll_bottom = mDialog.findViewById(R.id.ll_bottom);
        TextView tv_close_icon = mDialog.findViewById(R.id.tv_close_icon);
        TextView tv_give_your_instructor_some_stars = mDialog.findViewById(R.id.tv_give_your_instructor_some_stars);
        final TextView tv_instructor_name = mDialog.findViewById(R.id.tv_instructor_name);
        final TextView edt_let_us_know_your_thoughts = mDialog.findViewById(R.id.edt_let_us_know_your_thoughts);
        final RatingBar rating_bar = mDialog.findViewById(R.id.rating_bar);

        // In a RatingBar's LayerDrawable, layer 2 is the filled progress, tinted with the full
        // theme colour, and layer 1 is the secondary progress, tinted at half alpha.
        LayerDrawable stars = (LayerDrawable) rating_bar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(StyleUtils.getThemeColor(mParent),
                PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(StyleUtils.getThemeColor(getContext(), StyleUtils.FIFTY_PERCENT_ALPHA),
                PorterDuff.Mode.SRC_ATOP);

        android.widget.Button btn_rate = mDialog.findViewById(R.id.btn_rate);
        StyleUtilsKt.applyStyling(btn_rate);
        android.widget.Button btn_not_now = mDialog.findViewById(R.id.btn_not_now);
        tv_name.setTypeface(typeface_light);
        tv_close_icon.setTypeface(Utility.getMaterialIconsRegular(mParent));
        tv_close_icon.setTypeface(Utility.getThemeIcons(mParent));
        tv_give_your_instructor_some_stars.setTypeface(typeface_regular);
        tv_instructor_name.setTypeface(typeface_regular);
        edt_let_us_know_your_thoughts.setTypeface(typeface_light);
        ImageView iv_dialog_name_success = mDialog.findViewById(R.id.iv_dialog_name_success);
        TextView tv_dialog_thanks_success = mDialog.findViewById(R.id.tv_dialog_thanks_success);
        // The success tick is tinted with the theme colour using SRC_IN, which keeps the icon's
        // shape and replaces its colour.
        Drawable img = AppCompatResources.getDrawable(mParent, R.drawable.icon_right_mark);
        img.setColorFilter(new PorterDuffColorFilter(StyleUtils.getThemeColor(mParent), PorterDuff.Mode.SRC_IN));
        iv_dialog_name_success.setImageDrawable(img);
        tv_dialog_thanks_success.setTypeface(typeface_light);
        tv_dialog_thanks_success.setTextColor(StyleUtils.getThemeColor(mParent));
        btn_not_now.setTypeface(typeface_regular);

        // Builds the heading from whichever parts exist: class "Spin" with instructor "J" gives
        // "Spin with J", instructor only gives " with J", class only gives "Spin".
        String classAndInstructor = "";
        if (!Utility.isValueNullOrEmpty(mNotificationModel.getClass_name())) {
            classAndInstructor = mNotificationModel.getClass_name();
        }

        if (!Utility.isValueNullOrEmpty(mNotificationModel.getInstructor_name())) {
            classAndInstructor = classAndInstructor + " with " + mNotificationModel.getInstructor_name();
        }

        tv_instructor_name.setText(classAndInstructor);
        btn_not_now.setBackgroundColor(StyleUtils.getThemeColor(getContext(), StyleUtils.TEN_PERCENT_ALPHA));
        btn_not_now.setTextColor(StyleUtils.getThemeFontColor(mParent));


        tv_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        btn_not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        // The hint changes only while the comment box is empty. A rating above 0 asks what could
        // have been better, and a rating of 0 restores the general prompt.
        rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (Utility.isValueNullOrEmpty(edt_let_us_know_your_thoughts.getText().toString())) {
                    if (rating_bar.getRating() > 0) {
                        edt_let_us_know_your_thoughts.setHint(Utility.getResourcesString(mParent, R.string.str_what_could_have_been_better));
                    } else {
                        edt_let_us_know_your_thoughts.setHint(Utility.getResourcesString(mParent, R.string.let_us_know_your_thoughts));
                    }

                }
            }
        });

        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A comment is required, judged after trimming spaces; the star rating is sent as
                // it stands, even 0.
                if (!Utility.isValueNullOrEmpty(edt_let_us_know_your_thoughts.getText().toString().trim())) {
                    String commentStr = edt_let_us_know_your_thoughts.getText().toString().trim();

                    if (Utility.isNetworkAvailable(mParent)) {
                        // The appointment id may be empty; submitRatingData then falls back to the
                        // primary location as recipient.
                        submitRatingData(rating_bar.getRating(), commentStr, mNotificationModel.getAppointmentid());
                    } else {
                        Dialog dialog = Utility.showSettingDialog(mParent,
                                Utility.getResourcesString(mParent, R.string.no_internet_msg), Utility.getResourcesString(mParent,
                                        R.string.no_internet_title),
                                1);
                        dialog.show();
                    }
                } else {
                    Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.err_enter_your_thoughts));
                }
            }
        });

        mDialog.show();
    }


    @Override
    public void onComplete(Model model) {
        isLoading = false;
        if (model != null) {
            if (model instanceof TrainerChatModel) {

                TrainerChatModel mTrainerChatModel = (TrainerChatModel) model;
                // No trainers held yet, so this is treated as the first page: it either fills the
                // grid or shows the no-trainees message.
                if (trainerChatModels == null || trainerChatModels.size() == 0) {
                    if (mTrainerChatModel.getTrainerChatModels() != null && (mTrainerChatModel.getTrainerChatModels().size() != 0)) {
                        grid_view.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                        if (trainerChatModels == null) {
                            trainerChatModels = new ArrayList<>();
                        }
                        trainerChatModels.addAll(mTrainerChatModel.getTrainerChatModels());
                        if (mTrainerChatModel.getTrainerChatModels() != null) {
                            // A first page with fewer than 10 trainers, the page size in the URL,
                            // means there is nothing more to fetch, so paging stops.
                            if (mTrainerChatModel.getTrainerChatModels().size() < 10) {
                                endScroll = true;
                            }
                        }
                        // The adapter is built only once; it wraps trainerChatModels itself, so
                        // later appends reach it through notifyDataSetChanged.
                        if (trainersChatAdapter == null) {
                            setTrainersChatDataToGridView();
                        }
                    } else {
                        grid_view.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText(Utility.getResourcesString(mParent, R.string.txt_no_trainees_found));
                    }
                } else {
                    // Later pages: endScroll is reset here and set again only if the page comes
                    // back empty.
                    if (trainerChatModels != null && (trainerChatModels.size() > 0)) {
                        grid_view.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                        endScroll = false;
                        if (mTrainerChatModel.getTrainerChatModels() != null && (mTrainerChatModel.getTrainerChatModels().size() > 0)) {
                            // A page whose first INSTRUCTORID matches, by ==, that of the first
                            // trainer already held is not appended, so page 1 arriving again does
                            // not duplicate the grid.
                            if (!(trainerChatModels.get(0).getINSTRUCTORID() == mTrainerChatModel.getTrainerChatModels().get(0).getINSTRUCTORID())) {
                                trainerChatModels.addAll(mTrainerChatModel.getTrainerChatModels());
                                if (trainersChatAdapter == null) {
                                    setTrainersChatDataToGridView();
                                } else {
                                    trainersChatAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // An empty later page sets endScroll, so scrolling to the bottom no
                            // longer sends requests.
                            endScroll = true;
                        }
                    }
                }
            } else if (model instanceof SubmitRatingModel) {
                // Result of submitRatingData. On success the dialog stored in sv_top and ll_bottom
                // switches from the form to the thank-you panel; otherwise the server message is
                // shown.
                SubmitRatingModel mSubmitRatingModel = (SubmitRatingModel) model;
                if (mSubmitRatingModel.isSuccess()) {
                    sv_top.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    Utility.showCustomOKOnlyDialog(mParent, mSubmitRatingModel.getMessage());
                }
            }
        }
    }

    /**
     * Attaches a new adapter over the shared trainerChatModels list. It routes grid taps to
     * onItemClick and sets the scroll listener that loads further pages.
     */
    private void setTrainersChatDataToGridView() {
        trainersChatAdapter = new TrainersChatAdapter(mParent, trainerChatModels);
        grid_view.setAdapter(trainersChatAdapter);
        // The same listener serves the notification list, so onItemClick checks which view sent
        // the tap.
        grid_view.setOnItemClickListener(this);
        grid_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // This is true when the last row is on screen, e.g. 10 items with 4 visible from
                // index 6 (6 + 4 = 10). onScroll can fire many times at that point; page advances
                // and a request goes out only when no page is on its way and endScroll is not set.
                if (totalItemCount == (firstVisibleItem + visibleItemCount) && !endScroll && !isLoading) {
                    if (Utility.isNetworkAvailable(getActivity())) {
                        // The page number in the URL path starts at 1 and is raised
                        // before the request, so the first scroll to the end asks for page 2.
                        page += 1;
                        getTrainersChatList();
                    } else {
                        // Offline at the bottom of the grid, page is not raised, so the same page
                        // is asked for once the network returns.
                        Dialog dialog = Utility.showSettingDialog(mParent, Utility.getResourcesString(getActivity(), R.string.str_cd),
                                Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1);
                        dialog.show();
                    }

                }
            }
        });
    }

    /**
     * Posts the feedback as JSON with the rating as a string, for example 4.0f becomes "4.0".
     * FEEDBACKID is "0" and TYPE is "LOCATION". The result comes back to onComplete as a
     * SubmitRatingModel.
     */
    private void submitRatingData(float rating, String comment, String appointmentId) {
        JSONObject submitRatingJsonObject = null;
        try {
            submitRatingJsonObject = new JSONObject();
            submitRatingJsonObject.put("FEEDBACKID", "0");
            submitRatingJsonObject.put("RATING", rating + "");
            submitRatingJsonObject.put("COMMENT", comment);
            submitRatingJsonObject.put("TYPE", "LOCATION");
            submitRatingJsonObject.put("PROFILEID", PrefsHelper.getProfileId(mParent));
            // RECIPIENTID is the appointment id when present, otherwise the primary location id.
            if (!Utility.isValueNullOrEmpty(appointmentId)) {
                submitRatingJsonObject.put("RECIPIENTID", appointmentId);
            } else {
                submitRatingJsonObject.put("RECIPIENTID", LocationUtils.getPrimaryLocationId(mParent));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        final String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/feedback";
        SubmitRatingParser submitRatingParser = new SubmitRatingParser();
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait),
                true, url, submitRatingJsonObject, APIConstants.REQUEST_TYPE.POST, this, submitRatingParser));
    }

    /**
     * Shows a full-screen overlay explaining swipe-to-delete, with the delete icon and arrow
     * tinted in the theme colour. A tap anywhere on ll_main closes it.
     */
    private void notificationIntroScreenOverlayDialog(final DashboardActivity mParent) {
        final Dialog mDialog = new Dialog(mParent, R.style.style_new_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_notification_intro_layout);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        ImageView iv_delete = mDialog.findViewById(R.id.iv_delete);
        Drawable img = AppCompatResources.getDrawable(mParent, R.drawable.profile_delete_icon);
        // SRC_IN recolours the whole icon with the theme colour while keeping its transparency.
        img.setColorFilter(new PorterDuffColorFilter(StyleUtils.getThemeColor(mParent), PorterDuff.Mode.SRC_IN));
        iv_delete.setImageDrawable(img);
        LinearLayout ll_main = mDialog.findViewById(R.id.ll_main);
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        ImageView iv_arrow = mDialog.findViewById(R.id.iv_arrow);
        Drawable upArrowDrawable = AppCompatResources.getDrawable(mParent, R.drawable.up_arrow_icon);
        upArrowDrawable.setColorFilter(new PorterDuffColorFilter(StyleUtils.getThemeColor(mParent), PorterDuff.Mode.SRC_IN));
        iv_arrow.setImageDrawable(upArrowDrawable);

        TextView notificationMessage = mDialog.findViewById(R.id.tv_msg);
        notificationMessage.setTypeface(typeface_regular);
        notificationMessage.setTextColor(StyleUtils.getThemeColor(mParent));

        // The flag is saved on any dismissal, by tap or back, so the check in setDataToList finds
        // it set and the overlay is not shown again.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PrefsHelper.setSharedPrefData(mParent, "ISNOTIFICATIONSFIRSTTIME", "ISNOTIFICATIONSFIRSTTIME");
            }
        });
        mDialog.show();
    }
}
