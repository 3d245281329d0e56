/*
 * Holds one card's title, subtitle and link; Serializable lets a card travel in a Bundle or Intent
 * extra.
 */
package com.zalbemex.burn.models;

import java.io.Serializable;

/** A card of the home screen's marketing pager. */
public class MarketingWidgetsModel implements Serializable {
    /**
     * Title and subtitle start empty, not null, but url starts null, so code that opens the link
     * must test for null.
     */
    private String title = "";
    private String sub_title = "";
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
