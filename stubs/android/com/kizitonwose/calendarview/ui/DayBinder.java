/*
 * Stand-in for the calendar view library's DayBinder (the library is not served): makes the
 * container of a day cell and binds a day to it.
 */
package com.kizitonwose.calendarview.ui;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarDay;

public interface DayBinder<T extends ViewContainer> {
    T create(View view);

    void bind(T container, CalendarDay day);
}
