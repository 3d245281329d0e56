/*
 * Fetches the studio's configuration when the screen opens, and again on each retry. It stores the
 * theme colour and a few flags from that configuration. It then either restores a stored session
 * and opens the dashboard, or shows the sign-in form. Signing in posts the trimmed user name and
 * the password, stores the returned token and profile fields, and opens the dashboard. Failures
 * show a dialog: a failed configuration also shows the retry button, and a failed sign-in leaves
 * the form in place.
 */
package com.zalbemex.burn.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbemex.burn.R;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.authorization.AuthManager;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.parser.ConfigurationsParser;
import com.zalbemex.burn.parser.LoginParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: loads the studio's configuration, then signs the member in (or goes straight on
 * when a member is signed in) and opens the dashboard.
 */
public class SplashActivity extends AppCompatActivity {
    private EditText edt_user_name;
    private EditText edt_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        edt_user_name = findViewById(R.id.edt_user_name);
        edt_password = findViewById(R.id.edt_password);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> signIn());
        findViewById(R.id.btn_retry).setOnClickListener(v -> loadConfiguration());
        loadConfiguration();
    }

    private void loadConfiguration() {
        // The retry button stays hidden while the request runs and comes back only if it fails.
        findViewById(R.id.btn_retry).setVisibility(View.GONE);
        String url = APIUrls.HOME_URI.buildUpon().appendPath(Constants.APP_ID).appendPath("configuration").toString();
        Utility.execute(new ServerJSONAsyncTask(this, getString(R.string.please_wait), true, url, null,
                APIConstants.REQUEST_TYPE.GET, this::onConfiguration, (json, context) -> {
            Model model = new ConfigurationsParser().parseResponse(json, context);
            ConfigurationUtils.setConfig(context, json);
            return model;
        }));
    }

    private void onConfiguration(Model model) {
        // A null model, or any model that is not a configuration, counts as a failure.
        if (!(model instanceof ConfigurationsModel)) {
            findViewById(R.id.btn_retry).setVisibility(View.VISIBLE);
            Utility.showCustomOKOnlyDialog(this, R.string.config_failed);
            return;
        }
        ConfigurationsModel configuration = (ConfigurationsModel) model;
        // A null or empty theme colour is stored as "".
        PrefsHelper.setSharedPrefData(this, StyleUtils.THEME_COLOR_PREFERENCE_KEY, Utility.isValueNullOrEmpty(configuration.getThemecolor()) ? "" : configuration.getThemecolor());
        // String.valueOf stores a missing value as the text "null".
        PrefsHelper.setSharedPrefData(this, "LEADERBOARDUNIT", String.valueOf(configuration.getLeaderboardunit()));
        PrefsHelper.setSharedPrefData(this, "REFERIMAGE", String.valueOf(configuration.getREFERIMAGE()));
        PrefsHelper.setSharedPrefData(this, "FAVORITEIMAGE", String.valueOf(configuration.getFAVORITEIMAGE()));
        PrefsHelper.setSharedPrefData(this, "IS_SHOW_MEMBERS_LOCATION_SPECIFIC", configuration.isSHOWMEMBERSLOCATIONSPECIFIC());
        // A stored profile id means an earlier sign-in, so its saved token is restored and the
        // form is skipped.
        if (!Utility.isValueNullOrEmpty(PrefsHelper.getProfileId(this))) {
            AuthManager.getInstance().setUserToken(ConfigurationUtils.getAlternateLoginModel(this).getToken());
            openDashboard();
        } else {
            findViewById(R.id.ll_sign_in).setVisibility(View.VISIBLE);
        }
    }

    private void signIn() {
        final String userName = edt_user_name.getText().toString().trim();
        JSONObject body = new JSONObject();
        try {
            body.put("USERNAME", userName);
            body.put("PASSWORD", edt_password.getText().toString());
        } catch (JSONException e) {
            // JSONObject.put fails only for a null key or a non-finite number, and neither can
            // occur with these constant keys and strings.
            throw new IllegalStateException(e);
        }
        // The login URL ends with the stored multi-location id.
        String url = APIUrls.HOME_URL + Constants.APP_ID + "/login/" + LocationUtils.getMultiLocationId(this);
        Utility.execute(new ServerJSONAsyncTask(this, getString(R.string.please_wait), true, url, body,
                APIConstants.REQUEST_TYPE.POST, model -> onSignIn(model, userName), new LoginParser()));
    }

    private void onSignIn(Model model, String userName) {
        if (!(model instanceof LoginModel) || !model.isSuccess()) {
            // The server's own message is shown when there is one, and otherwise the generic
            // failure text.
            Utility.showCustomOKOnlyDialog(this, model == null || Utility.isValueNullOrEmpty(model.getMessage())
                    ? getString(R.string.sign_in_failed) : model.getMessage());
            return;
        }
        LoginModel login = (LoginModel) model;
        AuthManager.getInstance().setUserToken(login.getToken());
        PrefsHelper.setProfileId(this, login.getProfileid());
        PrefsHelper.setSharedPrefData(this, "USER_NAME", userName);
        PrefsHelper.setSharedPrefData(this, "PROFILE_IMAGE", login.getImage() == null ? "" : login.getImage());
        PrefsHelper.setSharedPrefData(this, "MAXHEARTRATEOVERRIDE", login.getMaxheartrateoverride());
        PrefsHelper.setSharedPrefData(this, Constants.BARCODEID, login.getBarcodeid() == null ? "" : login.getBarcodeid());
        // After a sign-in the multi-location id is set to "-1".
        PrefsHelper.setSharedPrefData(this, "KEY_MULTILOCATION_ID", "-1");
        openDashboard();
    }

    private void openDashboard() {
        startActivity(new Intent(this, DashboardActivity.class));
        // Finishing keeps the splash screen off the back stack, so back from the dashboard leaves
        // the app.
        finish();
    }
}
