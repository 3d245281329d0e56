/*
 * Shows a web page inside the dashboard. The URL, title and a source tag arrive as fragment
 * arguments in onCreate. onCreateView inflates and configures the WebView once, and onResume
 * adjusts the host activity's menu button, footer and toolbar for that source. Navigation inside
 * the page goes through WebClient, which sends PDFs to a viewer and phone links to the dialer; on
 * each finished load it looks for a purchase message and dismisses the progress dialog shown
 * before loading. Links that ask for a new window are handed to an external app through the chrome
 * client's onCreateWindow. The fragment reads and writes public views of DashboardActivity
 * directly.
 */
package com.zalbemex.burn.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.analytics.AnalyticsManager;
import com.zalbemex.burn.customviews.CustomProgressDialog;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.UrlValidation;

public class WebViewFragment extends Fragment {
    public static final String TAG = WebViewFragment.class.getName();
    private static final String WORKOUTS_TAB_ID = "workouts";
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;
    @BindView(R.id.rly_parent)
    RelativeLayout rly_parent;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    /**
     * Cached so that onCreateView can hand back the same view, with its page already loaded, when
     * the fragment's view is created again.
     */
    private View rootView;
    private String mUrl;
    private String mTitle;
    /**
     * The empty default keeps the equalsIgnoreCase checks in initUi and onResume working when no
     * FROM argument is given. Any value other than BUY, BOOK_APPOINTMENT or WEBSCHEDULE, case
     * ignored, gets initUi's default layout.
     */
    private String mFrom = "";
    private DashboardActivity mParent;
    /**
     * Created only when a URL is actually loaded, and dismissed by WebClient.onPageFinished.
     */
    private CustomProgressDialog progress;
    private ConfigurationsModel mConfigurationsModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a DashboardActivity, and every
        // later step relies on that activity's public fields.
        mParent = (DashboardActivity) getActivity();
        if (getArguments() != null) {
            if (getArguments().containsKey(Constants.WEB_VIEW_URL)) {
                mUrl = getArguments().getString(Constants.WEB_VIEW_URL);
                Utility.showLog("mrl",mUrl);
                mTitle = getArguments().getString(Constants.WEB_VIEW_TITLE);
            }
        }
        if (getArguments() != null) {
            if (getArguments().containsKey(Constants.FROM)) {
                mFrom = getArguments().getString(Constants.FROM);
            }
        }
        mConfigurationsModel = ConfigurationUtils.getConfig(mParent);
    }

    @Override
    public void onResume() {
        super.onResume();
        ToolbarUtils.setDashboardStatusBar(mParent);

        // This runs after onCreateView on every resume, so for these sources it overrides what
        // initUi set. For example, WEBSCHEDULE gets initUi's hidden footer and then has the footer
        // shown here. Any other source keeps initUi's settings.
        if (mFrom.equalsIgnoreCase("BUY")) {
            mParent.setBottomIconsColor("buy");
            mParent.img_menu_open.setVisibility(View.GONE);
            // Unlike initUi, which always shows the footer for BUY, this shows it only while the
            // flag is set.
            if (Constants.ISVISIBLEFOOTER)
                mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);
            rly_parent.setVisibility(View.VISIBLE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        } else if(mFrom.equalsIgnoreCase(Constants.BOOK_APPOINTMENT)) {
            rly_parent.setVisibility(View.GONE);
            AnalyticsManager.trackAmplitude("appointments view loaded");
        } else if(mFrom.equalsIgnoreCase("WEBSCHEDULE")) {
            mParent.setBottomIconsColor("schedule");
            configureHeaderAndFooterForWebViewInATab();
        }
    }

    /**
     * In the tab layout the menu button and footer are visible, and the back arrow is hidden but
     * keeps its space because it is INVISIBLE rather than GONE.
     */
    private void configureHeaderAndFooterForWebViewInATab() {
        mParent.img_menu_open.setVisibility(View.VISIBLE);
        iv_tool_back.setVisibility(View.INVISIBLE);
        mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);
        rly_parent.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips re-inflating, rebinding and initUi, so the WebView is
        // not reloaded when the fragment's view is requested again.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, rootView);
        initUi();
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    private void initUi() {
        if (mFrom.equalsIgnoreCase("BUY")) {
            mParent.img_menu_open.setVisibility(View.GONE);
            mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);
            rly_parent.setVisibility(View.VISIBLE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        }
        else if(mFrom.equalsIgnoreCase(Constants.BOOK_APPOINTMENT)){
            mParent.img_menu_open.setVisibility(View.VISIBLE);
            rly_parent.setVisibility(View.GONE);
            mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        }
        else {
            rly_parent.setVisibility(View.VISIBLE);
            mParent.img_menu_open.setVisibility(View.GONE);
            mParent.layout_dash_board_footer.setVisibility(View.GONE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        }

        tv_toolbar_title.setTypeface(Utility.getOswaldRegular(mParent));
        // Concatenating with an empty string turns a missing title into the text "null".
        tv_toolbar_title.setText("" + mTitle);
        // A null, empty or literal "null" URL skips all WebView setup, so no page loads and no
        // progress dialog is created.
        if (mUrl != null && !mUrl.equals("") && !mUrl.equals("null") && mUrl.length()>0) {
            if (mUrl.contains("[LOCATIONID]")) {

                // Every occurrence of the placeholder is replaced. For example,
                // ".../buy?loc=[LOCATIONID]" with primary location 12 becomes ".../buy?loc=12".
                mUrl = mUrl.replace("[LOCATIONID]", "" + LocationUtils.getPrimaryLocationId(mParent));
            }
            // The dialog is shown before loading starts and stays up until a finished load reports
            // 100% progress.
            progress = new CustomProgressDialog(getActivity());
            progress.showProgress("");
            WebSettings webSettings = web_view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            web_view.setVerticalScrollBarEnabled(true);
            web_view.setHorizontalScrollBarEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportMultipleWindows(true);
            web_view.setWebChromeClient(new WebChromeClient());
            web_view.setVerticalScrollBarEnabled(true);
            web_view.setHorizontalScrollBarEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            web_view.getSettings().setAllowFileAccess(true);
            web_view.getSettings().setDomStorageEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            web_view.setWebViewClient(new WebClient());
            // Pages receive this fixed user-agent string instead of the WebView default.
            webSettings.setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
            // setMixedContentMode exists only from Lollipop on. Compatibility mode lets an https
            // page load some http content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // PDFs are shown through the Google Docs viewer
            if (mUrl.endsWith(".pdf")) {
                // The test is on the end of the string, so a link such as "file.pdf?dl=1" loads
                // directly rather than through the viewer.
                web_view.loadUrl("https://docs.google.com/viewer?url=" + mUrl);
            } else {
                if (!Utility.isValueNullOrEmpty(mUrl))
                    web_view.loadUrl(mUrl);
            }
            // Setting a new chrome client replaces the plain one set above. With multiple windows
            // supported, requests for a new window reach onCreateWindow.
            web_view.getSettings().setSupportMultipleWindows(true);
            web_view.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                              Message resultMsg) {
                    // Links opening a new window are handed to an external app
                    WebView.HitTestResult result = view.getHitTestResult();
                    // getExtra holds the address of the link or image that was hit, if there is
                    // one.
                    String data = result.getExtra();

                    Context c = view.getContext();

                    // A window opened by a script has no tapped link: its address is read from the
                    // new window's first load.
                    if (data == null) {
                        // A throwaway WebView is handed back through the WebViewTransport.
                        // sendToTarget completes the window creation, so the page's request
                        // continues into that view.
                        WebView window = new WebView(c);
                        window.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView opened, String url) {
                                // The new window's first navigation goes to another app via
                                // ACTION_VIEW, and returning true keeps that WebView from loading
                                // it.
                                c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                return true;
                            }
                        });
                        ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
                        resultMsg.sendToTarget();
                        return true;
                    }

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));

                    c.startActivity(browserIntent);
                    // Returning true reports the window request as handled.
                    return true;
                }
            });
        }
    }

    @OnClick(R.id.iv_tool_back)
    void backNavigation() {
        mParent.onBackPressed();
    }

    /**
     * As an inner class, WebClient reads the fragment's mParent, web_view and progress directly.
     */
    private class WebClient extends WebViewClient {

        /**
         * Only this Lollipop overload is overridden, so on older versions every link loads in the
         * WebView by default. Returning true stops the WebView from loading the link itself; false
         * lets it load normally.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            if (uri.toString().endsWith(".pdf")) {
                // The PDF opens through the viewer inside this same WebView.
                view.loadUrl("https://docs.google.com/viewer?url=" + uri);
                return true;
            } else if (uri.toString().startsWith("tel:")) {

                // ACTION_DIAL opens the dialer with the number filled in and places no call.
                Intent i = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(i);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String msg;
            // Opaque URIs such as tel: or mailto: are not hierarchical, and getQueryParameter
            // throws on them, so msg is set to empty instead.
            if (uri.isHierarchical()) {
                msg = uri.getQueryParameter("msg");
            } else {
                msg = "";
            }
            Utility.showLog("url", "URL :" + url);
            if (!Utility.isValueNullOrEmpty(msg)) {
                // getQueryParameter decodes the value, so a finished URL ending in
                // "?msg=Thank%20you%20for%20your%20purchase" matches. The purchase is then
                // tracked, the message is shown in a dialog, and the fragment is popped.
                if (msg.toLowerCase().contains("thank you for your purchase")) {
                    String locationID = UrlValidation.getEndLocationId(mParent, ConfigurationUtils.getConfig(mParent).getLocationsModels());
                    LocationUtils.getLocation(mParent,locationID).getName();

                    AnalyticsManager.trackAmplitude("purchase succeeded");
                    Utility.showCustomOKOnlyDialog(mParent, msg);
                    mParent.onBackPressed();
                }
            }
            // onPageFinished can also fire for intermediate loads, so the dialog is dismissed only
            // once the WebView reports progress 100.
            if (web_view.getProgress() == 100)
                progress.dismissProgress();

        }


    }
}
