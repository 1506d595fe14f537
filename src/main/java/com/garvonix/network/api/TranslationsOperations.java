package com.garvonix.network.api;

import com.garvonix.shared.network.requests.RemindRequest;

public interface TranslationsOperations {

    /**
     * Translates a message body into the language of the given locale; the answer is the text.
     */
    void translate(String text,
                   String targetLocale,
                   RemindRequest.OnResponseSuccessListener<String> successListener,
                   RemindRequest.OnResponseFailListener failListener);
}
