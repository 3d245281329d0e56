package com.zalbemex.burn.validations;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.core.text.HtmlCompat;

import com.zalbemex.burn.R;

/**
 * The settings screen's dialogs.
 */
public class SettingsValidations {

    /** Shows the privacy policy, given as HTML, in a dialog with an OK button. */
    public void displayTermsAndConditionsHtml(Activity parent, String html) {
        new AlertDialog.Builder(parent).setTitle(R.string.str_privacy_policy)
                .setMessage(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(R.string.alert_dialog_ok, null).show();
    }
}
