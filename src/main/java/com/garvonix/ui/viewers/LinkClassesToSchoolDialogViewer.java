/*
 * Declares what a dialog for linking classes to a school must do: show progress, header text and
 * group avatar URLs, report network errors, and finish its activity.
 */
package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

import java.util.List;

public interface LinkClassesToSchoolDialogViewer {
    void showProgressBar(boolean show);

    void finishActivity();

    void onNetworkError(RemindRequestException ex);

    void setGroupAvatars(List<String> groupUrls);

    void showClassConfiguration();

    void setHeader(CharSequence  text);
}
