/*
 * Stand-in for the calendar view library's CalendarView (the library is not served): a horizontal
 * strip of weeks, one week a page. Each page lays out the seven days from the first day of the
 * week, inflating app:cv_dayViewResource for each and handing it to the day binder.
 */
package com.kizitonwose.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import com.zalbemex.burn.R;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.TemporalAdjusters;

public class CalendarView extends RecyclerView {
    private final int dayViewResource;
    private DayBinder<ViewContainer> dayBinder;
    private LocalDate firstDay;
    private int weekCount;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        // Only cv_dayViewResource is read here; the library's other cv_ attributes, such as the
        // month header resource and the orientation, are ignored by this stub.
        dayViewResource = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0);
        a.recycle();
        if (dayViewResource == 0) throw new IllegalStateException("No value set for cv_dayViewResource");
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @SuppressWarnings("unchecked")
    public void setDayBinder(DayBinder<? extends ViewContainer> binder) {
        dayBinder = (DayBinder<ViewContainer>) binder;
    }

    /** The weeks from the one holding startMonth's first day to the one holding endMonth's last. */
    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        // This stub always makes each page one week, whatever the attributes say, where the
        // library's view lays its pages out by month.
        firstDay = startMonth.atDay(1).with(TemporalAdjusters.previousOrSame(firstDayOfWeek));
        LocalDate lastDay = endMonth.atEndOfMonth();
        weekCount = (int) (ChronoUnit.DAYS.between(firstDay, lastDay) / 7) + 1;
        setAdapter(new WeekAdapter());
    }

    private int weekOf(LocalDate date) {
        return (int) (ChronoUnit.DAYS.between(firstDay, date) / 7);
    }

    public void scrollToDate(LocalDate date) {
        scrollToPosition(weekOf(date));
    }

    /** The first day of the first week in view, or null before setup. */
    public CalendarDay findFirstVisibleDay() {
        if (firstDay == null) return null;
        int week = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        return new CalendarDay(firstDay.plusWeeks(Math.max(week, 0)));
    }

    public void notifyDateChanged(LocalDate date) {
        if (getAdapter() != null) getAdapter().notifyItemChanged(weekOf(date));
    }

    private class WeekAdapter extends Adapter<WeekHolder> {
        @NonNull
        @Override
        public WeekHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout week = new LinearLayout(parent.getContext());
            week.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ViewContainer[] days = new ViewContainer[7];
            for (int i = 0; i < 7; i++) {
                View day = LayoutInflater.from(parent.getContext()).inflate(dayViewResource, week, false);
                week.addView(day, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                days[i] = dayBinder.create(day);
            }
            return new WeekHolder(week, days);
        }

        @Override
        public void onBindViewHolder(@NonNull WeekHolder holder, int position) {
            for (int i = 0; i < 7; i++) {
                // Days of the first and last weeks that fall outside startMonth to endMonth are
                // bound like any other day here, while the library's CalendarDay marks such days
                // with an owner that this stub's CalendarDay lacks.
                dayBinder.bind(holder.days[i], new CalendarDay(firstDay.plusDays(position * 7L + i)));
            }
        }

        @Override
        public int getItemCount() {
            return weekCount;
        }
    }

    private static class WeekHolder extends ViewHolder {
        final ViewContainer[] days;

        WeekHolder(View view, ViewContainer[] days) {
            super(view);
            this.days = days;
        }
    }
}
