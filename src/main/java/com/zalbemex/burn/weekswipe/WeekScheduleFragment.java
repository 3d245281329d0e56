/*
 * Shows one week of days in a swipeable strip above a sticky-header list of that week's classes;
 * subclasses issue the data request and choose the past-date colour. initUi builds the week from
 * mLocalDate, titles it, sets up the strip and requests classes. The result comes back in
 * onComplete, which fills the list or shows the empty panel. Swiping the strip shifts mLocalDate
 * by seven days and repeats that build, title and request sequence. Tapping a day jumps the list
 * to that day's classes, and scrolling the list moves the highlighted day, all through the shared
 * selectedDate and oldSelectedDate.
 */
package com.zalbemex.burn.weekswipe;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.adapters.ScheduleDateAdapter;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.ScheduleDateListModel;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.utils.CalendarUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.SessionVariables;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.DateTimeFormatter;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class WeekScheduleFragment extends Fragment implements IAsyncCaller {
    @BindView(R.id.calendarWeek)
    CalendarView calendarWeek;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_no_data_icon)
    TextView tv_no_data_icon;
    @BindView(R.id.tv_available_class)
    TextView tv_available_class;
    @BindView(R.id.list)
    StickyListHeadersListView list;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Set in onCreate and used as the Context for fonts, colours and strings; the cast throws
     * ClassCastException under any other host activity.
     */
    protected DashboardActivity mParent;
    /**
     * Today's date, refreshed only in onResume; it decides which classes count as today and where
     * the list first lands.
     */
    protected LocalDate mCurrentDate;
    private LocalDate selectedDate;
    private LocalDate oldSelectedDate;
    /**
     * Anchor of the shown week; getDates rewrites it to that week's Wednesday, and swipes move it
     * by seven days.
     */
    protected LocalDate mLocalDate;
    private ScheduleDateListModel scheduleDateListModel;
    protected ArrayList<ScheduleDateModel> scheduleDateModelsNew;
    /**
     * The seven displayed days, Sunday to Saturday, rebuilt by getDates.
     */
    protected ArrayList<LocalDate> daysForCalendar;
    /**
     * Eight days: the displayed week plus the following Sunday, which becomes the request's end
     * date.
     */
    private ArrayList<LocalDate> daysForCalendarOneDayExtra;
    protected Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (DashboardActivity) getActivity();
        mLocalDate = LocalDate.now();

    }

    @CallSuper
    protected void initUi() {
        // The session value is read as a hex code point and narrowed to one char, so only values
        // up to 0xFFFF keep their meaning; non-hex text makes parseLong throw
        // NumberFormatException.
        long unicode = Long.parseLong(SessionVariables.getUnicodeWorkoutSymbol(), 16);
        char[] chars = new char[]{(char) (int) unicode};
        String text = new String(chars);
        tv_no_data_icon.setText(text);
        tv_no_data_icon.setTypeface(Utility.getThemeIcons(mParent));
        tv_no_data_icon.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_available_class.setTypeface(Utility.getOswaldRegular(mParent));
        tv_no_data.setTypeface(Utility.getOswaldRegular(mParent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            list.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // getDates must run first: setUpPager scrolls to the Wednesday-adjusted mLocalDate, and
        // requestClassData reads the eight-day list that getDates fills.
        setMonthTitle(getDates());
        setUpPager();
        requestClassData();
    }

    @Override
    public void onResume() {
        super.onResume();
        ToolbarUtils.setDashboardStatusBar(mParent);
        if (Constants.ISVISIBLEFOOTER) {
            mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);
        }
        mParent.setBottomIconsColor("schedule");

        // Refreshed on each resume so "today" follows the clock when the fragment returns after
        // midnight.
        mCurrentDate = LocalDate.now();

    }


    @Override
    public void onDestroyView() {
        // Clears the bound view fields before the view hierarchy is released.
        unbinder.unbind();
        super.onDestroyView();
    }

    // Builds the week around the Wednesday of mLocalDate, plus one extra day for the request range
    private ArrayList<LocalDate> getDates() {
        daysForCalendar = new ArrayList<>();
        daysForCalendarOneDayExtra = new ArrayList<>();
        if (mLocalDate != null) {
            // Anchoring on Wednesday puts it at the centre of the -3..+3 offsets, so the seven
            // days run Sunday to Saturday. with() keeps to a Monday-based week, so the day after is
            // taken first: Sunday 2024-05-19 gives Wednesday May 22, the week May 19 to May 25.
            mLocalDate = mLocalDate.plusDays(1).with(DayOfWeek.WEDNESDAY);
        }
        // With a null mLocalDate both lists hold nulls, and later formatting of them would fail.
        for (int i = -3; i <= 3; i++) {
            daysForCalendar.add(mLocalDate != null ? mLocalDate.plusDays(i) : null);
        }

        // Offsets -3..4 give eight days; for the week May 19 to May 25, index 7 is May 26.
        for (int i = -3; i <= 4; i++) {
            daysForCalendarOneDayExtra.add(mLocalDate != null ? mLocalDate.plusDays(i) : null);
        }
        return daysForCalendar;
    }

    private void setMonthTitle(ArrayList<LocalDate> dates) {

        // The month comes from the last day, Saturday, so the week Apr 28 to May 4 is titled with
        // May.
        String currentDate = DateTimeFormatter.ofPattern("MMMM").format(daysForCalendar.get(dates.size() - 1).getMonth());
        tv_available_class.setText(mParent.getString(R.string.month_available_classes, currentDate));

    }

    /**
     * A swipe whose movement sums to a negative dx moves back one week.
     */
    private void showPreviousWeek() {
        // Order matters: move the anchor, rebuild the day lists, then request, because the request
        // reads the freshly built range.
        mLocalDate = getPreviousDate();
        setMonthTitle(getDates());
        requestClassData();
    }

    /**
     * A swipe whose movement sums to a positive dx moves forward one week.
     */
    private void showNextWeek() {
        mLocalDate = getNextDate();
        setMonthTitle(getDates());
        requestClassData();
    }

    /**
     * Seven days back from the Wednesday; getDates then re-anchors to the Wednesday of that
     * earlier week.
     */
    private LocalDate getPreviousDate() {
        return mLocalDate.minusDays(7);
    }

    private LocalDate getNextDate() {
        return mLocalDate.plusDays(7);
    }

    private void requestClassData() {
        // The range runs from the displayed Sunday through the following Sunday, e.g. "05/19/2024"
        // to "05/26/2024".
        LocalDate startDate = daysForCalendarOneDayExtra.get(0);
        LocalDate endDate = daysForCalendarOneDayExtra.get(7);
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        String strStartDate = dateFormatter.format(startDate);
        String strEndDate = dateFormatter.format(endDate);
        requestClassData(strStartDate, strEndDate);
    }


    /**
     * Subclasses send the request for this range; the result is handled by onComplete.
     */
    protected abstract void requestClassData(String strStartDate, String strEndDate);

    private void setUpPager() {
        // Each day cell gets a DayViewContainer, which is rebound whenever notifyDateChanged or
        // notifyDataSetChanged runs.
        calendarWeek.setDayBinder(new DayBinder<DayViewContainer>() {
            @Override
            @NotNull
            public DayViewContainer create(@NotNull View view) {
                return new DayViewContainer(view);
            }

            @Override
            public void bind(@NotNull DayViewContainer container, @NotNull CalendarDay calendarDay) {
                container.bind(calendarDay);
            }
        });
        // The strip covers 36 months either side of the current month, so swiping stops at those
        // limits.
        YearMonth now = YearMonth.now();
        YearMonth startMonth = now.minusMonths(36);
        YearMonth endMonth = now.plusMonths(36);
        // Sunday first matches getDates' Sunday-to-Saturday week, so one page of the strip is one
        // fetched week.
        DayOfWeek firstDayOfWeek = DayOfWeek.SUNDAY;
        calendarWeek.setup(startMonth, endMonth, firstDayOfWeek);
        calendarWeek.scrollToDate(mLocalDate);
        // Clears earlier listeners so a repeated setup does not leave several listeners changing
        // the week for one swipe.
        calendarWeek.clearOnScrollListeners();
        calendarWeek.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Adds up the scroll movement since the strip last rested on a week. When the strip
            // comes to rest on a week, the sign of the sum decides which way the week changes, so
            // a drag that snaps back nets zero and keeps the week.
            private int summedDx = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                summedDx += dx;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Skips children whose right edge is at or left of zero, i.e. scrolled fully
                    // off the left side, to find the leftmost visible item.
                    View view = recyclerView.getChildAt(0);
                    int i = 0;
                    while (view != null && view.getRight() <= 0) {
                        view = recyclerView.getChildAt(++i);
                    }
                    // No visible item: nothing to align, and summedDx is kept for the next rest.
                    if (view == null)
                        return;

                    int target;
                    // Any remainder over 1px means the strip stopped part-way through an item, so
                    // it is snapped to the week that covers more than half of the strip. A
                    // near-aligned stop counts as a completed swipe.
                    if (Math.abs(view.getRight()) % view.getWidth() > 1) {
                        // stop between items so align the item to corresponding side
                        int center = recyclerView.getWidth() / 2;
                        target = (view.getRight() > center) ? view.getLeft() : view.getRight();
                        recyclerView.smoothScrollBy(target, 0);
                    } else {
                        // aligned with an item, so change week in the direction of the summed dx
                        if (summedDx < 0) {
                            showPreviousWeek();
                        } else if (summedDx > 0) {
                            showNextWeek();
                        }
                        summedDx = 0;
                    }
                    // Runs after either branch and highlights the strip's first visible day, the
                    // Sunday once aligned; in the snap branch it runs before the smooth scroll
                    // finishes.
                    selectDate(calendarWeek.findFirstVisibleDay().getDate());
                }
            }
        });
    }

    /**
     * Both dates are rebound so the old day loses its circle and the new one gains it.
     */
    private void selectDate(LocalDate date) {
        oldSelectedDate = selectedDate;
        selectedDate = date;
        calendarWeek.notifyDateChanged(selectedDate);
        if (oldSelectedDate != null) {
            calendarWeek.notifyDateChanged(oldSelectedDate);
        }
    }

    /**
     * Inner class, so each cell reads and writes the fragment's selectedDate.
     */
    class DayViewContainer extends ViewContainer {
        private TextView textView;
        private CalendarDay day;

        public DayViewContainer(@NotNull View view) {
            super(view);
            textView = view.findViewById(R.id.calendarDateText);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedDate != day.getDate()) {
                        // After moving the highlight, the list is scrolled to the tapped day's
                        // classes.
                        selectDate(day.getDate());
                        setSelectionPosition(selectedDate);
                    }
                }
            });
        }

        public void bind(CalendarDay day) {
            this.day = day;
            textView.setText(String.valueOf(day.getDate().getDayOfMonth()));

            // Until a selection has been replaced, the cell whose day of month equals today's
            // takes the selection, so today is highlighted first.
            if (oldSelectedDate == null && day.getDate().getDayOfMonth() == LocalDate.now().getDayOfMonth()) {
                selectedDate = day.getDate();
            }

            boolean selected = (selectedDate != null) && day.getDate().isEqual(selectedDate);
            textView.setBackground(selected ? AppCompatResources.getDrawable(mParent, R.drawable.holo_circle) : null);
            // Colour priority: the selected day, then past days via the subclass colour, otherwise
            // black.
            int txtColor;
            if (selected)
                txtColor = StyleUtils.getThemeFontColor(getContext());
            else if (day.getDate().isBefore(LocalDate.now())) {
                txtColor = getPastDateTextColor();
            } else {
                txtColor = ContextCompat.getColor(getContext(), R.color.black);
            }
            textView.setTextColor(txtColor);

        }
    }

    /**
     * Finds the first class in the shown list whose pretty-formatted start date equals the
     * selected date and scrolls to it; if none match, the list position is unchanged.
     */
    private void setSelectionPosition(LocalDate selectedDate) {
        String strSelectedDate = CalendarUtils.getPrettyDate(selectedDate);
        if (scheduleDateModelsNew != null) {
            for (int i = 0; i < scheduleDateModelsNew.size(); i++) {

                String startDate = scheduleDateModelsNew.get(i).getSTARTDATETIME();

                String strSelectedClassDate = CalendarUtils.getFormattedDate(startDate);

                // For today, a class that has already started is skipped, so the list lands on
                // today's next upcoming class.
                if (selectedDate.isEqual(mCurrentDate) && strSelectedClassDate.equalsIgnoreCase(strSelectedDate)) {
                    boolean isClassUpcoming = Utility.isTimeAfterCurrentTime(startDate);
                    if (isClassUpcoming) {
                        list.setSelection(i);
                        return;
                    }
                } else {
                    if (strSelectedClassDate.equalsIgnoreCase(strSelectedDate)) {
                        list.setSelection(i);
                        return;
                    }
                }
            }
        }

    }

    /**
     * Text colour for days before today that are not selected.
     */
    protected abstract int getPastDateTextColor();

    @Override
    public void onComplete(Model model) {
        // Results that arrive while the fragment is not visible are dropped without touching
        // views.
        if (!isVisible()) return;

        // An empty list and any other model type both show the empty panel.
        if (model instanceof ScheduleDateListModel) {
            scheduleDateListModel = (ScheduleDateListModel) model;
            if (scheduleDateListModel.getScheduleDateModels() != null && scheduleDateListModel.getScheduleDateModels().size() > 0) {
                setDataToList();
            } else {
                ll_no_data.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            }
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }

    }

    private void setDataToList() {
        ll_no_data.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        // processListDataWithDate fills scheduleDateModelsNew before the check below, so a
        // response whose classes are all hidden still ends on the empty panel.
        ScheduleDateAdapter scheduleAdapter = new ScheduleDateAdapter(mParent, processListDataWithDate(scheduleDateListModel.getScheduleDateModels()));
        if (scheduleDateModelsNew != null && scheduleDateModelsNew.size() > 0)
            list.setAdapter(scheduleAdapter);
        else {
            ll_no_data.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scheduleDateModelsNew != null && scheduleDateModelsNew.size() > 0) {
                    // positionUpdate serves as a day offset from the strip's first visible day: an
                    // offset of 3 moves the highlight from Sunday to Wednesday.
                    int positionUpdate = scheduleDateModelsNew.get(firstVisibleItem).getPositionUpdate();
                    LocalDate date = calendarWeek.findFirstVisibleDay().getDate();
                    date = date.plusDays(positionUpdate);
                    selectDate(date);
                    // Rebinds every cell, on each list scroll callback.
                    calendarWeek.getAdapter().notifyDataSetChanged();
                }
            }

        });
        // Once loaded, the list jumps to today's next upcoming class if today is in the shown
        // week.
        setSelectionPosition(mCurrentDate);
    }

    /**
     * Builds the displayed list. headerPosition starts at 1 and grows by one each time a class's
     * date differs from the previous class's date, so consecutive same-date classes share a sticky
     * header. The count runs over the unfiltered input, so hidden classes still advance it before
     * they are dropped.
     */
    protected ArrayList<ScheduleDateModel> processListDataWithDate(ArrayList<ScheduleDateModel> scheduleDateModelList) {
        scheduleDateModelsNew = new ArrayList<>();
        ArrayList<String> dateList = new ArrayList<>();

        // dateList holds the seven displayed days in pretty form, so each class's position within
        // the week can be found.
        for (LocalDate calDate : daysForCalendar) {
            String strSelectedDate = CalendarUtils.getPrettyDate(calDate);
            dateList.add(strSelectedDate);
        }
        long headerPosition = 1;

        for (int i = 0; i < scheduleDateModelList.size(); i++) {
            ScheduleDateModel sdm = scheduleDateModelList.get(i);
            String clsStartDate = sdm.getSTARTDATETIME();
            if (i != 0) {
                String prevClassDate = CalendarUtils.getFormattedDate(scheduleDateModelList.get(i - 1).getSTARTDATETIME());
                if (!CalendarUtils.isSameDate(clsStartDate, prevClassDate)) {
                    headerPosition++;
                }
            }
            sdm.setHeaderPosition(headerPosition);
            sdm.setStartDateAsText(Utility.getConvertedDateTime(clsStartDate));
            sdm.setStartDateAsTime(CalendarUtils.getTime(clsStartDate));
            sdm.setTimeDifference(Utility.getDuration(sdm));
            String strCurrentDate = CalendarUtils.getPrettyDate(mCurrentDate);
            sdm.setToday(CalendarUtils.isSameDate(clsStartDate, strCurrentDate));
            sdm.setPositionUpdate(Utility.getUpdateBgPosition(clsStartDate, dateList));
            if (!sdm.isBookingStatusHidden()) {
                scheduleDateModelsNew.add(sdm);
            }
        }
        return scheduleDateModelsNew;
    }

}
