/*
 * Reads the member's barcode id from the alternate login model, saves it in preferences under
 * Constants.BARCODEID and shows it in a dialog, all from the constructor.
 */
package com.zalbemex.burn.validations;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.zalbemex.burn.R;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.ConfigurationUtils;

/**
 * Shows the member's check-in number, read at the studio's front desk.
 */
public class CheckInClassAlertValidation {

    public CheckInClassAlertValidation(Activity activity, ConfigurationsModel configurationsModel, String from) {
        String barcodeId = ConfigurationUtils.getAlternateLoginModel(activity).getBarcodeid();
        // The preference is written before the dialog appears, so it is already stored while the
        // dialog is open.
        PrefsHelper.setSharedPrefData(activity, Constants.BARCODEID, barcodeId);
        // The OK button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.check_in_title)
                .setMessage(activity.getString(R.string.check_in_message, barcodeId))
                .setPositiveButton(R.string.alert_dialog_ok, null)
                .show();
    }
}
