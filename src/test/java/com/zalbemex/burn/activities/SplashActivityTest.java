/*
 * Robolectric tests of the sign-in screen against the stub API server returned by
 * TestServer.start. One test signs in, then checks the profile id, first name and a location name
 * that the dashboard reads back. The other types a wrong password and checks that the server's
 * message is shown, that no activity is started and that no profile id is stored.
 */
package com.zalbemex.burn.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the stub server is started before any activity is built.
        TestServer.start();
    }

    @Test
    public void signsInAndOpensTheDashboard() {
        DashboardActivity dashboard = TestServer.signIn();
        assertEquals("501", PrefsHelper.getProfileId(dashboard));
        assertEquals("Ann", PrefsHelper.getSharedPrefStringData(dashboard, "PROFILE_FIRST_NAME"));
        // Location id 12 resolves to Riverside, the same id the account details test later stores
        // as the home location.
        assertEquals("Riverside", dashboard.getLocationName("12"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The fields are filled only after the sign-in panel is shown, so the typed text and the
        // click land on a visible form.
        TestServer.await(() -> splash.findViewById(R.id.ll_sign_in).isShown());
        ((EditText) splash.findViewById(R.id.edt_user_name)).setText(TestServer.USER);
        ((EditText) splash.findViewById(R.id.edt_password)).setText("wrong");
        splash.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("The credentials entered do not match.", TestServer.awaitAlert());
        // No recorded activity start means the dashboard was never opened for the refused login.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // An empty profile id shows that the refused login stored no profile.
        assertTrue(PrefsHelper.getProfileId(splash).isEmpty());
    }
}
