/*
 * Stand-in for com.baoyz.swipemenulistview (not served by the registry): one action of a row's
 * swipe menu, an icon of a given width.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {
    final Context context;
    int width;
    int icon;
    int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
