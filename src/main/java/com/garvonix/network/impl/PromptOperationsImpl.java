/*
 * Creates prompts and records answers to them under v2/prompts through the inherited send. Both
 * calls nest their payload under a prompt key and parse the reply as a Prompt, so the caller gets
 * the server's copy back.
 */
package com.garvonix.network.impl;

import com.android.volley.Request;
import com.garvonix.model.Prompt;
import com.garvonix.network.API;
import com.garvonix.network.api.PromptOperations;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.Collections;

/**
 * Prompt calls under v2/prompts.
 */
public class PromptOperationsImpl extends RemindOperations implements PromptOperations {

    public PromptOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void postPrompt(Prompt prompt,
                           RemindRequest.OnResponseSuccessListener<Prompt> successListener,
                           RemindRequest.OnResponseFailListener failListener) {
        // The whole Prompt object is nested as the value of prompt.
        send(Request.Method.POST, path("v2/prompts").build(), Collections.singletonMap("prompt", prompt),
                Prompt.class, successListener, failListener);
    }

    @Override
    public void patchPrompt(long promptId,
                            String response,
                            RemindRequest.OnResponseSuccessListener<Prompt> successListener,
                            RemindRequest.OnResponseFailListener failListener) {
        // Only the answer is sent, nested as prompt, then response. The id becomes the last path
        // segment; for example, id 7 patches v2/prompts/7.
        send(Request.Method.PATCH, path("v2/prompts").appendPath(String.valueOf(promptId)).build(),
                Collections.singletonMap("prompt", Collections.singletonMap("response", response)),
                Prompt.class, successListener, failListener);
    }
}
