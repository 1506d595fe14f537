/*
 * Sends text to be translated as a POST to v2/translations and hands the answer to the caller as a
 * plain String, with no local storage.
 */
package com.garvonix.network.impl;

import com.android.volley.Request;
import com.garvonix.network.API;
import com.garvonix.network.api.TranslationsOperations;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST v2/translations.
 */
public class TranslationsOperationsImpl extends RemindOperations implements TranslationsOperations {

    public TranslationsOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void translate(String text,
                          String targetLocale,
                          RemindRequest.OnResponseSuccessListener<String> successListener,
                          RemindRequest.OnResponseFailListener failListener) {
        // Two keys: the text itself and the locale to translate into, both passed through exactly
        // as given.
        Map<String, String> body = new HashMap<>(2);
        body.put("text", text);
        body.put("target_locale", targetLocale);
        send(Request.Method.POST, path("v2/translations").build(), body, String.class,
                successListener, failListener);
    }
}
