package com.garvonix.ui.viewers;

public interface HowManyStudentsViewer {
    void setSubheader(String text);

    /**
     * show toggles visibility; animate chooses an animated change over an immediate one.
     */
    void showSubmitButton(boolean show, boolean animate);

    void updateActionBar(String text, int iconId);

    void finish();
}
