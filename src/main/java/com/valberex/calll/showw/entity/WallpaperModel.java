package com.valberex.calll.showw.entity;

import java.util.ArrayList;

/**
 * Groups a title with a list of strings, both non-null at the start. getData hands out the live
 * list, and setData replaces it with the caller's list, null included.
 */
public final class WallpaperModel {

    private String title = "";
    private ArrayList<String> data = new ArrayList<>();

    public final ArrayList<String> getData() {
        return this.data;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setData(ArrayList<String> data) {
        this.data = data;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

}
