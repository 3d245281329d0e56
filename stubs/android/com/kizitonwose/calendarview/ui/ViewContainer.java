/*
 * Stand-in for the calendar view library's ViewContainer (the library is not served): holds the
 * view of one day cell.
 */
package com.kizitonwose.calendarview.ui;

import android.view.View;

public class ViewContainer {
    private final View view;

    public ViewContainer(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
