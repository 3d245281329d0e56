/*
 * Robolectric tests of the Buy list and of the portal web page screen against the stub API server.
 * They sign in, open Buy from the footer or Rewards from the side menu, and read the list rows, a
 * price, the toolbar title and the URL the web view last loaded. Some tests reorder or empty the
 * store's packages before sign-in to check the order of the list and the empty case.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.stubserver.ApiServer;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuyDetailsFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Clicks every TextView child whose text matches exactly, runs queued main-looper work, then
     * waits until no progress dialog is showing, so the opened screen has had its data.
     */
    private static void tapText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) child.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Throws NullPointerException when no fragment has the tag, so it is called only once the
     * screen is open.
     */
    private static View screen(DashboardActivity dashboard, String tag) {
        Fragment fragment = dashboard.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    private static DashboardActivity openBuy() {
        DashboardActivity dashboard = TestServer.signIn();
        tapText(dashboard.findViewById(R.id.layout_dash_board_footer), "Buy");
        return dashboard;
    }

    /**
     * Reads tv_name from every bound child, so header rows and package rows both need that view.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return rows;
    }

    @Test
    public void buyListsTheLocationsPackagesUnderTheirHeadersAndOpensThePortal() {
        DashboardActivity dashboard = openBuy();
        RecyclerView list = screen(dashboard, BuyDetailsFragment.TAG).findViewById(R.id.recycle_bye);
        // TYPE heads a package without SETLOCATION; offline-only packages are left out, their header stays.
        assertEquals(List.of("Class packs", "Ten classes", "Single class", "Downtown members", "Unlimited month", "Extras"), rows(list));
        // Row 1 is the first package under the Class packs header.
        assertEquals("$200.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View portal = screen(dashboard, RewardsFragment.TAG);
        assertEquals("Buy", ((TextView) portal.findViewById(R.id.tv_toolbar_title)).getText().toString());
        String url = shadowOf((WebView) portal.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The portal is reached through a redirect whose url parameter is the path
        // /webportal/buy/302 URL-encoded, with profile id 501; startsWith allows further query
        // parts after it.
        assertTrue(url, url.startsWith(server.url() + "/home/redirect?url=%2Fwebportal%2Fbuy%2F302&profileID=501"));
    }

    @Test
    public void packagesSentOutOfOrderAreListedInDisplayOrder() {
        // asList gives a live view of the store's array, so moving element 1 to the front reorders
        // the packages the server sends.
        List<JsonElement> packages = server.store().list("packages").asList();
        packages.add(0, packages.remove(1));
        DashboardActivity dashboard = openBuy();
        // The same order as in the first test despite the swap, so the list is sorted by display
        // order and not by arrival order.
        assertEquals(List.of("Class packs", "Ten classes", "Single class", "Downtown members", "Unlimited month", "Extras"),
                rows(screen(dashboard, BuyDetailsFragment.TAG).findViewById(R.id.recycle_bye)));
    }

    @Test
    public void aPortalPageOpenedWithoutFromHasTheBuyTitle() {
        // The bundle names the page Ten classes and gives no from value, yet the toolbar shows
        // Buy, and the given URL is loaded as is, with no redirect.
        DashboardActivity dashboard = TestServer.signIn();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.WEB_VIEW_URL, server.url() + "/webportal/buy/302");
        bundle.putString(Constants.WEB_VIEW_TITLE, "Ten classes");
        Utility.navigateDashBoardFragment(new RewardsFragment(), RewardsFragment.TAG, bundle, dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        View portal = screen(dashboard, RewardsFragment.TAG);
        assertEquals("Buy", ((TextView) portal.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(server.url() + "/webportal/buy/302", shadowOf((WebView) portal.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void rewardsOpensItsPortalPageFromTheMenu() {
        DashboardActivity dashboard = TestServer.signIn();
        tapText(dashboard.findViewById(R.id.ll_menu_items), "Rewards");
        View rewards = screen(dashboard, RewardsFragment.TAG);
        assertEquals("Rewards", ((TextView) rewards.findViewById(R.id.tv_toolbar_title)).getText().toString());
        String url = shadowOf((WebView) rewards.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/home/redirect?url=%2Fwebportal%2Frewards&profileID=501"));
    }

    @Test
    public void aLocationWithoutPackagesListsNothing() {
        // Clears the live list, so the location has no packages at all.
        server.store().list("packages").asList().clear();
        DashboardActivity dashboard = openBuy();
        // With no packages, no adapter is set, rather than an empty one.
        assertNull(((RecyclerView) screen(dashboard, BuyDetailsFragment.TAG).findViewById(R.id.recycle_bye)).getAdapter());
    }
}
