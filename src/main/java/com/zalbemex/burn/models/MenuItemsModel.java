/*
 * Holds one side-menu entry's id, title and link as plain strings, all null until set.
 */
package com.zalbemex.burn.models;

import java.io.Serializable;

/** An entry of the side menu the configuration lists (MENUID, TITLE, URL). */
public class MenuItemsModel implements Serializable {
    private String menuId;
    private String title;
    private String url;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null when the entry carries no link, so callers that open it must check first.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
