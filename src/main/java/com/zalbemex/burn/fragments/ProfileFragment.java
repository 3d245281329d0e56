/*
 * Runs the member profile screen inside the dashboard activity. It shows the member's name and
 * picture, up to two stat circles, and four tabs: upcoming classes, past classes, statistics and
 * an embedded web page. Every server call is a ServerJSONAsyncTask that reports back to
 * onComplete. onComplete tells the responses apart by the model type each parser produced, patches
 * the shared list_model and redraws the circles. The configuration's widget list decides which
 * circles, links and tabs appear, so setWidgetsVisibility must fill the link fields before the
 * widget loop in initUi copies them. Past classes come from a paged view model whose live data is
 * observed once, when the root view is first built.
 */
package com.zalbemex.burn.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.CameraActivity;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.activities.SplashActivity;
import com.zalbemex.burn.adapters.PastClassesAdapter;
import com.zalbemex.burn.adapters.ProfileUpcomingClassAdapter;
import com.zalbemex.burn.analytics.AnalyticsManager;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.camera.ImageUtility;
import com.zalbemex.burn.customviews.CircleTransform;
import com.zalbemex.burn.customviews.CircularImageViewNew;
import com.zalbemex.burn.customviews.CustomProgressDialog;
import com.zalbemex.burn.db.ScheduleModelDataSource;
import com.zalbemex.burn.interfaces.IDeleteClassCallBack;
import com.zalbemex.burn.models.CheckinsModel;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.CreditsRemainingModel;
import com.zalbemex.burn.models.FavoritesModel;
import com.zalbemex.burn.models.HomeScreenModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.RecentPointsModel;
import com.zalbemex.burn.models.RidesModel;
import com.zalbemex.burn.models.ScheduleDateListModel;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.models.TopThreeDaysModel;
import com.zalbemex.burn.models.TopThreeFavInstructorModel;
import com.zalbemex.burn.models.TopThreeFavNameAndTimeModel;
import com.zalbemex.burn.models.UpdateImageModel;
import com.zalbemex.burn.models.WidgetsModel;
import com.zalbemex.burn.parser.CheckinsParser;
import com.zalbemex.burn.parser.CreditsRemaingParser;
import com.zalbemex.burn.parser.FavoritesParser;
import com.zalbemex.burn.parser.HomeScreenParser;
import com.zalbemex.burn.parser.RecentPointsParser;
import com.zalbemex.burn.parser.RidesParser;
import com.zalbemex.burn.parser.ScheduleDateListParser;
import com.zalbemex.burn.parser.UpdateImageParser;
import com.zalbemex.burn.permissions.AppPermissions;
import com.zalbemex.burn.repository.PastClassesRepository;
import com.zalbemex.burn.tooltip.ToolTip;
import com.zalbemex.burn.tooltip.ToolTipLayout;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.CalendarUtils;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.SchedulingSystemHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.UrlValidation;
import com.zalbemex.burn.viewmodels.PastClassesViewModel;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * A simple {@link Fragment} subclass.
 */
@Instrumented
public class ProfileFragment extends Fragment implements IAsyncCaller, IDeleteClassCallBack {

    /**
     * Fully qualified class name, usable as this fragment's tag when it is placed in the
     * dashboard.
     */
    public static final String TAG = ProfileFragment.class.getName();
    /**
     * Size of the arrow that the account-menu tooltip draws toward its anchor, passed straight to
     * the tooltip builder.
     */
    private static final int POINTER_SIZE = 20;
    @BindView(R.id.iv_profile_pic)
    CircularImageViewNew iv_profile_pic;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.tv_profile)
    TextView tv_profile;
    @BindView(R.id.txt_profile_camera)
    TextView txt_profile_camera;
    @BindView(R.id.tv_menu)
    TextView tv_menu;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_upcoming_classes)
    TextView tv_upcoming_classes;
    @BindView(R.id.tv_favorites)
    TextView tv_favorites;
    @BindView(R.id.tv_buy_more_credits)
    TextView tv_buy_more_credits;
    @BindView(R.id.tv_refer_a_friend)
    TextView tv_refer_a_friend;
    @BindView(R.id.tv_credits)
    TextView tv_credits;
    @BindView(R.id.tv_no_of_credits)
    TextView tv_no_of_credits;
    @BindView(R.id.tv_points)
    TextView tv_points;
    @BindView(R.id.tv_no_of_points)
    TextView tv_no_of_points;
    @BindView(R.id.view_upcoming_classes)
    View view_upcoming_classes;
    @BindView(R.id.view_favorites)
    View view_favorites;
    @BindView(R.id.ll_credits)
    LinearLayout ll_credits;
    @BindView(R.id.ll_points)
    LinearLayout ll_points;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_upcoming_class)
    LinearLayout ll_upcoming_class;
    @BindView(R.id.ll_favorites)
    LinearLayout ll_favorites;
    @BindView(R.id.tv_fitness)
    TextView tv_fitness;
    @BindView(R.id.view_fitness)
    View view_fitness;
    @BindView(R.id.rl_fitness)
    RelativeLayout rl_fitness;
    /**
     * Upcoming-classes list with sticky headers. Its adapter is created once in setDataToList and
     * afterwards only notified of changes.
     */
    @BindView(R.id.list)
    StickyListHeadersListView list;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.iv_no_data)
    TextView iv_no_data;
    /**
     * Today's date as returned by Utility.getCurrentDate. It is refreshed on every
     * processListDataWithDate call and compared with each class start to set that class's today
     * flag.
     */
    private String mCurrentDate = "";
    @BindView(R.id.tooltip_container)
    ToolTipLayout tooltip_container;
    /**
     * Stat-circle entries in display order. Credits is always inserted at index 0 and every other
     * kind is appended. displayProfileCircles draws index 0 in the credits slot and indexes 1 and
     * 2 in the points slot, so the order of this list decides what each slot shows.
     */
    private ArrayList<ProfileCirclesModel> list_model;
    /**
     * Progress dialog created each time the fitness tab loads a page, and dismissed from
     * WebClient.onPageFinished.
     */
    private CustomProgressDialog progress;
    @BindView(R.id.web_view_fitness)
    WebView web_view_fitness;

    /**
     * Parsed in initUi from the HOMESCREENDATA preference. It stays null when that preference is
     * empty.
     */
    private HomeScreenModel mHomeScreenModel;

    /**
     * Bitmap decoded from the picked photo in onActivityResult. When the upload's UpdateImageModel
     * arrives, onComplete encodes it into the NEW_IMAGE preference and copies it to the
     * dashboard's images, so it has to be set before the upload is started.
     */
    private Bitmap mBitmap;
    private Uri photoUri;

    /**
     * Latest upcoming-classes response. setDataToList appends the local database rows to its list,
     * and processListDataWithDate then sorts that same list in place.
     */
    private ScheduleDateListModel scheduleDateListModel;
    private ArrayList<ScheduleDateModel> scheduleDateModelsNew;

    /**
     * Root view kept across view recreation. Once it is set, onCreateView returns it unchanged, so
     * binding, observers and adapters are set up only for the first view.
     */
    private View rootView;
    /**
     * Link targets and titles copied from the configuration's widgets by setWidgetsVisibility. The
     * link fields with empty defaults keep them for widgets that are not configured; the titles
     * and the refer link stay null in that case.
     */
    private String mFitnessUrl = "", mFitnessFinalUrl = "", mBuyCreditsUrl = "", mCreditUrl = "", mPointsUrl = "",
            mCheckinHistoryUrl = "", mPointsTitle, mCheckinHistoryTitle, mReferUrl;

    private DashboardActivity mParent;
    private ConfigurationsModel mConfigurationsModel;
    private Typeface mSimpleLineIconTypeface;
    private Typeface mOswaldRegularTypeface, mOswaldLightTypeface;

    /**
     * This exact list instance is handed to the upcoming-classes adapter. setDataToList therefore
     * clears and refills it rather than replacing it, so the adapter keeps seeing the current
     * data.
     */
    private List<ScheduleDateModel> mUpcomingClasses = new ArrayList<>();

    @BindView(R.id.pastClasses)
    RelativeLayout pastClassesLayout;

    @BindView(R.id.viewPastClasses)
    View pastClassesHighlightView;

    @BindView(R.id.pastClassesTab)
    TextView pastClassesTextView;

    @BindView(R.id.pastClassesEmptyPlaceHolderView)
    LinearLayout pastClassesEmptyPlaceHolderView;

    @BindView(R.id.pastClassesEmptyPlaceHolderIcon)
    TextView pastClassesEmptyPlaceHolderIcon;

    @BindView(R.id.pastClassesEmptyPlaceHolderText)
    TextView pastClassesEmptyPlaceHolderText;

    /**
     * Filled from getViewModel in onCreateView. The tab handlers, the swipe listener and the
     * adapter's retry callback all read it afterwards.
     */
    private PastClassesViewModel mPastClassesViewModel;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView.LayoutManager mPastClassesManager;

    @BindView(R.id.pastClassesRecyclerView)
    RecyclerView pastClassesRecyclerView;

    /**
     * Created at most once, guarded on null in onCreateView. Its retry callback asks the view
     * model to refresh.
     */
    private PastClassesAdapter mPastClassesViewAdapter;

    private ProfileUpcomingClassAdapter mUpcomingClassesAdapter;

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Static handle to the delete-class callback, returned by getInstance. It is null until the
     * first onCreate, and each later onCreate replaces it with the newest instance.
     */
    private static IDeleteClassCallBack iDeleteClassCallBack;

    /**
     * Casts the host to DashboardActivity, so this fragment only works inside that activity; the
     * cast throws for any other host. It also sets the dashboard status bar, registers the static
     * callback and loads the configuration that initUi and every widget step read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
        iDeleteClassCallBack = this;
        mConfigurationsModel = ConfigurationUtils.getConfig(mParent);
    }

    /**
     * Returns the cached view model if there is one. Otherwise the provider scoped to this
     * fragment returns the instance it already holds or builds one through the factory, so the
     * same view model outlives view recreation.
     */
    private PastClassesViewModel getViewModel() {
        if(mPastClassesViewModel != null) return mPastClassesViewModel;
        PastClassesViewModelFactory factory = new PastClassesViewModelFactory(getContext());
        return ViewModelProviders.of(this, factory).get(PastClassesViewModel.class);
    }

    /**
     * Builds the past-classes view model on top of a repository made from the given context.
     */
    private static class PastClassesViewModelFactory implements ViewModelProvider.Factory {
        private Context context;

        public PastClassesViewModelFactory(Context context) {
            super();
            this.context = context;
        }

        /**
         * Ignores the requested class and always returns a PastClassesViewModel behind an
         * unchecked cast. The factory therefore only serves requests for that one class.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // A new repository is made for each creation. The provider calls create only when it
            // holds no instance for this fragment yet.
            PastClassesRepository repository = new PastClassesRepository(context);
            return (T) new PastClassesViewModel(repository);
        }
    }

    /**
     * Lets other screens reach the current profile fragment as a delete-class callback. Calling
     * getUpComing on it reloads the upcoming classes.
     */
    public static IDeleteClassCallBack getInstance() {
        return iDeleteClassCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment comes back from the back stack, the cached view is reused as it is.
        // Only the dashboard's menu button needs to be shown again, because everything below was
        // already bound and observed.
        if (rootView != null) {
            mParent.img_menu_open.setVisibility(View.VISIBLE);
            return rootView;
        }
        list_model = new ArrayList<>();
        rootView = inflater.inflate(R.layout.fragment_profile_new, container, false);
        // Binding must come before initUi, because initUi styles and fills the bound views right
        // away.
        ButterKnife.bind(this, rootView);
        initUi();

        // Turns autofill off for the upcoming list on API 26 and later, where the setting exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            list.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }

        // The observers below use the fragment itself as lifecycle owner. Because the view is
        // cached, they are registered only on the first build.
        mPastClassesViewModel = getViewModel();
        // Each new paged list of past classes is handed to the adapter, which diffs it against the
        // previous one.
        mPastClassesViewModel.getPastClasses().observe(this, pagedList -> mPastClassesViewAdapter.submitList(pagedList));
        // The empty placeholder is shown only while the past-classes list is visible, so a late
        // result never covers another tab. A true value hides it. Any result also stops the
        // pull-to-refresh spinner.
        mPastClassesViewModel.isPastClassesAvailable().observe(this, isPastClassesAvailable -> {
            if (isPastClassesAvailable != null && isPastClassesAvailable) {
                pastClassesEmptyPlaceHolderView.setVisibility(View.GONE);
            } else if (pastClassesRecyclerView.getVisibility() == View.VISIBLE){
                pastClassesEmptyPlaceHolderView.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setRefreshing(false);
        });

        // An error shows a short toast and stops the spinner. A false or null value changes
        // nothing.
        mPastClassesViewModel.isApiError().observe(this, isApiError -> {
            if (isApiError != null && isApiError) {
                Toast.makeText(getActivity(), R.string.past_classes_generic_error, Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // A vertical linear layout for the past-classes list, set again on every first build of
        // the view.
        mPastClassesManager = new LinearLayoutManager(getContext());
        pastClassesRecyclerView.setLayoutManager(mPastClassesManager);
        if(mPastClassesViewAdapter == null) {
            // The adapter takes a Kotlin function type returning Unit, so the lambda must end with
            // Unit.INSTANCE. Its retry reloads the past classes through the view model.
            mPastClassesViewAdapter = new PastClassesAdapter(() -> {
                mPastClassesViewModel.refresh();
                return Unit.INSTANCE;
            });
            pastClassesRecyclerView.setAdapter(mPastClassesViewAdapter);
        }

        // Pulling to refresh reloads past classes. The spinner is stopped by the availability or
        // error observers above.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPastClassesViewModel.refresh();
            }
        });

        // Pull-to-refresh starts disabled. showPastClasses turns it on, and every other tab turns
        // it off again, so the gesture only works on the past-classes tab.
        swipeRefreshLayout.setEnabled(false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dashboard footer is made visible only when the global flag is set; otherwise its
        // visibility is left as it was.
        if (Constants.ISVISIBLEFOOTER) {
            mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);
        }
        // Highlights the profile icon in the dashboard's bottom bar.
        mParent.setBottomIconsColor("profile");

        // Rereads the stored first and last name on every resume, so a name saved to preferences
        // while another screen was shown appears here. The two parts are joined with one space.
        String mFirstName = PrefsHelper.getSharedPrefStringData(mParent, "PROFILE_FIRST_NAME");
        String mLastName = PrefsHelper.getSharedPrefStringData(mParent, "PROFILE_LAST_NAME");

        String fullName = mFirstName + " " + mLastName;

        tv_name.setText(fullName);
    }

    private void initUi() {
        // The secondary image from the configuration becomes the header background only when one
        // is configured, with the splash drawable as fallback.
        if (!Utility.isValueNullOrEmpty(mConfigurationsModel.getSECONDARYIMAGE())) {
            UImageLoader.setProfilePicture(img_bg, mConfigurationsModel.getSECONDARYIMAGE(), null, R.drawable.home_splash);
        }
        // Cached home-screen JSON, parsed only when the preference holds something.
        String mHomeScreenData = PrefsHelper.getSharedPrefStringData(mParent, "HOMESCREENDATA");
        if (!Utility.isValueNullOrEmpty(mHomeScreenData)) {
            mHomeScreenModel = (HomeScreenModel) new HomeScreenParser().parseResponse(mHomeScreenData, mParent);
        }
        mParent.img_menu_open.setVisibility(View.VISIBLE);
        mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));

        // Local typeface used for styling below. It is stored into the field of the same name once
        // styling is done, so the logout dialog and the favorites rows can use it later.
        Typeface mOswaldRegularTypeface = Utility.getOswaldRegular(mParent);

        tv_profile.setTypeface(mOswaldRegularTypeface);
        tv_menu.setTypeface(Utility.getSimpleLineIcons(mParent));

        tv_no_data.setTypeface(mOswaldRegularTypeface);
        iv_no_data.setTypeface(Utility.getThemeIcons(mParent));
        iv_no_data.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_no_of_credits.setTypeface(mOswaldRegularTypeface);
        tv_buy_more_credits.setTypeface(mOswaldRegularTypeface);
        tv_refer_a_friend.setTypeface(mOswaldRegularTypeface);
        tv_credits.setTypeface(mOswaldRegularTypeface);
        tv_no_of_points.setTypeface(mOswaldRegularTypeface);
        tv_points.setTypeface(mOswaldRegularTypeface);
        tv_upcoming_classes.setTypeface(mOswaldRegularTypeface);
        tv_favorites.setTypeface(mOswaldRegularTypeface);
        tv_fitness.setTypeface(mOswaldRegularTypeface);
        pastClassesTextView.setTypeface(mOswaldRegularTypeface);

        txt_profile_camera.setTypeface(Utility.getThemeIcons(getActivity()));
        txt_profile_camera.setBackground(Utility.getCircleThemeColorForProfile(getActivity()));

        // Theme colour for the active tab label, tab underlines, action links and stat counts.
        int color = StyleUtils.getThemeColor(mParent);

        tv_upcoming_classes.setTextColor(color);
        view_upcoming_classes.setBackgroundColor(color);
        pastClassesHighlightView.setBackgroundColor(color);
        view_favorites.setBackgroundColor(color);
        view_fitness.setBackgroundColor(color);
        tv_buy_more_credits.setTextColor(color);
        tv_refer_a_friend.setTextColor(color);
        tv_no_of_credits.setTextColor(color);
        tv_no_of_points.setTextColor(color);
        StyleUtils.applyThemeColorToBackground(mParent, iv_profile_pic);

        pastClassesEmptyPlaceHolderText.setTypeface(mOswaldRegularTypeface);
        pastClassesEmptyPlaceHolderIcon.setTypeface(Utility.getThemeIcons(mParent));
        pastClassesEmptyPlaceHolderIcon.setTextColor(StyleUtils.getThemeColor(mParent));

        String mFirstName = PrefsHelper.getSharedPrefStringData(mParent, "PROFILE_FIRST_NAME");
        String mLastName = PrefsHelper.getSharedPrefStringData(mParent, "PROFILE_LAST_NAME");

        String fullName = mFirstName + " " + mLastName;

        tv_name.setTypeface(mOswaldRegularTypeface);
        tv_name.setText(fullName);

        // The Base64 PNG saved after a successful upload takes precedence over the server image
        // link. decodeByteArray returns null for bytes it cannot decode, which leaves the picture
        // empty.
        if (!Utility.isValueNullOrEmpty(PrefsHelper.getSharedPrefStringData(getActivity(), "NEW_IMAGE"))) {

            byte[] bytes = Base64.decode(PrefsHelper.getSharedPrefStringData(getActivity(),
                    "NEW_IMAGE"), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
            iv_profile_pic.setImageBitmap(bitmap);
        } else if (!Utility.isValueNullOrEmpty(PrefsHelper.getSharedPrefStringData(mParent,
                "PROFILE_IMAGE"))) {
            // Picasso loads the server image, resizes it to 400 by 400, crops it to a circle and
            // shows the placeholder until loading finishes.
            Picasso.with(mParent).load(PrefsHelper.getSharedPrefStringData(mParent,
                    "PROFILE_IMAGE")).resize(400, 400).transform(new CircleTransform())
                    .placeholder(R.drawable.user_pic_place_holder).into(iv_profile_pic);
        }
        // These typefaces are read later by the account menu, the logout dialog and the favorites
        // rows, so they must be set before any of those can run.
        mSimpleLineIconTypeface = Utility.getSimpleLineIcons(mParent);
        this.mOswaldRegularTypeface = mOswaldRegularTypeface;
        mOswaldLightTypeface = Utility.getOswaldLight(mParent);

        // Must run before the widget loop below, which copies the link fields this step fills into
        // the circle placeholders.
        setWidgetsVisibility();

        // Upcoming classes is the default tab, so its data is requested on the first build.
        getUpcomingClassData();
        // Works through the widgets in configuration order. Each matching id, compared ignoring
        // case, adds a placeholder circle with count "0" and the link from setWidgetsVisibility,
        // fires the request that brings the real count, and redraws. Example: widgets REWARDS,
        // CREDITSREMAINING, CHECKINHISTORY give CREDITS, POINTS, CHECKINS. The credits slot shows
        // credits, and the points slot ends up showing checkins, because index 2 is drawn after
        // index 1.
        for (int widget = 0; widget < mConfigurationsModel.getWidgetsModels().size(); widget++) {

            if (mConfigurationsModel.getWidgetsModels().get(widget).getWidget_id().equalsIgnoreCase("CREDITSREMAINING")) {
                ProfileCirclesModel profileCirclesModel = new ProfileCirclesModel();
                profileCirclesModel.setVisible(true);
                profileCirclesModel.setUrl(mCreditUrl);
                profileCirclesModel.setLable_name("Credits");
                profileCirclesModel.setTitle("CREDITS");
                profileCirclesModel.setCount("0");
                // Inserted at index 0 whatever its position in the configuration, so the credits
                // slot and the index-0 removal in onComplete both find it there.
                list_model.add(0, profileCirclesModel);
                getCredits();
                displayProfileCircles();
            }
            if (mConfigurationsModel.getWidgetsModels().get(widget).getWidget_id().equalsIgnoreCase("REWARDS")) {
                ProfileCirclesModel profileCirclesModel = new ProfileCirclesModel();
                profileCirclesModel.setVisible(true);
                profileCirclesModel.setUrl(mPointsUrl);
                profileCirclesModel.setLable_name("points");
                profileCirclesModel.setTitle("POINTS");
                profileCirclesModel.setCount("0");
                list_model.add(profileCirclesModel);
                getRewards();
                displayProfileCircles();
            }
            if (mConfigurationsModel.getWidgetsModels().get(widget).getWidget_id().equalsIgnoreCase("CHECKINHISTORY")) {
                ProfileCirclesModel profileCirclesModel = new ProfileCirclesModel();
                profileCirclesModel.setVisible(true);
                profileCirclesModel.setUrl(mCheckinHistoryUrl);
                profileCirclesModel.setLable_name("Checkins");
                profileCirclesModel.setTitle("CHECKINS");
                profileCirclesModel.setCount("0");
                list_model.add(profileCirclesModel);
                getCheckins();
                displayProfileCircles();
            }
            // The placeholder takes the widget's own title as its label and the widget id as its
            // title. When the statistics arrive, onComplete replaces it with a "Rides" label.
            if (mConfigurationsModel.getWidgetsModels().get(widget).getWidget_id().equalsIgnoreCase("WORKOUTS")) {
                ProfileCirclesModel profileCirclesModel = new ProfileCirclesModel();
                profileCirclesModel.setVisible(true);
                profileCirclesModel.setUrl(mPointsUrl);
                profileCirclesModel.setLable_name(mConfigurationsModel.getWidgetsModels().get(widget).getmTitle());
                profileCirclesModel.setTitle(mConfigurationsModel.getWidgetsModels().get(widget).getWidget_id());
                profileCirclesModel.setCount("0");
                list_model.add(profileCirclesModel);
                callRides();
                displayProfileCircles();
            }
        }

    }

    /**
     * Hits the same statistics endpoint as callFavorites but parses with RidesParser. onComplete
     * therefore receives a RidesModel and updates the workouts circle. The address is HOME_URL
     * plus APP_ID plus "profile/", then the profile id and "/statistics".
     */
    private void callRides() {
        RidesParser parser = new RidesParser();
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/"
                + PrefsHelper.getProfileId(mParent) + "/statistics";

        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(
                mParent, R.string.please_wait), true, url, null,
                APIConstants.REQUEST_TYPE.GET, this, parser));
    }

    /**
     * Requests the member's points. onComplete turns the RecentPointsModel into the POINTS circle
     * using its lifetime total.
     */
    private void getRewards() {
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/"
                + PrefsHelper.getProfileId(mParent) + "/recentpoints";
        RecentPointsParser recentPointsParser = new RecentPointsParser();
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(
                mParent, R.string.please_wait), true, url, null,
                APIConstants.REQUEST_TYPE.GET, this, recentPointsParser));
    }

    /**
     * The switch matches ids case-sensitively, while the widget loop in initUi ignores case. A
     * lower-case "rewards" would therefore still get a placeholder, but with the empty default
     * link. A null id makes the switch throw NullPointerException, unknown ids are ignored, and if
     * an id repeats, the last widget's link wins.
     */
    private void setWidgetsVisibility() {
        for (WidgetsModel widgetsModel : mConfigurationsModel.getWidgetsModels()) {
            String key = widgetsModel.getWidget_id();
            switch (key) {
                case "BUYPACKAGE":
                    tv_buy_more_credits.setVisibility(View.VISIBLE);
                    mBuyCreditsUrl = widgetsModel.getUrl();
                    break;
                case "CREDITSREMAINING":
                    mCreditUrl = widgetsModel.getUrl();
                    break;
                case "REFER":
                    tv_refer_a_friend.setVisibility(View.VISIBLE);
                    mReferUrl = widgetsModel.getUrl();
                    break;
                case "REWARDS":
                    mPointsUrl = widgetsModel.getUrl();
                    mPointsTitle = widgetsModel.getmTitle();
                    break;
                case "CHECKINHISTORY":
                    mCheckinHistoryUrl = widgetsModel.getUrl();
                    mCheckinHistoryTitle = widgetsModel.getmTitle();
                    break;
                case "TRAINERPORTAL":
                    rl_fitness.setVisibility(View.VISIBLE);
                    mFitnessUrl = widgetsModel.getUrl();
                    break;
            }

        }
    }

    /**
     * Opens BuyDetailsFragment through the dashboard's navigation helper.
     */
    @OnClick(R.id.tv_buy_more_credits)
    void navigateBuyMoreCredits() {
        String finalUrl = UrlValidation.getFinalUrl(mBuyCreditsUrl, mParent);
        Bundle mBundle = new Bundle();
        mBundle.putString(Constants.WEB_VIEW_TITLE, "Buy More Credits");
        mBundle.putString(Constants.WEB_VIEW_URL, finalUrl);
        Utility.navigateDashBoardFragment(new BuyDetailsFragment(), BuyDetailsFragment.TAG, null, mParent);
    }

    /**
     * A tap on the credits slot reads the entry at index 0. A "Points" label, matched ignoring
     * case, opens the web view only when isPERKVILLEENABLED is set. A "workouts" title opens the
     * workouts list. Anything else opens the web view with the entry's title and its link resolved
     * by UrlValidation.
     */
    @OnClick(R.id.ll_credits)
    void navigateCredits() {
        if (list_model != null && list_model.size() > 0) {
            ProfileCirclesModel profileCirclesModel = list_model.get(0);
            Bundle mBundle = new Bundle();
            String finalUrl = UrlValidation.getFinalUrl(profileCirclesModel.getUrl(), mParent);
            mBundle.putString(Constants.WEB_VIEW_TITLE, profileCirclesModel.getTitle());
            mBundle.putString(Constants.WEB_VIEW_URL, finalUrl);
            if (profileCirclesModel.getLable_name().equalsIgnoreCase("Points")) {
                if (mConfigurationsModel.isPERKVILLEENABLED())
                    Utility.navigateDashBoardFragment(new WebViewFragment(), WebViewFragment.TAG, mBundle, mParent);
            } else if (profileCirclesModel.getTitle().equalsIgnoreCase("workouts")) {
                Utility.navigateDashBoardFragment(new WorkoutsListFragment(), WorkoutsListFragment.TAG, null, mParent);
            } else
                Utility.navigateDashBoardFragment(new WebViewFragment(), WebViewFragment.TAG, mBundle, mParent);
        }
    }

    @OnClick(R.id.tv_refer_a_friend)
    void navigateReferAFriend() {

        // Navigates only when isAllowPermission returns true for the contact_refer key; otherwise
        // this method does nothing more.
        boolean isAllowed = new AppPermissions().isAllowPermission("contact_refer", mParent);
        Bundle mBundle = new Bundle();
        if (isAllowed) {
            Utility.navigateDashBoardFragment(new ReferFriendFragment(), ReferFriendFragment.TAG, mBundle, mParent);
        }
    }

    /**
     * displayProfileCircles hides this slot while the list holds one entry or none, and a hidden
     * view takes no taps. A tap here therefore normally finds an entry at index 1. The branch
     * choice matches the credits handler.
     */
    @OnClick(R.id.ll_points)
    void navigatePoints() {
        if (list_model != null && list_model.size() > 0) {

            ProfileCirclesModel profileCirclesModel = list_model.get(1);
            Bundle mBundle = new Bundle();
            String finalUrl = UrlValidation.getFinalUrl(profileCirclesModel.getUrl(), mParent);
            mBundle.putString(Constants.WEB_VIEW_TITLE, profileCirclesModel.getTitle());
            mBundle.putString(Constants.WEB_VIEW_URL, finalUrl);
            if (profileCirclesModel.getLable_name().equalsIgnoreCase("Points")) {
                if (mConfigurationsModel.isPERKVILLEENABLED())
                    Utility.navigateDashBoardFragment(new WebViewFragment(), WebViewFragment.TAG, mBundle, mParent);
            } else if (profileCirclesModel.getTitle().equalsIgnoreCase("workouts")) {
                Utility.navigateDashBoardFragment(new WorkoutsListFragment(), WorkoutsListFragment.TAG, null, mParent);
            } else
                Utility.navigateDashBoardFragment(new WebViewFragment(), WebViewFragment.TAG, mBundle, mParent);
        }
    }

    /**
     * Public, because getUpComing and the upcoming tab both call it. Results arrive in onComplete
     * as a ScheduleDateListModel.
     */
    public void getUpcomingClassData() {

        // Runs the local store's deleteBeforeDates before the request, so the local rows that
        // setDataToList merges are the ones left after it.
        new ScheduleModelDataSource(mParent).deleteBeforeDates();

        ScheduleDateListParser parser = new ScheduleDateListParser();
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/"
                + PrefsHelper.getProfileId(mParent) + "/appointments/upcoming";

        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(
                mParent, R.string.please_wait), true, url, null,
                APIConstants.REQUEST_TYPE.GET, this, parser));

    }

    /**
     * Requests the check-in count. onComplete replaces the CHECKINS placeholder with the parsed
     * value.
     */
    private void getCheckins() {
        CheckinsParser checkinsParser = new CheckinsParser();
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mParent)
                + "/checkins";

        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(
                mParent, R.string.please_wait), true, url, null,
                APIConstants.REQUEST_TYPE.GET, this, checkinsParser));
    }

    /**
     * Requests the remaining credits. onComplete replaces the entry at index 0 with the parsed
     * value.
     */
    private void getCredits() {
        CreditsRemaingParser creditsRemaingParser = new CreditsRemaingParser();
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mParent)
                + "/creditsremaining";

        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(
                mParent, R.string.please_wait), true, url, null,
                APIConstants.REQUEST_TYPE.GET, this, creditsRemaingParser));
    }

    /**
     * Builds the account menu afresh on every tap and shows it as a white tooltip under the menu
     * button. The agreement and payment rows appear only when
     * SchedulingSystemHelper.isAbcFinancial is true; account details and logout are always
     * present.
     */
    @OnClick(R.id.tv_menu)
    void callAccountDetailsLogOut() {
        // Show popup
        RelativeLayout view_dialog_account = (RelativeLayout) mParent.getLayoutInflater().inflate(R.layout.account_details_logout, null);

        TextView tv_account_details = view_dialog_account.findViewById(R.id.tv_account_details);
        TextView tv_agreement = view_dialog_account.findViewById(R.id.tv_my_agreement);
        TextView tv_logout = view_dialog_account.findViewById(R.id.tv_logout);
        TextView tv_payment = view_dialog_account.findViewById(R.id.tv_make_payment);

        if (SchedulingSystemHelper.isAbcFinancial(getContext())) {
            tv_agreement.setVisibility(View.VISIBLE);
            tv_payment.setVisibility(View.VISIBLE);
        } else {
            tv_agreement.setVisibility(View.GONE);
            tv_payment.setVisibility(View.GONE);
        }

        tv_agreement.setTypeface(mOswaldLightTypeface);
        tv_account_details.setTypeface(mOswaldLightTypeface);
        tv_logout.setTypeface(mOswaldLightTypeface);
        tv_payment.setTypeface(mOswaldLightTypeface);

        tv_account_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every menu row dismisses the tooltip before it navigates, so the popup never
                // stays over the next screen.
                tooltip_container.dismiss();
                Utility.navigateDashBoardFragment(new AccountDetailsFragment(), AccountDetailsFragment.TAG, null, mParent);
                // Amplitude Analytics for account details tap
                AnalyticsManager.trackAmplitude("account details tapped");
            }
        });

        tv_agreement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tooltip_container.dismiss();
                // Builds the agreements page from the web base address. A base W yields
                // W/MemberPortal/MyProfile?app=1#profileAgreements, which
                // UrlValidation.getFinalUrl then resolves before the web view opens it.
                Uri myAgreementsUri = APIUrls.WEB_URI.buildUpon()
                        .appendPath("MemberPortal")
                        .appendPath("MyProfile")
                        .appendQueryParameter("app", "1")
                        .fragment("profileAgreements")
                        .build();

                String myAgreementsUrl = myAgreementsUri.toString();

                String finalUrl = UrlValidation.getFinalUrl(myAgreementsUrl, mParent);
                Bundle mBundle = new Bundle();
                mBundle.putString(Constants.WEB_VIEW_TITLE, Utility.getResourcesString(mParent, R.string.my_agreement));
                mBundle.putString(Constants.WEB_VIEW_URL, finalUrl);
                Utility.navigateDashBoardFragment(new WebViewFragment(), WebViewFragment.TAG, mBundle, mParent);
            }
        });

        tv_payment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tooltip_container.dismiss();
                Uri makePaymentUri = APIUrls.WEB_URI.buildUpon()
                        .appendPath("MemberPortal")
                        .appendPath("MyProfile")
                        .appendQueryParameter("app", "1")
                        .fragment("profilePayment")
                        .build();

                String makePaymentUrl = makePaymentUri.toString();

                String finalUrl = UrlValidation.getFinalUrl(makePaymentUrl, mParent);
                Bundle mBundle = new Bundle();
                mBundle.putString(Constants.WEB_VIEW_TITLE, Utility.getResourcesString(mParent, R.string.str_make_payment));
                mBundle.putString(Constants.WEB_VIEW_URL, finalUrl);
                Utility.navigateDashBoardFragment(new WebViewFragment(), WebViewFragment.TAG, mBundle, mParent);
            }
        });

        // Logout only opens the confirmation dialog; nothing is cleared until the member confirms.
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tooltip_container.dismiss();
                logout();
                // Amplitude Analytics for logout tap
                AnalyticsManager.trackAmplitude("logout tapped");
            }
        });

        // White tooltip anchored below tv_menu, with the inflated menu as its content and
        // POINTER_SIZE as its arrow size.
        ToolTip toolTip = new ToolTip.Builder(mParent)
                .anchor(tv_menu)
                .color(ContextCompat.getColor(mParent, R.color.white))
                .gravity(Gravity.BOTTOM)
                .pointerSize(POINTER_SIZE)
                .contentView(view_dialog_account)
                .build();

        tooltip_container.addTooltip(toolTip);
        // Amplitude Analytics for kabob tap
        AnalyticsManager.trackAmplitude("kabob tapped");
    }

    /**
     * Confirmation dialog without a title bar. "No" just closes it, and only "Yes" signs out.
     */
    private void logout() {
        final Dialog dialog_log_out = new Dialog(mParent);
        dialog_log_out.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_log_out.setContentView(R.layout.dialog_log_out);

        TextView txt_dialog_message = dialog_log_out.findViewById(R.id.txt_dialog_message);
        Button btn_no = dialog_log_out.findViewById(R.id.btn_no);
        btn_no.setTypeface(mOswaldRegularTypeface);

        txt_dialog_message.setTypeface(mOswaldRegularTypeface);

        final Button btn_yes = dialog_log_out.findViewById(R.id.btn_yes_log_out);
        // The confirm button gets the app's shared button styling, while "No" gets only the
        // regular typeface.
        StyleUtilsKt.applyStyling(btn_yes);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_log_out.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
                dialog_log_out.dismiss();
            }
        });

        dialog_log_out.show();
    }

    /**
     * Clears all stored preferences first, so the splash screen that starts next reads emptied
     * data. Then it finishes the dashboard and launches the splash screen.
     */
    private void signOut() {
        PrefsHelper.clearData(getContext());
        mParent.finish();
        Intent intent = new Intent(mParent, SplashActivity.class);
        startActivity(intent);
    }

    /**
     * Rebuilds the statistics panel from a FavoritesModel. It always produces four rows, each
     * followed by a divider: visits this month, most frequented day, most attended class and most
     * visited instructor. Only the first item of each top-three list is used.
     */
    private void setUpFavoritesData(FavoritesModel favoritesModel) {
        tooltip_container.dismiss();
        // Old rows are removed first, so tapping the tab again replaces the rows instead of
        // stacking a second set.
        ll_favorites.removeAllViews();
        for (int i = 0; i < 4; i++) {

            FrameLayout favorite_class_item = (FrameLayout) mParent.getLayoutInflater()
                    .inflate(R.layout.row_favorite_class_item, ll_favorites, false);
            LinearLayout view_divider = (LinearLayout) mParent.getLayoutInflater().inflate(R.layout.view_divider,
                    ll_favorites, false);

            ImageView iv_image = favorite_class_item.findViewById(R.id.iv_image);
            TextView tv_name = favorite_class_item.findViewById(R.id.tv_name);
            TextView tv_instructor_name = favorite_class_item.findViewById(R.id.tv_instructor_name);
            TextView tv_time = favorite_class_item.findViewById(R.id.tv_time);
            TextView tv_spend_time = favorite_class_item.findViewById(R.id.tv_spend_time);

            tv_name.setTypeface(mOswaldRegularTypeface);
            tv_instructor_name.setTypeface(Utility.getOswaldLight(mParent));
            tv_spend_time.setTypeface(Utility.getOswaldLight(mParent));
            tv_time.setTypeface(Utility.getOswaldLight(mParent));

            tv_instructor_name.setTypeface(mOswaldLightTypeface);
            tv_time.setTypeface(mOswaldLightTypeface);
            tv_spend_time.setTypeface(mOswaldLightTypeface);
            StyleUtilsKt.applyThemeColor(iv_image);

            // Row 0 shows only the visit count, with the home icon.
            if (i == 0) {
                int visitSize = 0;
                // visitSize stays 0 unless the visit value, turned into text, is non-empty.
                if(!Utility.isValueNullOrEmpty("" + favoritesModel.getTOTALVISITSTHISMONTH())) {
                    visitSize = favoritesModel.getTOTALVISITSTHISMONTH();
                }
                // getQuantityString picks the plural form for the count and formats the count into
                // it. For example, in English a count of 1 uses the singular wording and 5 the
                // plural one.
                tv_name.setText(getResources().getQuantityString(R.plurals.label_visits_this_month, visitSize, visitSize));
                tv_time.setVisibility(View.GONE);
                tv_spend_time.setVisibility(View.GONE);
                tv_instructor_name.setVisibility(View.GONE);
                iv_image.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.icon_fav_home));
            } else if (i == 1) {
                tv_name.setText(R.string.label_most_frequented_day);
                // The day line is hidden when the list is null or empty, or when its first day is
                // blank.
                List<TopThreeDaysModel> modelList = favoritesModel.getTOPTHREEFAVDAYOFWEEK();
                if (modelList != null && modelList.size() > 0
                        && !Utility.isValueNullOrEmpty(modelList.get(0).getFAVDAYOFWEEK())) {
                    TopThreeDaysModel model = modelList.get(0);
                    tv_instructor_name.setText("" + model.getFAVDAYOFWEEK());
                } else {
                    tv_instructor_name.setVisibility(View.GONE);
                }
                tv_time.setVisibility(View.GONE);
                tv_spend_time.setVisibility(View.GONE);
                iv_image.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.icon_calendar));
            } else if (i == 2) {
                tv_name.setText(R.string.label_most_attended_class);
                // When no favourite class exists, the instructor line is hidden and the time lines
                // are blanked but left visible.
                List<TopThreeFavNameAndTimeModel> favNameAndTimeModel = favoritesModel.getTOPTHREEFAVNAMEANDTIME();

                if (favNameAndTimeModel != null && favNameAndTimeModel.size() > 0) {
                    TopThreeFavNameAndTimeModel topThreeFavNameAndTimeModel = favNameAndTimeModel.get(0);
                    tv_instructor_name.setText("" + topThreeFavNameAndTimeModel.getFAVCLASSNAME());
                    tv_time.setText("" + topThreeFavNameAndTimeModel.getFAVCLASSTIME());
                    // Fixed "50 min" text whenever a favourite class exists.
                    tv_spend_time.setText("50 min");
                } else {
                    tv_instructor_name.setVisibility(View.GONE);
                    tv_time.setText("");
                    tv_spend_time.setText("");

                }
                iv_image.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.icon_workout));
            } else {
                // The instructor line joins first and last name with a space, and is hidden when
                // no instructor is listed.
                tv_name.setText(R.string.label_most_visited_instructor);
                List<TopThreeFavInstructorModel> topThreeFavInstructorModels = favoritesModel.getTOPTHREEFAVEINSTRUCTORS();
                if (topThreeFavInstructorModels != null && topThreeFavInstructorModels.size() > 0) {
                    TopThreeFavInstructorModel topThreeFavInstructorModel = topThreeFavInstructorModels.get(0);
                    tv_instructor_name.setText(topThreeFavInstructorModel.getFIRSTNAME() + " "
                            + topThreeFavInstructorModel.getLASTNAME());
                } else {
                    tv_instructor_name.setVisibility(View.GONE);
                }
                tv_time.setVisibility(View.GONE);
                tv_spend_time.setVisibility(View.GONE);
                iv_image.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.icon_dummy_user));
            }

            ll_favorites.addView(favorite_class_item);
            ll_favorites.addView(view_divider);
        }
    }

    /**
     * Selects the upcoming tab. Its label and underline take the theme colour, the other labels
     * turn white, the other panels and the past-classes placeholder are hidden, and
     * pull-to-refresh is disabled.
     */
    @OnClick(R.id.tv_upcoming_classes)
    void navigateUpcomingClasses() {
        tv_upcoming_classes.setTextColor(StyleUtils.getThemeColor(mParent));
        pastClassesTextView.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        tv_favorites.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        tv_fitness.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        view_upcoming_classes.setVisibility(View.VISIBLE);
        pastClassesHighlightView.setVisibility(View.GONE);
        pastClassesRecyclerView.setVisibility(View.GONE);
        pastClassesEmptyPlaceHolderView.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(false);
        view_favorites.setVisibility(View.GONE);
        view_fitness.setVisibility(View.GONE);
        web_view_fitness.setVisibility(View.GONE);
        ll_upcoming_class.setVisibility(View.VISIBLE);
        ll_favorites.setVisibility(View.GONE);
        // Requests the upcoming classes again on every tap, so the list reflects bookings changed
        // elsewhere.
        getUpcomingClassData();
        // Amplitude Analytics for upcoming classes tap
        AnalyticsManager.trackAmplitude("upcoming classes displayed");
    }

    /**
     * Selects the past-classes tab, enables pull-to-refresh and brings the refresh layout to the
     * front of its parent so it sits above its sibling panels.
     */
    @OnClick(R.id.pastClassesTab)
    void showPastClasses() {
        tv_upcoming_classes.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        pastClassesTextView.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_favorites.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        tv_fitness.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        view_upcoming_classes.setVisibility(View.GONE);
        pastClassesHighlightView.setVisibility(View.VISIBLE);
        view_favorites.setVisibility(View.GONE);
        view_fitness.setVisibility(View.GONE);
        web_view_fitness.setVisibility(View.GONE);
        ll_upcoming_class.setVisibility(View.GONE);
        pastClassesRecyclerView.setVisibility(View.VISIBLE);
        ll_favorites.setVisibility(View.GONE);
        // The placeholder is set from the current live-data value here, because the observer only
        // fires on changes and would otherwise not update it when switching tabs.
        if(mPastClassesViewModel.isPastClassesAvailable().getValue() != null && mPastClassesViewModel.isPastClassesAvailable().getValue()){
            pastClassesEmptyPlaceHolderView.setVisibility(View.GONE);
        } else {
            pastClassesEmptyPlaceHolderView.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.bringToFront();
        // Amplitude Analytics for past classes displayed
        AnalyticsManager.trackAmplitude("past classes displayed");
    }

    /**
     * Selects the statistics tab and hides every other panel before the data arrives.
     */
    @OnClick(R.id.tv_favorites)
    void navigateFavorites() {
        tv_upcoming_classes.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        pastClassesTextView.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        tv_favorites.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_fitness.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        view_upcoming_classes.setVisibility(View.GONE);
        pastClassesHighlightView.setVisibility(View.GONE);
        view_favorites.setVisibility(View.VISIBLE);
        view_fitness.setVisibility(View.GONE);
        ll_upcoming_class.setVisibility(View.GONE);
        pastClassesHighlightView.setVisibility(View.GONE);
        pastClassesRecyclerView.setVisibility(View.GONE);
        pastClassesEmptyPlaceHolderView.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(false);
        ll_favorites.setVisibility(View.VISIBLE);
        web_view_fitness.setVisibility(View.GONE);
        // Requests the statistics on every tap. The response rebuilds the four rows through
        // setUpFavoritesData.
        callFavorites();
        // Amplitude Analytics for stats displayed
        AnalyticsManager.trackAmplitude("stats displayed");
    }

    /**
     * Same statistics endpoint as callRides, parsed with FavoritesParser, so onComplete receives a
     * FavoritesModel instead.
     */
    private void callFavorites() {

        FavoritesParser favoritesParser = new FavoritesParser();
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mParent)
                + "/statistics";
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(
                mParent, R.string.please_wait), true, url, null,
                APIConstants.REQUEST_TYPE.GET, this, favoritesParser));
    }

    // Calling Dialog
    @OnClick(R.id.txt_profile_camera)
    void navigateToCamera() {
        showChooseFromDialog();
    }

    /**
     * Selects the fitness tab and shows the embedded web view with the configured trainer link.
     */
    @OnClick(R.id.tv_fitness)
    void navigateFitness() {
        tooltip_container.dismiss();
        tv_upcoming_classes.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        pastClassesTextView.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        tv_favorites.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        tv_fitness.setTextColor(StyleUtils.getThemeColor(mParent));
        view_upcoming_classes.setVisibility(View.GONE);
        pastClassesHighlightView.setVisibility(View.GONE);
        view_favorites.setVisibility(View.GONE);
        view_fitness.setVisibility(View.VISIBLE);
        ll_upcoming_class.setVisibility(View.GONE);
        pastClassesHighlightView.setVisibility(View.GONE);
        pastClassesRecyclerView.setVisibility(View.GONE);
        pastClassesEmptyPlaceHolderView.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(false);
        ll_favorites.setVisibility(View.GONE);
        web_view_fitness.setVisibility(View.VISIBLE);
        // The resolved link is loaded only when it is not null, not empty and not the literal text
        // "null". Otherwise the web view is shown without loading anything.
        mFitnessFinalUrl = UrlValidation.getFinalUrl(mFitnessUrl, mParent);
        if (mFitnessFinalUrl != null && !mFitnessFinalUrl.equals("") && !mFitnessFinalUrl.equals("null") && mFitnessFinalUrl.length() > 0) {
            // Started before loading begins and dismissed by WebClient when a page finishes.
            progress = new CustomProgressDialog(getActivity());
            progress.showProgress("");

            WebSettings settings = web_view_fitness.getSettings();
            // Allows JavaScript, DOM storage, pop-up windows, file access and wide viewport
            // scaling, so the page runs as it would in a mobile browser.
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            web_view_fitness.setVerticalScrollBarEnabled(true);
            web_view_fitness.setHorizontalScrollBarEnabled(true);

            settings.setJavaScriptCanOpenWindowsAutomatically(true);

            settings.setSupportMultipleWindows(true);
            web_view_fitness.setWebChromeClient(new WebChromeClient());

            web_view_fitness.setVerticalScrollBarEnabled(true);
            web_view_fitness.setHorizontalScrollBarEnabled(true);
            web_view_fitness.getSettings().setLoadsImagesAutomatically(true);
            web_view_fitness.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            web_view_fitness.getSettings().setAllowFileAccess(true);
            web_view_fitness.getSettings().setDomStorageEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            web_view_fitness.setWebViewClient(new WebClient());
            // Replaces WebView's default user agent with a fixed mobile browser string, so the
            // page sees that string instead.
            String mUserAgent = "Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3";
            settings.setUserAgentString(mUserAgent);

            // Mixed-content mode exists from API 21; there, secure pages may load plain HTTP
            // resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view_fitness.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            // Links ending in ".pdf", matched case-sensitively, go through an online document
            // viewer with the link encoded as its url parameter, because WebView does not render
            // PDF files itself. Any other link loads directly.
            if (mFitnessFinalUrl.endsWith(".pdf")) {
                web_view_fitness.loadUrl("https://docs.google.com/viewer?url=" + Uri.encode(mFitnessFinalUrl));

            } else {
                if (!Utility.isValueNullOrEmpty(mFitnessFinalUrl)) {
                    web_view_fitness.loadUrl(mFitnessFinalUrl);
                }
            }
            web_view_fitness.setWebChromeClient(new WebChromeClient());
        }
        // Amplitude Analytics for fitness displayed
        AnalyticsManager.trackAmplitude("fitness displayed");
    }

    /**
     * Delete-class callback: reloads the upcoming classes after another screen removes a booking.
     */
    @Override
    public void getUpComing() {
        getUpcomingClassData();
    }

    /**
     * Single landing point for every request this fragment starts. The branch is chosen by the
     * concrete model type that the request's parser produced.
     */
    @Override
    public void onComplete(Model model) {

        if (model != null) {

            // Upcoming classes: the list is shown when either the server response or the local
            // database has rows, and the empty state is shown only when both are empty.
            if (model instanceof ScheduleDateListModel) {
                scheduleDateListModel = (ScheduleDateListModel) model;

                ScheduleModelDataSource dataSource = new ScheduleModelDataSource(getActivity());
                ArrayList<ScheduleDateModel> scheduleDatesFromDb = dataSource.selectAll();

                if ((scheduleDateListModel != null) && (scheduleDateListModel.getScheduleDateModels() != null) &&
                        (!scheduleDateListModel.getScheduleDateModels().isEmpty())) {
                    setDataToList();
                } else if (scheduleDatesFromDb != null && !scheduleDatesFromDb.isEmpty()) {
                    setDataToList();
                } else {
                    ll_no_data.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            } else if (model instanceof RecentPointsModel) {

                RecentPointsModel recentPointsModel = (RecentPointsModel) model;
                if (recentPointsModel != null) {
                    // Drops the first POINTS entry and appends the filled one, so points moves to
                    // the end. Example: CREDITS, POINTS, CHECKINS becomes CREDITS, CHECKINS,
                    // POINTS, and the points slot then shows points, since index 2 is drawn last.
                    if (list_model != null && list_model.size() > 0) {
                        for (int i = 0; i < list_model.size(); i++) {
                            if (list_model.get(i).getTitle().equalsIgnoreCase("POINTS")) {
                                list_model.remove(i);
                                break;
                            }
                        }
                    }

                    ProfileCirclesModel profileCirclesModel = new ProfileCirclesModel();
                    profileCirclesModel.setVisible(true);
                    profileCirclesModel.setUrl(mPointsUrl);
                    profileCirclesModel.setLable_name("points");
                    profileCirclesModel.setTitle("POINTS");
                    // The lifetime total is turned into text and passed through the thousands
                    // formatter before being shown.
                    profileCirclesModel.setCount(Utility.covertWordToPriceInThousands("" + recentPointsModel.getLIFETIMEPOINTS()));
                    list_model.add(profileCirclesModel);
                }
                displayProfileCircles();
            } else if (model instanceof UpdateImageModel) {
                Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.str_image_updated));

                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();

                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

                // The same preference key that initUi checks first, so the uploaded image wins
                // over the server link from then on.
                PrefsHelper.setSharedPrefData(mParent, "NEW_IMAGE", encodedImage);

                // Also updates the footer and side-menu images when those views exist.
                if (mParent.img_footer_profile != null) {
                    mParent.img_footer_profile.setImageBitmap(mBitmap);
                }

                if (DashboardActivity.img_user_side_menu != null) {
                    DashboardActivity.img_user_side_menu.setImageBitmap(mBitmap);
                }
            } else if (model instanceof CreditsRemainingModel) {
                CreditsRemainingModel creditsRemainingModel = (CreditsRemainingModel) model;
                if (list_model != null && list_model.size() > 0) {
                    // Removes index 0 unconditionally. initUi inserts the credits placeholder
                    // there, and the other steps only append or remove by title, so index 0 holds
                    // credits whenever the credits widget is configured.
                    list_model.remove(0);
                }
                ProfileCirclesModel profileCirclesModel = new ProfileCirclesModel();
                profileCirclesModel.setVisible(true);
                profileCirclesModel.setLable_name("Credits");
                profileCirclesModel.setTitle("CREDITS");
                profileCirclesModel.setUrl(mCreditUrl);
                // A blank value shows "--". Values of 10000 or more show "Unlimited": "10000"
                // gives Unlimited and "9999" stays 9999. A non-numeric value makes parseInt throw
                // NumberFormatException, which is not caught here.
                if (!Utility.isValueNullOrEmpty(creditsRemainingModel.getCreditsremaining())) {
                    if (Integer.parseInt(creditsRemainingModel.getCreditsremaining()) >= 10000) {
                        profileCirclesModel.setCount("Unlimited");
                    } else {
                        profileCirclesModel.setCount(creditsRemainingModel.getCreditsremaining());
                    }
                } else {
                    profileCirclesModel.setCount("--");
                }

                list_model.add(0, profileCirclesModel);
                displayProfileCircles();
            } else if (model instanceof CheckinsModel) {
                CheckinsModel checkinsModel = (CheckinsModel) model;
                // Removes the placeholder and appends the real entry at the end. A blank count
                // falls back to "0".
                removeDataFromList("CHECKINS");
                ProfileCirclesModel profileCirclesModel = new ProfileCirclesModel();
                profileCirclesModel.setLable_name("Checkins");
                profileCirclesModel.setTitle("CHECKINS");
                profileCirclesModel.setUrl(mCheckinHistoryUrl);
                profileCirclesModel.setVisible(true);
                if (!Utility.isValueNullOrEmpty(checkinsModel.getData())) {
                    profileCirclesModel.setCount(checkinsModel.getData());
                } else {
                    profileCirclesModel.setCount("0");
                }
                list_model.add(profileCirclesModel);
                displayProfileCircles();
            } else if (model instanceof FavoritesModel) {
                FavoritesModel favoritesModel = (FavoritesModel) model;
                if (favoritesModel != null) {
                    setUpFavoritesData(favoritesModel);
                }
            } else if (model instanceof RidesModel) {
                RidesModel ridesModel = (RidesModel) model;
                // The placeholder added in initUi for WORKOUTS has the widget id as its title; the
                // real circle keeps it, so a tap still opens the workouts list.
                removeDataFromList("WORKOUTS");
                ProfileCirclesModel profileCirclesModel = new ProfileCirclesModel();
                profileCirclesModel.setLable_name("Rides");
                profileCirclesModel.setTitle("WORKOUTS");
                profileCirclesModel.setUrl("");
                profileCirclesModel.setVisible(true);
                // Shows this year's visit total as the count, or "0" when its text form is empty.
                if (!Utility.isValueNullOrEmpty("" + ridesModel.getTOTALVISITSTHISYEAR())) {
                    profileCirclesModel.setCount("" + ridesModel.getTOTALVISITSTHISYEAR());
                } else {
                    profileCirclesModel.setCount("0");
                }
                list_model.add(profileCirclesModel);
                displayProfileCircles();
            }
        } else {
            // A null model from any request, not only the upcoming one, switches the upcoming list
            // to its empty state.
            ll_no_data.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
    }

    /**
     * Removes only the first entry whose title matches ignoring case, then stops. It does nothing
     * when there is no match, and throws if an entry's title is null.
     */
    private void removeDataFromList(String key) {
        if (list_model != null && list_model.size() > 0) {
            for (int i = 0; i < list_model.size(); i++) {
                if (list_model.get(i).getTitle().equalsIgnoreCase(key)) {
                    list_model.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Draws at most three entries into the two slots. Later entries are not drawn at all.
     */
    private void displayProfileCircles() {
        if (list_model != null && list_model.size() > 0) {
            for (int i = 0; i < list_model.size(); i++) {
                // Index 0 fills the credits slot. This method never hides that slot.
                if (i == 0) {
                    ProfileCirclesModel profileCirclesModel = list_model.get(0);
                    if (profileCirclesModel.isVisible()) {
                        ll_credits.setVisibility(View.VISIBLE);
                        tv_credits.setText(profileCirclesModel.getLable_name());
                        tv_no_of_credits.setText(profileCirclesModel.getCount());
                    }
                }
                // Index 1 fills the points slot with its label and count.
                if (i == 1) {
                    ProfileCirclesModel profileCirclesModel = list_model.get(1);
                    if (profileCirclesModel.isVisible()) {
                        ll_points.setVisibility(View.VISIBLE);
                        tv_points.setText(profileCirclesModel.getLable_name());
                        tv_no_of_points.setText(profileCirclesModel.getCount());
                    }
                }
                // Index 2 writes into the same points slot, replacing the text from index 1.
                if (i == 2) {
                    ProfileCirclesModel profileCirclesModel2 = list_model.get(2);
                    if (profileCirclesModel2.isVisible()) {
                        ll_points.setVisibility(View.VISIBLE);
                        tv_points.setText(profileCirclesModel2.getLable_name());
                        tv_no_of_points.setText(profileCirclesModel2.getCount());
                    }
                }
            }
        }
        // Points-slot visibility depends only on size: hidden for zero or one entry, shown for two
        // or more, whatever the entries' visible flags.
        if (list_model.size() <= 1) {
            ll_points.setVisibility(View.GONE);
        } else {
            ll_points.setVisibility(View.VISIBLE);
        }
    }

    private void setCheckInData(CheckinsModel model) {
        if (Utility.isValueNullOrEmpty(mCreditUrl)) {
            if (mCheckinHistoryUrl != null) {
                ll_credits.setVisibility(View.VISIBLE);
                tv_credits.setText(model.getData());
            } else {
                ll_credits.setVisibility(View.GONE);
            }
        }
        if (mPointsUrl != null)
            ll_points.setVisibility(View.VISIBLE);
        else if (Utility.isValueNullOrEmpty(mCreditUrl) && mCheckinHistoryUrl != null) {
            ll_points.setVisibility(View.VISIBLE);
            if (!Utility.isValueNullOrEmpty(model.getData()))
                tv_no_of_points.setText(Utility.covertWordToPriceInThousands("" + model.getData()));
            else
                tv_no_of_points.setText("--");
        } else
            ll_points.setVisibility(View.GONE);
    }

    /**
     * Shows the list, merges the stored rows into the server list, then rebuilds the upcoming list
     * through processListDataWithDate.
     */
    private void setDataToList() {
        ll_no_data.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);

        ScheduleModelDataSource dataSource = new ScheduleModelDataSource(getActivity());
        ArrayList<ScheduleDateModel> mScheduleDates = dataSource.selectAll();

        // All local rows are appended to the response's list on every call. A row present both
        // locally and on the server appears twice.
        if (mScheduleDates != null && mScheduleDates.size() > 0) {
            scheduleDateListModel.getScheduleDateModels().addAll(mScheduleDates);
        }

        // Clearing and refilling keeps the adapter's list reference valid, so notifyDataSetChanged
        // sees the new contents.
        mUpcomingClasses.clear();
        mUpcomingClasses.addAll(processListDataWithDate(scheduleDateListModel.getScheduleDateModels()));

        // The adapter is created on the first result; later results only notify it.
        if (mUpcomingClassesAdapter == null) {
            mUpcomingClassesAdapter = new ProfileUpcomingClassAdapter(mParent, mUpcomingClasses, mConfigurationsModel);
            list.setAdapter(mUpcomingClassesAdapter);
        } else {
            mUpcomingClassesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts the given list in place by start text and returns a new list of the same models. Each
     * model gets a header number plus display fields for the adapter.
     */
    private List<ScheduleDateModel> processListDataWithDate(List<ScheduleDateModel> list_model) {
        long hdrPosition = 1;
        scheduleDateModelsNew = new ArrayList<>();
        // Read once per call, so every class in one pass is compared with the same current date.
        mCurrentDate = Utility.getCurrentDate();
        // Sorting compares the raw start strings, so chronological order holds only while every
        // value shares the same fixed-width format. It comes first, so each day's classes are
        // adjacent when the header numbers are given.
        Collections.sort(list_model, new Comparator<ScheduleDateModel>() {
            @Override
            public int compare(ScheduleDateModel p1, ScheduleDateModel p2) {
                return p1.getSTARTDATETIME().compareTo(p2.getSTARTDATETIME());
            }
        });
        // Consecutive classes share a header number while the leading part of their start text
        // matches. The number goes up by one at each change. Example: three classes where only the
        // first two share that part get headers 1, 1, 2.
        for (int i = 0; i < list_model.size(); i++) {
            ScheduleDateModel model = list_model.get(i);
            if (i != 0) {
                // Compares each start text without its last nine characters. A 19-character value
                // keeps its first 10. A value shorter than nine characters makes substring throw
                // StringIndexOutOfBoundsException.
                if (!scheduleDateModelsNew.get(i - 1).getSTARTDATETIME().substring(0, scheduleDateModelsNew.get(i - 1).getSTARTDATETIME().length() - 9)
                        .equalsIgnoreCase(model.getSTARTDATETIME().substring(0, model.getSTARTDATETIME().length() - 9))) {
                    hdrPosition++;
                }
            }
            // Header number plus precomputed date text, time, duration and today flag, so the
            // adapter only reads fields.
            model.setHeaderPosition(hdrPosition);
            model.setStartDateAsText(Utility.getConvertedDateTime(model.getSTARTDATETIME()));
            model.setStartDateAsTime(CalendarUtils.getTime(model.getSTARTDATETIME()));
            model.setTimeDifference(Utility.getDuration(model));
            model.setToday(CalendarUtils.isSameDate(model.getSTARTDATETIME(), mCurrentDate));

            scheduleDateModelsNew.add(model);
        }

        // Also kept in scheduleDateModelsNew. The caller copies it into mUpcomingClasses.
        return scheduleDateModelsNew;
    }

    /**
     * Handles results from CameraActivity. Both the camera and gallery buttons use request code 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            // The result code is not checked: any non-null data with code 1 is processed. A null
            // getData makes getPath throw NullPointerException.
            if (requestCode == 1) {

                photoUri = data.getData();
                // The first decode is kept in mBitmap for saving after a successful upload. A
                // second decode further down is the one shown and uploaded.
                mBitmap = ImageUtility.decodeSampledBitmapFromPath(mParent, photoUri.getPath());

                StyleUtils.applyThemeColorToBackground(mParent, iv_profile_pic);
                // Five-pixel padding on every side, so the themed background shows as a ring
                // around the circular picture.
                iv_profile_pic.setPadding(5, 5, 5, 5);
                Picasso.with(mParent).load(photoUri).resize(400, 400).transform(new CircleTransform())
                        .placeholder(R.drawable.user_pic_place_holder).into(iv_profile_pic);

                // Decodes the path again and passes the new bitmap on for display and upload.
                updateProfilePic(ImageUtility.decodeSampledBitmapFromPath(mParent, photoUri.getPath()));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null bitmap skips everything. With no network, the picture is only shown locally and not
     * uploaded. Since NEW_IMAGE is written only after a successful upload, the next initUi falls
     * back to the older image.
     */
    private void updateProfilePic(Bitmap mBitmapNew) {
        if (mBitmapNew != null) {
            iv_profile_pic.setImageBitmap(mBitmapNew);
            // Uploads only when a network connection is available.
            if (Utility.isNetworkAvailable(mParent))
                uploadProfilePic(mBitmapNew);
        }
    }

    /**
     * Sends the image as a JSON object with one base64string field in a POST to the profile's
     * updateimage address. The response comes back to onComplete as an UpdateImageModel.
     */
    private void uploadProfilePic(Bitmap mBitmapNew) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored by the encoder.
        mBitmapNew.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        // Base64.DEFAULT inserts line breaks into long output, so the uploaded string contains
        // newlines.
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("base64string", encodedImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UpdateImageParser updateImageParser = new UpdateImageParser();
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/"
                + PrefsHelper.getProfileId(mParent)
                + "/updateimage";

        // Uses the same progress message and callback as the other requests, but the task is built
        // from getActivity rather than the stored parent.
        Utility.execute(new ServerJSONAsyncTask(getActivity(), Utility.getResourcesString(
                getActivity(), R.string.please_wait), true, url, jsonObject,
                APIConstants.REQUEST_TYPE.POST, this, updateImageParser));
    }

    /**
     * Bottom-aligned, full-width picker dialog with a transparent window background, offering
     * camera, gallery and cancel.
     */
    private void showChooseFromDialog() {

        final Dialog dialog = new Dialog(mParent);
        // The window animation is set through the window's attributes before the dialog is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_more);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The back button can close it, but touches outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        final Button btn_camera = dialog.findViewById(R.id.btn_camera);
        btn_camera.setTypeface(Utility.getOswaldRegular(mParent), Typeface.BOLD);
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calling the Custom Camera Screen
                Intent intent = new Intent(mParent, CameraActivity.class);
                // Both buttons launch CameraActivity with request code 1. They differ only in the
                // INTENT_CAMERA_WHERE_FROM_KEY value, which tells the camera screen whether to
                // shoot or pick.
                intent.putExtra("INTENT_CAMERA_WHERE_FROM_KEY", "INTENT_PROFILE_PIC_CAMERA_KEY");
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        final Button btn_gallery = dialog.findViewById(R.id.btn_gallery);
        btn_gallery.setTypeface(Utility.getOswaldRegular(mParent), Typeface.BOLD);
        btn_gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Calling the Custom Camera Screen
                Intent intent = new Intent(mParent, CameraActivity.class);
                // Gallery variant of the same launch. Its result reaches onActivityResult under
                // the same request code.
                intent.putExtra("INTENT_CAMERA_WHERE_FROM_KEY", "INTENT_PROFILE_PIC_GALLERY_KEY");
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setTypeface(Utility.getOswaldRegular(mParent), Typeface.BOLD);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel runs any cancel listener and then dismisses the dialog.
                dialog.cancel();
            }
        });

        dialog.show();

    }

    // WebClient
    private class WebClient extends WebViewClient {

        /**
         * This overload is used only on API 21 and later. Returning true tells WebView the
         * navigation was handled, and the link is then loaded explicitly into the same view. Every
         * link therefore stays inside the fitness tab, with ".pdf" links routed through the
         * document viewer.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri url = request.getUrl();
            // The same case-sensitive ".pdf" test that navigateFitness uses for the first page.
            if (url.toString().endsWith(".pdf")) {

                view.loadUrl("https://docs.google.com/viewer?url=" + Uri.encode(url.toString()));


            } else {
                view.loadUrl(url.toString());
            }
            // True even after loading, so WebView does not also load the original request on its
            // own.
            return true;
        }

        /**
         * Runs each time a page finishes, including later navigations. It dismisses the progress
         * dialog that navigateFitness created.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            progress.dismissProgress();
        }
    }
}
