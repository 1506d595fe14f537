package com.garvonix.ui.viewers;

import android.net.Uri;

import com.garvonix.network.RemindRequestException;

public interface ConnectSchoolViewer {

    void setClassName(String className);

    void setSchoolName(String schoolName);

    void setClassAvatarUri(Uri avatarUri);

    void showProgressBar(boolean show);

    /**
     * The animate flag chooses between an animated and an immediate change of visibility.
     */
    void showNextButton(boolean showNext, boolean animate);

    /**
     * The skip button is toggled on its own, apart from Next.
     */
    void showSkipSchoolButton(boolean show);

    void startEditSchoolActivity(String schoolName);

    void onNextPressed();

    void showNetworkError(RemindRequestException error);
}
