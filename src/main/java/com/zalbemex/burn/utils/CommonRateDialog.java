/*
 * Shows the feedback dialog, checks the comment, posts the rating and comment through
 * ServerJSONAsyncTask with SubmitRatingParser, and takes the parsed answer back in onComplete as
 * the IAsyncCaller. mParent and mDialog are set by displayFeedBackDialog and used by the later
 * callbacks, so that call must come before any answer arrives.
 */
package com.zalbemex.burn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zalbemex.burn.R;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.parser.SubmitRatingParser;

import org.json.JSONObject;

/**
 * The member's rating and comment on the app: "Send" posts them to profile/feedback under the given
 * type, "Not now" closes the dialog. A comment is required; the rating may be left at 0.
 */
public class CommonRateDialog implements IAsyncCaller {
    private Activity mParent;
    private Dialog mDialog;

    public void displayFeedBackDialog(final Activity parent, final String type) {
        mParent = parent;
        mDialog = new Dialog(parent);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_feedback);
        final RatingBar rating_bar = mDialog.findViewById(R.id.rating_bar);
        final EditText edt_feedback_comment = mDialog.findViewById(R.id.edt_feedback_comment);
        Button btn_send_feedback = mDialog.findViewById(R.id.btn_send_feedback);
        Button btn_feedback_not_now = mDialog.findViewById(R.id.btn_feedback_not_now);

        btn_feedback_not_now.setOnClickListener(view -> mDialog.dismiss());
        btn_send_feedback.setOnClickListener(view -> {
            String comment = edt_feedback_comment.getText().toString().trim();
            // The trimmed comment goes through Utility.isValueNullOrEmpty; when that holds,
            // nothing is sent and the required-comment dialog shows over the still-open feedback
            // dialog.
            if (Utility.isValueNullOrEmpty(comment)) {
                Utility.showCustomOKOnlyDialog(mParent, R.string.str_feedback_comment_required);
            } else {
                submitFeedback(rating_bar.getRating(), comment, type);
            }
        });
        mDialog.show();
    }

    private void submitFeedback(float rating, String comment, String type) {
        JSONObject params = new JSONObject();
        try {
            // Every value goes as a string: a rating of 3.5 is sent as "3.5" and an untouched bar
            // as "0.0", and FEEDBACKID is always "0".
            params.put("FEEDBACKID", "0");
            params.put("RATING", rating + "");
            params.put("COMMENT", comment);
            params.put("TYPE", type);
            // The recipient is the stored primary location id, the one RegistrationParser.store
            // writes from the profile.
            params.put("PROFILEID", PrefsHelper.getProfileId(mParent));
            params.put("RECIPIENTID", LocationUtils.getPrimaryLocationId(mParent));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This object is passed as the task's caller, so the parsed answer comes back through
        // onComplete.
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true,
                APIUrls.HOME_URL + APIUrls.APP_ID + "profile/feedback", params, APIConstants.REQUEST_TYPE.POST, this,
                new SubmitRatingParser()));
    }

    /** Thanks and closes on success; a refusal shows the server's message and keeps the dialog open. */
    @Override
    public void onComplete(Model model) {
        if (model != null && model.isSuccess()) {
            mDialog.dismiss();
            Utility.showToastMessage(mParent, Utility.getResourcesString(mParent, R.string.str_feedback_thanks));
        } else if (model != null && !Utility.isValueNullOrEmpty(model.getMessage())) {
            Utility.showCustomOKOnlyDialog(mParent, model.getMessage());
        } else {
            Utility.showCustomOKOnlyDialog(mParent, R.string.str_feedback_failed);
        }
    }
}
