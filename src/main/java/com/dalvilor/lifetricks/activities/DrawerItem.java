/*
 * Holds one drawer row's title text and icon resource id for DrawerListAdapter.
 */
package com.dalvilor.lifetricks.activities;

public class DrawerItem {
    // for drawers
    String title;

    int iconRes;

    public DrawerItem() {

    }

    public DrawerItem(String title, int icon) {
        this.title = title;
        this.iconRes = icon;
    }
}
