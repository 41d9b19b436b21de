package com.telteria.bm.tablayoutlib;

/**
 * One tab of UITabLayout: its title and its icon when selected and when not.
 */
public class TabEntity {

    private final String title;
    private final int selectedIconResId;
    private final int unSelectedIconResId;

    public TabEntity(String title, int selectedIconResId, int unSelectedIconResId) {
        this.title = title;
        this.selectedIconResId = selectedIconResId;
        this.unSelectedIconResId = unSelectedIconResId;
    }

    public String getTitle() {
        return title;
    }

    public int getSelectedIconResId() {
        return selectedIconResId;
    }

    public int getUnSelectedIconResId() {
        return unSelectedIconResId;
    }
}
