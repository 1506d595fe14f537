/*
 * Callback through which a hosted fragment hands its QuicklinkResponse to the activity.
 */
package com.garvonix.features.quick_prompts;

import com.garvonix.shared.network.responses.QuicklinkResponse;

public interface CustomQPListener {
    void finishWithResponse(QuicklinkResponse response);
}
