package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

public interface CreatePasswordViewer {

    void setPassword(String password);

    void showNextButton(boolean showNext, boolean enabled);

    void showTermsOfServiceLink(boolean show);

    /**
     * tooShort says which invalid-password reason applies.
     */
    void showInvalidPasswordError(boolean show, boolean tooShort);

    void onPasswordCreated();

    void showNetworkError(RemindRequestException error);
}
