/*
 * Shows a web page inside the dashboard under a toolbar titled either rewards or buy, taking the
 * URL, title and FROM values from the fragment arguments. onCreate reads the arguments.
 * onCreateView inflates and binds the layout once and caches it. initUi then hides the dashboard's
 * menu button and footer, sets the toolbar title and loads the URL. When the cached view is
 * reused, the dashboard settings are applied again, but the page is not reloaded.
 */
package com.zalbemex.burn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;

public class RewardsFragment extends Fragment {

    public static final String TAG = RewardsFragment.class.getName();
    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;

    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    @BindView(R.id.web_view)
    WebView web_view;

    private View rootView;
    /**
     * Host activity; onCreate casts it to DashboardActivity, so this fragment must be attached to
     * one.
     */
    private DashboardActivity mParent;

    private String mUrl;
    private String mTitle;
    /**
     * Defaults to empty so the equalsIgnoreCase call in initUi has a value when no arguments or no
     * FROM were passed.
     */
    private String mFrom = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without FROM keeps the empty default.
            mFrom = bundle.getString(Constants.FROM, mFrom);
        }
        // The URL and title are read only when the URL key is present; otherwise both stay null.
        if (bundle != null && bundle.containsKey(Constants.WEB_VIEW_URL)) {
            mUrl = bundle.getString(Constants.WEB_VIEW_URL);
            mTitle = bundle.getString(Constants.WEB_VIEW_TITLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reusing the cached root keeps the loaded page as it was. Only the menu button and footer
        // settings are repeated here, because initUi does not run again.
        if (rootView != null) {
            mParent.img_menu_open.setVisibility(View.GONE);
            mParent.layout_dash_board_footer.setVisibility(View.GONE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
            return rootView;
        }
        rootView = inflater.inflate(R.layout.rewards_fragment, container, false);
        ButterKnife.bind(this, rootView);
        initUi();
        return rootView;
    }

    private void initUi() {
        mParent.img_menu_open.setVisibility(View.GONE);
        mParent.layout_dash_board_footer.setVisibility(View.GONE);
        mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        tv_toolbar_title.setTypeface(Utility.getOswaldLight(mParent));

        // Matching ignores case, so REWARDS also gives the rewards title; any other value,
        // including the empty default, gives the buy title.
        if (mFrom.equalsIgnoreCase("rewards")) {
            tv_toolbar_title.setText(Utility.getResourcesString(mParent, R.string.str_rewards));
        } else {
            tv_toolbar_title.setText(Utility.getResourcesString(mParent, R.string.str_buy));
        }

        web_view.loadUrl(mUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu button is hidden again each time the fragment resumes, in addition to the calls
        // in onCreateView and initUi.
        mParent.img_menu_open.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_tool_back)
    void backNavigation() {
        // Delegates to the activity's back handling rather than removing the fragment itself.
        mParent.onBackPressed();
    }

}
