package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

public interface CreatePasswordViewer {

    void setPassword(String password);

    void showNextButton(boolean showNext, boolean animated);

    void showTermsOfServiceLink(boolean show);

    /**
     * animated chooses a fade over an immediate change of visibility.
     */
    void showInvalidPasswordError(boolean show, boolean animated);

    void onPasswordCreated();

    void showNetworkError(RemindRequestException error);
}
