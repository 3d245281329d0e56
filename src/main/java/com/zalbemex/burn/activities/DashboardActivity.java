/*
 * Builds the dashboard's footer from a fixed table of five tabs, and the side menu from the
 * configuration's menu items whose MENUID maps to a known screen. Both lead through
 * Utility.navigateDashBoardFragment into the container, each time with a new fragment made by the
 * Screen's supplier. On a fresh start the first footer tab, home, opens. Permission results from
 * the screens inside it come back here: the calendar one makes the current screen add its event,
 * and the contacts one opens the refer screen. Redirect intents store the token and user id
 * carried in their URI fragment. Back closes the side menu first, then pops screens, then
 * finishes.
 */
package com.zalbemex.burn.activities;

import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.zalbemex.burn.R;
import com.zalbemex.burn.fragments.NotificationsFragment;
import com.zalbemex.burn.fragments.WorkoutsFragment;
import com.zalbemex.burn.fragments.HomeFragment;
import com.zalbemex.burn.fragments.LeaderBoardFragment;
import com.zalbemex.burn.fragments.ProfileFragment;
import com.zalbemex.burn.fragments.BuyDetailsFragment;
import com.zalbemex.burn.fragments.PhotoGalleryFragment;
import com.zalbemex.burn.fragments.RewardsFragment;
import com.zalbemex.burn.fragments.SettingsFragment;
import com.zalbemex.burn.fragments.ClassDetailFragment;
import com.zalbemex.burn.fragments.SendGuestPassFragment;
import com.zalbemex.burn.fragments.ScheduleFragment;
import com.zalbemex.burn.fragments.ScheduleWebViewFragment;
import com.zalbemex.burn.fragments.ReferFriendFragment;
import com.zalbemex.burn.interfaces.IAddEvent;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.LocationsModel;
import com.zalbemex.burn.models.MenuItemsModel;
import com.zalbemex.burn.permissions.AppPermissions;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.UrlValidation;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The signed-in member's home: the screens' container, the side menu and the footer tabs.
 */
public class DashboardActivity extends AppCompatActivity {
    public static ImageView img_user_side_menu;
    public TextView img_menu_open;
    public View img_bg;
    public LinearLayout layout_dash_board_footer;
    public ImageView img_footer_profile;
    /**
     * Read once in onCreate. When it is null, the side menu gets no items and getLocationName
     * always returns "".
     */
    public ConfigurationsModel mConfigurationsModel;
    private LinearLayout ll_side_menu;
    /**
     * Filled by addFooterTabs in footer order, so its first key is "home"; setBottomIconsColor
     * walks it.
     */
    private final Map<String, TextView> mFooterTabs = new LinkedHashMap<>();

    /** One footer tab or menu entry: its label and the screen it opens. */
    private static class Screen {
        final int label;
        final String tag;
        /**
         * A supplier rather than an instance, so that each open gets a new fragment.
         */
        final Supplier<Fragment> fragment;

        Screen(@StringRes int label, String tag, Supplier<Fragment> fragment) {
            this.label = label;
            this.tag = tag;
            this.fragment = fragment;
        }
    }

    /** The footer's tabs by key (home, schedule, workouts, buy, profile), in footer order. */
    private static Map<String, Screen> footerScreens() {
        // A LinkedHashMap keeps the put order, and that order is the footer's left-to-right order.
        Map<String, Screen> tabs = new LinkedHashMap<>();
        tabs.put("home", new Screen(R.string.menu_home, HomeFragment.TAG, HomeFragment::new));
        tabs.put("schedule", new Screen(R.string.menu_schedule, ScheduleFragment.TAG, ScheduleFragment::new));
        tabs.put("workouts", new Screen(R.string.menu_workouts, WorkoutsFragment.TAG, WorkoutsFragment::new));
        tabs.put("buy", new Screen(R.string.menu_buy, BuyDetailsFragment.TAG, BuyDetailsFragment::new));
        tabs.put("profile", new Screen(R.string.menu_profile, ProfileFragment.TAG, ProfileFragment::new));
        return tabs;
    }

    /** The screens the configuration's menu items (MENUID) open. */
    private static Screen menuScreen(String menuId) {
        // The ids are matched exactly and case-sensitively; "leaderboard" and "photos" are lower
        // case, while the others are upper case.
        switch (menuId) {
            case "NOTIFICATIONS": return new Screen(R.string.menu_notifications, NotificationsFragment.TAG, NotificationsFragment::new);
            case "SCHEDULE": return new Screen(R.string.menu_schedule, ScheduleFragment.TAG, ScheduleFragment::new);
            case "WORKOUTS": return new Screen(R.string.menu_workouts, WorkoutsFragment.TAG, WorkoutsFragment::new);
            case "SETTINGS": return new Screen(R.string.str_settings, SettingsFragment.TAG, SettingsFragment::new);
            case "REWARDS": return new Screen(R.string.str_rewards, RewardsFragment.TAG, RewardsFragment::new);
            case "ACCOUNT": return new Screen(R.string.account_details, com.zalbemex.burn.fragments.AccountDetailsFragment.TAG, com.zalbemex.burn.fragments.AccountDetailsFragment::new);
            case "leaderboard": return new Screen(R.string.str_leaderborad, LeaderBoardFragment.TAG, LeaderBoardFragment::new);
            case "GUESTPASS": return new Screen(R.string.menu_guest_pass, SendGuestPassFragment.TAG, SendGuestPassFragment::new);
            case "photos": return new Screen(R.string.str_photo_gallery, PhotoGalleryFragment.TAG, PhotoGalleryFragment::new);
            default:
                // addMenuItems skips items whose id has no screen here.
                return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AndroidThreeTen loads its time-zone rules here, before any screen can use the date-time
        // classes.
        AndroidThreeTen.init(this);
        setContentView(R.layout.activity_dashboard);
        mConfigurationsModel = ConfigurationUtils.getConfig(this);
        img_menu_open = findViewById(R.id.img_menu_open);
        img_bg = findViewById(R.id.img_bg);
        layout_dash_board_footer = findViewById(R.id.layout_dash_board_footer);
        ll_side_menu = findViewById(R.id.ll_side_menu);
        img_user_side_menu = findViewById(R.id.img_user_side_menu);
        ToolbarUtils.setDashboardStatusBar(this);
        // The name is read from preferences each time the menu is toggled, so an edit saved
        // meanwhile shows at once.
        img_menu_open.setOnClickListener(v -> {
            // The member's name as last stored (a saved edit changes it).
            ((TextView) findViewById(R.id.tv_side_menu_name)).setText(
                    PrefsHelper.getSharedPrefStringData(this, "PROFILE_FIRST_NAME") + " "
                            + PrefsHelper.getSharedPrefStringData(this, "PROFILE_LAST_NAME"));
            ll_side_menu.setVisibility(ll_side_menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        img_user_side_menu.setOnClickListener(v -> openFooterTab("profile"));
        addFooterTabs();
        addMenuItems();
        // After a recreation the fragment manager restores the screens, so a tab is opened only on
        // a fresh start, and only if a tab exists.
        if (savedInstanceState == null && !mFooterTabs.isEmpty()) {
            openFooterTab(mFooterTabs.keySet().iterator().next());
        }
    }

    /** Fitbit's sign-in comes back here (fmmbobrandedapp://#access_token=...&user_id=...): its token is kept. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri redirect = intent.getData();
        if (redirect != null && redirect.getFragment() != null) {
            // The fragment has the form of a query string, so prefixing "?" lets getQueryParameter
            // read it. Worked example: "access_token=abc&user_id=42" becomes
            // "?access_token=abc&user_id=42", which gives "abc" and "42". A missing field is
            // stored as the text "null" by String.valueOf.
            Uri fields = Uri.parse("?" + redirect.getFragment());
            PrefsHelper.setSharedPrefData(this, "FITBIT_TOKEN", String.valueOf(fields.getQueryParameter("access_token")));
            PrefsHelper.setSharedPrefData(this, "FITBIT_USER_ID", String.valueOf(fields.getQueryParameter("user_id")));
        }
    }

    private void addFooterTabs() {
        for (Map.Entry<String, Screen> tab : footerScreens().entrySet()) {
            TextView view = new TextView(this);
            view.setText(tab.getValue().label);
            view.setGravity(Gravity.CENTER);
            view.setTypeface(Utility.getOswaldRegular(this));
            // Zero width with weight 1 makes the five tabs share the footer equally, a fifth each.
            view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            view.setOnClickListener(v -> openFooterTab(tab.getKey()));
            layout_dash_board_footer.addView(view);
            mFooterTabs.put(tab.getKey(), view);
        }
    }

    /** The configuration's menu items whose screens this app has, each opening its screen (the schedule as its footer tab does). */
    private void addMenuItems() {
        LinearLayout items = findViewById(R.id.ll_menu_items);
        if (mConfigurationsModel == null || mConfigurationsModel.getMenuItemsModels() == null) {
            return;
        }
        for (MenuItemsModel item : mConfigurationsModel.getMenuItemsModels()) {
            Screen screen = menuScreen(item.getMenuId());
            if (screen == null) {
                continue;
            }
            TextView view = new TextView(this);
            // An empty configured title falls back to the screen's own label.
            view.setText(Utility.isValueNullOrEmpty(item.getTitle()) ? getString(screen.label) : item.getTitle());
            view.setTextSize(18);
            view.setPadding(0, 16, 0, 16);
            view.setTypeface(Utility.getOswaldRegular(this));
            view.setOnClickListener(v -> {
                // The schedule item goes through openFooterTab so that it gets the primary
                // location's bundle; that path also hides the menu.
                if (item.getMenuId().equals("SCHEDULE")) {
                    openFooterTab("schedule");
                    return;
                }
                ll_side_menu.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                // The screen gets the same text as the menu entry, whether that is the configured
                // title or the default label.
                bundle.putString("TITLE", view.getText().toString());
                // Only items with a URL pass FROM and the URL. FROM is the lower-cased menu id,
                // for example "REWARDS" gives "rewards", and the URL is passed through
                // UrlValidation.getFinalUrl.
                if (!Utility.isValueNullOrEmpty(item.getUrl())) {
                    bundle.putString(Constants.FROM, item.getMenuId().toLowerCase(Locale.US));
                    bundle.putString(Constants.WEB_VIEW_URL, UrlValidation.getFinalUrl(item.getUrl(), this));
                }
                Utility.navigateDashBoardFragment(screen.fragment.get(), screen.tag, bundle, this);
            });
            items.addView(view);
        }
    }

    /** Opens a footer tab; the schedule opens on its default page at the member's primary location. */
    private void openFooterTab(String key) {
        // The key must be one of footerScreens' keys. The schedule key returns below before screen
        // is used.
        Screen screen = footerScreens().get(key);
        ll_side_menu.setVisibility(View.GONE);
        if (key.equals("schedule")) {
            String home = LocationUtils.getPrimaryLocationId(this);
            openSchedule(home, getLocationName(home));
            return;
        }
        // Footer tabs other than the schedule open with no arguments.
        Utility.navigateDashBoardFragment(screen.fragment.get(), screen.tag, null, this);
    }

    /** Opens that location's schedule on its default page, under the location's name. */
    public void openSchedule(String locationId, String locationName) {
        Bundle bundle = new Bundle();
        bundle.putString("LOCATION_ID", locationId);
        bundle.putString("LOCATION_NAME", locationName);
        // FROM is the empty string here, whereas menu entries with a URL put their lower-cased id
        // in it.
        bundle.putString(Constants.FROM, "");
        Utility.navigateDashBoardFragment(new ScheduleFragment(), ScheduleFragment.TAG, bundle, this);
    }

    /** Highlights the footer tab of that key in the theme colour. */
    public void setBottomIconsColor(String tab) {
        for (Map.Entry<String, TextView> entry : mFooterTabs.entrySet()) {
            // Exactly one tab gets the theme colour; a key no tab has leaves every tab in the
            // inactive colour.
            entry.getValue().setTextColor(entry.getKey().equals(tab) ? StyleUtils.getThemeColor(this)
                    : ContextCompat.getColor(this, R.color.footer_inactive));
        }
    }

    /** The name of the configured location with that id, or "". */
    public String getLocationName(String facilityLocationId) {
        if (mConfigurationsModel != null && mConfigurationsModel.getLocationsModels() != null) {
            for (LocationsModel location : mConfigurationsModel.getLocationsModels()) {
                // The ids are compared ignoring case, and the first match wins. A null id matches
                // nothing and gives "".
                if (location.getFacilitylocationid().equalsIgnoreCase(facilityLocationId)) {
                    return location.getName();
                }
            }
        }
        return "";
    }

    /**
     * The calendar permission granted: the screen that asked for it adds its class to the calendar;
     * the contacts permission granted (Refer a friend): the refer screen opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment now in the container decides which screen adds the event: the schedule web
        // view, or else the class detail screen.
        if (requestCode == 15 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            IAddEvent screen = getSupportFragmentManager().findFragmentById(R.id.container) instanceof ScheduleWebViewFragment
                    ? ScheduleWebViewFragment.getInstance() : ClassDetailFragment.getInstance();
            screen.addEvent();
        } else if (requestCode == AppPermissions.CONTACTS_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Utility.navigateDashBoardFragment(new ReferFriendFragment(), ReferFriendFragment.TAG, new Bundle(), this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open side menu, and the screen behind it stays.
        if (ll_side_menu.getVisibility() == View.VISIBLE) {
            ll_side_menu.setVisibility(View.GONE);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
