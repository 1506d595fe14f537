/*
 * postPrompt sends a whole Prompt, while patchPrompt updates one by its numeric id with a response
 * string; each reports asynchronously and hands a Prompt to the success listener.
 */
package com.garvonix.network.api;

import com.garvonix.model.Prompt;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * Prompt calls: reporting what the user did with a prompt.
 */
public interface PromptOperations {

    void postPrompt(Prompt prompt,
                    RemindRequest.OnResponseSuccessListener<Prompt> successListener,
                    RemindRequest.OnResponseFailListener failListener);

    /**
     * promptId names an existing prompt; only the response string is sent with it.
     */
    void patchPrompt(long promptId,
                     String response,
                     RemindRequest.OnResponseSuccessListener<Prompt> successListener,
                     RemindRequest.OnResponseFailListener failListener);
}
