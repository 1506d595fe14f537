/*
 * Declares the callbacks a message composer receives for translation results and failures, and for
 * listing, showing and selecting Settings.Language choices.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.NonNull;

import com.garvonix.android.views.EnhancedCheckableButton;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Settings;

import java.util.List;
import java.util.Map;

public interface ComposerOptionsViewer {
    /**
     * Receives the operation type, API error code, message and field map of a failed translation.
     */
    public void onTranslationFail(int operationType, ApiErrorCode error,
                                  String message, Map<String, String> errile);

    public void showTranslatedBody(String body);

    public void requestLanguagePanel();

    public void showLanguagesList(List<Settings.Language> languages);

    /**
     * The list must not be null.
     */
    public void setLanguagesButtons(@NonNull List<Settings.Language> languages);

    public void setLanguageSelected(EnhancedCheckableButton button);
}
