/*
 * Builds web redirect URLs and chooses a location id. getFinalUrl first fills the location and
 * external id placeholders in the target URL through replaceCustomTokensInURL. It then nests that
 * URL as the "url" parameter of WEB_URI/home/redirect, together with the profile, app id, key and
 * primary location. getEndLocationId keeps the stored location when it is in the list and not
 * hidden in the portal; otherwise it picks the first location that is not hidden.
 */
package com.zalbemex.burn.validations;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalbemex.burn.R;
import com.zalbemex.burn.authorization.AuthManager;
import com.zalbemex.burn.models.LocationsModel;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.Utility;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class UrlValidation {
    /**
     * Placeholder tokens that replaceCustomTokensInURL looks for inside target URLs.
     */
    public static String EXTERNAL_ID = "[EXTERNALID]";
    public static String LOCATION_ID_PLACE_HOLDER = "[LOCATIONID]";

    public static String getFinalUrl(String url, Context context) {
        url = replaceCustomTokensInURL(url, context);
        String key = "";
        // The key is the user token's access token when a token exists. It stays empty when there
        // is none and the token is managed.
        if (AuthManager.getInstance().getUserToken() != null)
            key = AuthManager.getInstance().getUserToken().getAccessToken();
        // When the token is not managed, the fixed webview key always overrides the user token.
        if (!AuthManager.getInstance().isTokenManaged())
            key = Constants.WEBVIEW_KEY;
        // Uri.Builder encodes each value, giving
        // WEB_URI/home/redirect?url=...&profileID=...&ID=...&key=...&locationID=...&app=1.
        return APIUrls.WEB_URI.buildUpon().appendPath("home").appendPath("redirect")
                .appendQueryParameter("url", url)
                .appendQueryParameter("profileID", PrefsHelper.getProfileId(context))
                .appendQueryParameter("ID", Constants.APP_ID)
                .appendQueryParameter("key", key)
                .appendQueryParameter("locationID", LocationUtils.getPrimaryLocationId(context))
                .appendQueryParameter("app", "1").toString();
    }

    private static String replaceCustomTokensInURL(String url, Context context) {
        if (url.contains(LOCATION_ID_PLACE_HOLDER)){
            // Replaces every occurrence of the placeholder with the primary location id.
            url = url.replace(LOCATION_ID_PLACE_HOLDER, LocationUtils.getPrimaryLocationId(context));
        }

        if (url.contains(EXTERNAL_ID)) {
            LoginModel mLoginModel = ConfigurationUtils.getAlternateLoginModel(context);
            if (mLoginModel != null && mLoginModel.getExternalid() != null) {
                url = url.replace(EXTERNAL_ID, mLoginModel.getExternalid());
            } else {
                // When no external id is available, the placeholder stays in the URL, a dialog is
                // shown, and the URL is still returned.
                Timber.e("Null External ID");
                Utility.showCustomOKOnlyDialog(context, R.string.null_ExternalId);
            }
        }
        return url;
    }
    public static String getEndLocationId(@NonNull Context context, @Nullable List<LocationsModel> locations) {
        // The stored id is both the first choice and the final fallback.
        final String oldLocationId=LocationUtils.getPrimaryOrMultiLocationId(context);
        if(locations!=null){
            LocationsModel result=null;
            Timber.d("Searching for selected Location");
            for(LocationsModel location : locations){
                if(location.getFacilitylocationid().equals(oldLocationId)){
                    Timber.d("Location Found: %1$s",location.getName());
                    result=location;
                    break;
                }
            }
            // Fall back to the first location not hidden in the portal
            if (result==null||result.isHideInPortal()) {
                Timber.d("Selected location was hidden in portal. Searching for first non-hidden location");
                for(LocationsModel location : locations){
                    if(!location.isHideInPortal()){
                        Timber.d("Location Found: %1$s",location.getName());
                        result=location;
                        break;
                    }
                }
            }
            // When the list is null, or every location is hidden, the stored id is returned
            // unchanged.
            if(result!=null){
                return result.getFacilitylocationid();
            }
        }
        return oldLocationId;
    }
}
