/*
 * Stand-in for com.baoyz.swipemenulistview (not served by the registry): a small working
 * replacement with the members this app calls. The actions shown behind one row of a SwipeMenuListView.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
