/*
 * Plain holder for a navigation row's title, subtitle and icon int. The one-argument constructor
 * leaves subtitle null and icon at 0.
 */
package com.valletia.cms.Model;

public class NavItem {
    String mTitle;
    String mSubtitle;
    int icon;

    public String getmTitle() {
        return mTitle;
    }

    public NavItem (String mTitle, String mSubtitle, int icon)
    {
        this.mTitle = mTitle;
        this.mSubtitle = mSubtitle;
        this.icon = icon;
    }

    public NavItem(String mTitle)
    {
        this.mTitle = mTitle;

    }

    public String getmSubtitle() {
        return mSubtitle;
    }

    public int getmIcon() {
        return icon;
    }
}
