package com.garvonix.features.home.linkclassestoschool;

import com.garvonix.network.RemindRequestException;

import java.util.List;

/**
 * The presenter drives every visible state of the link dialog through these calls.
 */
public interface LinkClassesToSchoolDialogViewer {

    /**
     * Called only after the link request succeeds.
     */
    void finishActivity();

    void onNetworkError(RemindRequestException error);

    /**
     * Sets the url of all of the teacher's group avatars.
     */
    void setGroupAvatars(List<String> avatars);

    /**
     * Sets the header text.
     */
    void setHeader(CharSequence header);

    /**
     * Shows the class configuration screen.
     */
    void showClassConfiguration();

    /**
     * Shows or hides the progress bar.
     */
    void showProgressBar(boolean show);
}
