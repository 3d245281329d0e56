/*
 * Shows the member's booked classes in a sticky-header list and lets each one be modified or
 * cancelled. getView binds a row and wires its two buttons to modify and confirmCancel, and rows
 * that share a header id are grouped under one day header. A cancel first goes through
 * confirmCancel's dialog, then cancel removes the booking from the local schedule store and sends
 * a DELETE. The reply reaches onComplete through the IAsyncCaller callback. onComplete reports a
 * failure if there is one and then has the profile reload, whatever the result.
 */
package com.zalbemex.burn.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalbemex.burn.R;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.db.ScheduleModelDataSource;
import com.zalbemex.burn.fragments.ProfileFragment;
import com.zalbemex.burn.fragments.ScheduleWebViewFragment;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.parser.ModelParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.Utility;

import java.util.List;
import java.util.concurrent.TimeUnit;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The member's upcoming classes under a header a day. A class's spot is changed through the web
 * portal (MODIFY). A class is cancelled on the server after a
 * confirmation (the studio's late-cancellation text when it starts within its late-cancellation
 * hours) on the server and on the device, and the profile then reads its upcoming classes again.
 */
public class ProfileUpcomingClassAdapter extends BaseAdapter implements StickyListHeadersAdapter, IAsyncCaller {
    private final Context mContext;
    private final List<ScheduleDateModel> mClasses;
    /**
     * May be null; then every cancellation shows the default question.
     */
    private final ConfigurationsModel mConfigurationsModel;

    public ProfileUpcomingClassAdapter(Context context, List<ScheduleDateModel> classes, ConfigurationsModel configurationsModel) {
        mContext = context;
        mClasses = classes;
        mConfigurationsModel = configurationsModel;
    }

    @Override
    public int getCount() {
        return mClasses.size();
    }

    @Override
    public ScheduleDateModel getItem(int position) {
        return mClasses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mClasses.get(position).getAPPOINTMENTID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.row_profile_upcoming_class, parent, false);
        // Below, a null part of the instructor's name is skipped, so first name "Ana" with no last
        // name gives "Ana ".
        final ScheduleDateModel model = mClasses.get(position);
        ((TextView) row.findViewById(R.id.tv_class_name)).setText(model.getNAME());
        ((TextView) row.findViewById(R.id.tv_class_time)).setText(model.getStartDateAsTime() + "  " + model.getTimeDifference());
        ((TextView) row.findViewById(R.id.tv_instructor_name)).setText(
                (model.getINSTRUCTORFIRSTNAME() == null ? "" : model.getINSTRUCTORFIRSTNAME() + " ")
                        + (model.getINSTRUCTORLASTNAME() == null ? "" : model.getINSTRUCTORLASTNAME()));
        // Both listeners are set on every bind, because a recycled row would otherwise cancel or
        // modify the class it showed before.
        row.findViewById(R.id.tv_cancel_class).setOnClickListener(v -> confirmCancel(model));
        row.findViewById(R.id.tv_modify_class).setOnClickListener(v -> modify(model));
        return row;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.row_profile_upcoming_header, parent, false));
        // The header takes its day text from the row it is drawn for; getHeaderId decides which
        // rows share it.
        header.setText(mClasses.get(position).getStartDateAsText());
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        // StickyListHeaders starts a new header wherever this value changes between neighbouring
        // rows, so a day's classes must sit next to each other.
        return mClasses.get(position).getHeaderPosition();
    }

    /** Opens the portal's spot picking for the booked class, to move the member's booking. */
    private void modify(ScheduleDateModel model) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.FROM, "PROFILE_EDIT");
        bundle.putInt("APPOINTMENTID", model.getAPPOINTMENTID());
        bundle.putInt("LOCATION_ID", model.getFACILITYLOCATIONID());
        // The cast requires the adapter's context to be a FragmentActivity.
        Utility.navigateDashBoardFragment(new ScheduleWebViewFragment(), ScheduleWebViewFragment.TAG, bundle, (FragmentActivity) mContext);
    }

    private void confirmCancel(final ScheduleDateModel model) {
        // Whole hours to the start, truncated toward zero: a class 11h50m away gives 11, and one
        // that started 90 minutes ago gives -1.
        long hoursToStart = TimeUnit.MILLISECONDS.toHours(
                Utility.parseServerDate(model.getSTARTDATETIME()).getTime() - System.currentTimeMillis());
        // The late text is used only when the configuration exists, the class is fewer hours away
        // than the late-cancellation hours, and the text isn't empty. With 12 late hours, 11 hours
        // to go picks it and 12 doesn't.
        String message = mConfigurationsModel != null && hoursToStart < mConfigurationsModel.getLateCancellationHours()
                && !Utility.isValueNullOrEmpty(mConfigurationsModel.getLateCancellationText())
                ? mConfigurationsModel.getLateCancellationText() : mContext.getString(R.string.str_cancel_class_question);
        new AlertDialog.Builder(mContext).setMessage(message)
                .setPositiveButton(R.string.str_profile_cancel_class, (dialog, which) -> cancel(model))
                .setNegativeButton(R.string.cancel, null).show();
    }

    private void cancel(ScheduleDateModel model) {
        // The local copy is removed first, keyed by the appointment id as text, before the server
        // is asked.
        new ScheduleModelDataSource(mContext).delete(String.valueOf(model.getAPPOINTMENTID()));
        // The path carries the stored profile id and the appointment id after HOME_URL and APP_ID,
        // e.g. ".../profile/42/appointment/1001".
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mContext)
                + "/appointment/" + model.getAPPOINTMENTID();
        // The task shows the please-wait text, parses the reply as a plain Model and reports back
        // to onComplete on this adapter.
        Utility.execute(new ServerJSONAsyncTask(mContext, mContext.getString(R.string.please_wait), true, url, null,
                APIConstants.REQUEST_TYPE.DELETE, this, new ModelParser(Model.class)));
    }

    @Override
    public void onComplete(Model model) {
        // A missing reply and an unsuccessful one are both shown as failures, using the server's
        // message when there is one.
        if (model == null || !model.isSuccess()) {
            Utility.showCustomOKOnlyDialog(mContext, model == null || Utility.isValueNullOrEmpty(model.getMessage())
                    ? mContext.getString(R.string.str_cancel_class_failed) : model.getMessage());
        }
        // Runs after the failure dialog as well, not only on success.
        ProfileFragment.getInstance().getUpComing();
    }
}
