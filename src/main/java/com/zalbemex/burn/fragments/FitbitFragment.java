/*
 * Shows a screen that offers to connect the user's Fitbit account. It styles its texts with the
 * Oswald Light typeface and shows the configured app logo when there is one. Tapping connect opens
 * the Fitbit OAuth authorize page in a Chrome custom tab. onCreate caches the host activity and
 * the configuration before onCreateView inflates the layout, binds it and runs initUi, which reads
 * both. The back icon goes back through the host activity.
 */
package com.zalbemex.burn.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;

import org.jetbrains.annotations.Nullable;

public class FitbitFragment extends Fragment {

    private DashboardActivity mParent;
    @BindView(R.id.tv_name_header)
    TextView tv_name_header;
    @BindView(R.id.tv_connect_fitbit)
    TextView tv_connect_fitbit;
    @BindView(R.id.tv_fitbit)
    TextView tv_fitbit;
    @BindView(R.id.tv_fitbit_message)
    TextView tv_fitbit_message;
    @BindView(R.id.img_app_logo)
    ImageView img_app_logo;
    private View rootView;
    private Typeface typeface_light;
    /**
     * May be null, and initUi checks for that before using the logo.
     */
    private ConfigurationsModel mConfigurationsModel;
    public static final String TAG = LeaderBoardFragment.class.getName();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (DashboardActivity) getActivity();
        // Loaded here because initUi runs inside onCreateView, which comes after onCreate.
        mConfigurationsModel = ConfigurationUtils.getConfig(mParent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated fresh on every call, so the styling and logo loading in initUi are repeated
        // each time.
        rootView = inflater.inflate(R.layout.fitbit_fragment, container,
                false);
        ButterKnife.bind(this, rootView);
        // Must follow ButterKnife.bind, since initUi writes to the bound fields.
        initUi();
        return rootView;
    }

    private void initUi() {
        typeface_light = Utility.getOswaldLight(mParent);
        tv_name_header.setTypeface(typeface_light);
        tv_fitbit.setTypeface(typeface_light);
        tv_fitbit_message.setTypeface(typeface_light);
        tv_connect_fitbit.setTypeface(typeface_light);
        // With no configuration or an empty logo value, nothing is loaded and the image view keeps
        // what the layout gives it.
        if (mConfigurationsModel !=null && !Utility.isValueNullOrEmpty(mConfigurationsModel.getLogo()) )
            UImageLoader.setProfilePicture(img_app_logo, mConfigurationsModel.getLogo()
                    , null, R.drawable.home_splash);
    }

    @OnClick(R.id.iv_tool_back) void backNavigation(){
        mParent.onBackPressed();
    }

    @OnClick(R.id.tv_connect_fitbit) void connectFitbit(){
        // Requests a token response for the app's percent-encoded redirect URI, with a list of
        // data scopes. expires_in is 604800 seconds, which is seven days.
        openCustomChromeTab(Uri.parse("https://www.fitbit.com/oauth2/authorize?response_type=token"
                +"&client_id=YOUR_FITBIT_CLIENT_ID&redirect_uri=fmmbobrandedapp%3A%2F%2F&scope=activity%20nutrition%20heartrate%20location"
                +"%20nutrition%20profile%20settings%20sleep%20social%20weight&expires_in=604800"),mParent);

    }

    /**
     * Opens the given uri in a Chrome custom tab.
     */
    private void openCustomChromeTab(Uri uri, DashboardActivity activity) {
        // setShowTitle makes the tab's toolbar show the page title instead of only the address.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Launched with the passed activity as context, so the tab opens over this app's task.
        customTabsIntent.launchUrl(activity, uri);

    }



}
