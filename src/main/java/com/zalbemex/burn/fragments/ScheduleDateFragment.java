/*
 * Shows a week's classes grouped by day. It requests appointments for a date range, then turns the
 * parsed list into a flat list in which each day has a header position and days with no classes
 * get placeholder entries. requestClassData starts the request with this fragment as listener.
 * processListDataWithDate then rebuilds the shared scheduleDateModelsNew list, calling
 * insertPlaceHolders before each new day's first class so that placeholders land ahead of it in
 * date order. isDateChange decides where a new day starts and is static so it can be tested
 * without a fragment.
 */
package com.zalbemex.burn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.zalbemex.burn.R;
import com.zalbemex.burn.analytics.AnalyticsManager;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.models.ScheduleDatePlaceHolderModel;
import com.zalbemex.burn.parser.ScheduleDateListParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.CalendarUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.weekswipe.WeekScheduleFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import org.threeten.bp.LocalDate;

public class ScheduleDateFragment extends WeekScheduleFragment {
    public static final String TAG = ScheduleDateFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view returned by the parent is ignored; only this fragment's own layout is shown.
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_schedule_date, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initUi();

        AnalyticsManager.trackAmplitude("date view loaded");

        return view;
    }

    @Override
    protected void requestClassData(String startDate, String endDate) {
        // Invoke webservice
        ScheduleDateListParser parser = new ScheduleDateListParser();
        // The location comes from the static ScheduleFragment.facilityLocationId, so it holds
        // whatever the last ScheduleFragment.onCreate stored there; startDate and endDate are
        // placed in the query as given.
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "appointments" +

                "?facilityLocationID=" + ScheduleFragment.facilityLocationId + "&startdate=" +
                startDate + "&enddate=" + endDate + "&profileID="+PrefsHelper.getProfileId(mParent);

        // The task shows the please-wait message, issues a GET, parses the reply with
        // ScheduleDateListParser and reports back to this fragment as its listener.
        Utility.execute(new ServerJSONAsyncTask(mParent,
                Utility.getResourcesString(mParent, R.string.please_wait), true,
                url, null, APIConstants.REQUEST_TYPE.GET, this, parser));
    }

    @Override
    protected ArrayList<ScheduleDateModel> processListDataWithDate(
            ArrayList<ScheduleDateModel> scheduleDateModels) {
        // scheduleDateModelsNew is reset on every call because insertPlaceHolders appends to the
        // same list, so placeholders and classes end up interleaved in one sequence.
        ArrayList<ScheduleDateModel> availableScheduleDateModels = new ArrayList();
        scheduleDateModelsNew = new ArrayList();
        ArrayList<String> prettyWeekDates = new ArrayList<>();

        // Convert LocalDate to pretty string
        for (LocalDate localDate : daysForCalendar) {
            prettyWeekDates.add(CalendarUtils.getPrettyDate(localDate));
        }

        // Classes whose booking status is hidden are dropped before any header numbering, so they
        // never open a day.
        for (ScheduleDateModel scheduleDateModel : scheduleDateModels) {
            if (!scheduleDateModel.isBookingStatusHidden())
                availableScheduleDateModels.add(scheduleDateModel);
        }

        int size = availableScheduleDateModels.size();

        // Days that still lack both a class and a placeholder; entries leave as they are claimed,
        // and any left at the end get trailing placeholders.
        List<String> remainingDates = new ArrayList<>(prettyWeekDates);
        // The first insertPlaceHolders call increments before any value is used, so the first
        // header value handed out is 2, not 1.
        long headerPosition = 1;
        ScheduleDateModel scheduleDateModel;

        for (int i = 0; i < size; i++) {
            // Removing the class's day only works when getFormattedDate yields the same string as
            // getPrettyDate for that day; a class outside the week removes nothing.
            scheduleDateModel = availableScheduleDateModels.get(i);

            // Remove exact date from the list
            remainingDates.remove(
                    CalendarUtils.getFormattedDate(scheduleDateModel.getSTARTDATETIME()));

            String classStartDate = scheduleDateModel.getSTARTDATETIME();

            // Relies on classes arriving in start-time order: a new day is detected only against
            // the previous class, so a day that reappears later would get a second header.
            if (i == 0) {
                headerPosition = insertPlaceHolders(classStartDate, remainingDates, headerPosition);
            } else {
                // Compare with the previous class to detect a day change
                String oldClassStartDate = availableScheduleDateModels.get(i - 1).getSTARTDATETIME();

                if (isDateChange(oldClassStartDate,
                        classStartDate)) {
                    headerPosition = insertPlaceHolders(classStartDate, remainingDates, headerPosition);
                }
            }

            // All classes of one day share the value returned for that day. Example, week Mon–Sun
            // with classes on Wed and Fri: the Mon and Tue placeholders get 2 and 3, the Wed
            // classes 4, the Thu placeholder 5, the Fri classes 6, and the closing call gives Sat
            // 7 and Sun 8.
            scheduleDateModel.setHeaderPosition(headerPosition);

            // Get formatted date
            scheduleDateModel.setStartDateAsText(Utility.getConvertedDateTime(classStartDate));
            scheduleDateModel.setStartDateAsTime(CalendarUtils.getTime(classStartDate));

            scheduleDateModel.setTimeDifference(Utility.getDuration(scheduleDateModel));

            // Marks classes falling on mCurrentDate by comparing dates only.
            scheduleDateModel.setToday(CalendarUtils.isSameDate(classStartDate,
                    CalendarUtils.getPrettyDate(mCurrentDate)));

            // Get position update.
            scheduleDateModel.setPositionUpdate(Utility.getUpdateBgPosition(
                    classStartDate, prettyWeekDates));

            scheduleDateModelsNew.add(scheduleDateModel);
        }

        // Add placeholders for the remaining days of the week without classes.
        if (!remainingDates.isEmpty()) {
            // Uses the seventh week day, so daysForCalendar must hold at least seven dates; the
            // end-of-day cutoff lets that last day itself get a placeholder. The returned value is
            // not needed.
            insertPlaceHolders(prettyWeekDates.get(6), remainingDates, headerPosition);
        }

        return scheduleDateModelsNew;
    }

    /**
     * Insert place holder header models wherever necessary
     *
     * @param classStartDate  String
     * @param remainingDates  List<String>
     * @param headerPosition  long
     */
    private long insertPlaceHolders(String classStartDate, List<String> remainingDates,
                                    long headerPosition) {
        // With nothing left to fill, the day still gets its own new header value.
        if (remainingDates.isEmpty())
            return headerPosition + 1;

        ScheduleDatePlaceHolderModel scheduleDatePlaceHolderModel;

        // Appending an end-of-day time makes every remaining date on or before that day count as
        // earlier than the cutoff.
        classStartDate = classStartDate + "T23:59:59";
        Date classDate = CalendarUtils.parseDate(classStartDate);

        SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // The scan stops at the first date that is not earlier than the cutoff, so remainingDates
        // must stay in ascending order. Each placeholder takes its own increment, and its date is
        // removed so that it is never added twice.
        for (ListIterator<String> iterator = remainingDates.listIterator(); iterator.hasNext();) {
            String date = iterator.next();

            Date remainingDate = CalendarUtils.parseDate(date, dtFormat);

            // Stop once the remaining date is not before the end of the class date.
            if (!remainingDate.before(classDate)) {
                break;
            }

            headerPosition++;
            // Add an empty header model
            scheduleDatePlaceHolderModel = new ScheduleDatePlaceHolderModel(date, headerPosition);
            scheduleDateModelsNew.add(scheduleDatePlaceHolderModel);

            // Remove this date from the remainingDates list
            iterator.remove();
        }

        // This final increment becomes the header value for the day of classStartDate itself.
        headerPosition++;

        return headerPosition;
    }

    @VisibleForTesting
    public static boolean isDateChange(String oldClassStartDate, String classStartDate) {
        return !CalendarUtils.getFormattedDate(oldClassStartDate).
                equalsIgnoreCase(CalendarUtils.getFormattedDate(classStartDate));
    }

    @Override
    protected int getPastDateTextColor() {
        return ContextCompat.getColor(getContext(), R.color.black);
    }
}
