/*
 * Holds one enabled widget's id, link and title as mutable strings, Serializable for passing in a
 * Bundle.
 */
package com.zalbemex.burn.models;

import java.io.Serializable;

/** A widget the configuration enables (WIDGET_ID, URL, TITLE). */
public class WidgetsModel implements Serializable {
    private String widget_id;
    private String url;
    /**
     * Unlike the other fields, the title field and its accessors keep an m prefix: getmTitle and
     * setmTitle.
     */
    private String mTitle;

    public String getWidget_id() {
        return widget_id;
    }

    public void setWidget_id(String widget_id) {
        this.widget_id = widget_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
