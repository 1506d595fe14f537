package com.garvonix.repos;

import com.garvonix.models.Settings;
import com.garvonix.network.OnResponseListeners.OnResponseFailListener;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;

import java.util.List;

/**
 * The languages messages can be translated into.
 */
public interface LanguageRepo extends RemindRepo {

    void getAllTranslationLanguages(OnResponseSuccessListener<List<Settings.Language>> successListener);

    /**
     * The languages offered first.
     */
    void getPrimaryTranslationLanguages(OnResponseSuccessListener<List<Settings.Language>> successListener);

    /**
     * The text translated into the language of [languageCode].
     */
    void translate(String text, String languageCode, OnResponseSuccessListener<String> successListener,
                   OnResponseFailListener failListener);
}
