package com.garvonix.ui.viewers;

public interface HowManyStudentsViewer {
    void setSubheader(String text);

    /**
     * show toggles visibility; active sets the button's active state separately.
     */
    void showSubmitButton(boolean show, boolean active);

    void updateActionBar(String text, int color);

    void finish();
}
