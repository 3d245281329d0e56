/*
 * Stand-in for the calendar view library's CalendarDay (the library is not served): one day that
 * the calendar shows.
 */
package com.kizitonwose.calendarview.model;

import org.threeten.bp.LocalDate;

public class CalendarDay {
    private final LocalDate date;

    public CalendarDay(LocalDate date) {
        this.date = date;
    }

    public LocalDate getDate() {
        return date;
    }
}
