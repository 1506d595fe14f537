package com.garvonix.ui.model;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * One row of a bottom-sheet menu: its text, the id reported when it is picked, its text colour
 * and an optional icon (0 for none).
 */
public class BottomSheetMenuItem {

    @ColorRes
    public static final int DEFAULT_COLOR = android.R.color.black;

    private final String title;
    private final int id;
    @ColorRes
    private final int color;
    @DrawableRes
    private final int icon;

    public BottomSheetMenuItem(String title, int id) {
        this(title, id, DEFAULT_COLOR, 0);
    }

    public BottomSheetMenuItem(String title, int id, @ColorRes int color, @DrawableRes int icon) {
        this.title = title;
        this.id = id;
        this.color = color;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    @ColorRes
    public int getColor() {
        return color;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }
}
