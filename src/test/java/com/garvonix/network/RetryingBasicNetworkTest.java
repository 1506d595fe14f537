/*
 * Drives RetryingBasicNetwork over a stack that answers from a scripted list of statuses and
 * counts its calls, to pin down the retry rule. A GET that gets a 5xx is sent once more, and a
 * second 5xx is thrown as ServerError carrying that second response. A POST is sent only once, and
 * its 5xx is thrown even when a success would have followed.
 */
package com.garvonix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.StringRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RetryingBasicNetworkTest {

    /** Answers with the given statuses in turn and counts the calls. */
    private static final class ScriptedStack extends BaseHttpStack {
        /**
         * Statuses are taken from the front, one per call; a call past the end makes removeFirst
         * throw NoSuchElementException.
         */
        final Deque<Integer> statuses;
        int calls;

        ScriptedStack(Integer... statuses) {
            this.statuses = new ArrayDeque<>(Arrays.asList(statuses));
        }

        @Override
        public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
                throws AuthFailureError {
            calls++;
            // Every answer carries the same small JSON body and no headers; only the status
            // changes between calls.
            byte[] body = "{}".getBytes();
            return new HttpResponse(statuses.removeFirst(), Collections.emptyList(), body.length,
                    new ByteArrayInputStream(body));
        }
    }

    private static StringRequest request(int method) {
        // The listeners do nothing because performRequest is called directly and no queue delivers
        // results; the stack answers without contacting the host.
        return new StringRequest(method, "https://api.example.test/v2/groups", response -> { }, error -> { });
    }

    @Test
    public void getIsRetriedOnceOnServerErrorAndNoMore() throws Exception {
        // 503 then 200: the single retry gets the 200, so the stack is called twice.
        ScriptedStack recovering = new ScriptedStack(503, 200);
        NetworkResponse response = new RetryingBasicNetwork(recovering).performRequest(request(Request.Method.GET));
        assertEquals(200, response.statusCode);
        assertEquals(2, recovering.calls);

        // The 200 in third place is never reached: the error carries the second call's 502, and
        // the call count stays at 2.
        ScriptedStack failing = new ScriptedStack(500, 502, 200);
        try {
            new RetryingBasicNetwork(failing).performRequest(request(Request.Method.GET));
            fail("a second 5xx must reach the caller");
        } catch (ServerError expected) {
            assertEquals(502, expected.networkResponse.statusCode);
        }
        assertEquals(2, failing.calls);
    }

    @Test
    public void postIsNeverRetried() {
        // A 200 waits behind the 503, so one call and a ServerError show that no retry took place.
        ScriptedStack stack = new ScriptedStack(503, 200);
        try {
            new RetryingBasicNetwork(stack).performRequest(request(Request.Method.POST));
            fail("a 5xx on a POST must reach the caller");
        } catch (Exception expected) {
            // The exact class is compared, so a subclass of ServerError would fail this check.
            assertEquals(ServerError.class, expected.getClass());
        }
        assertEquals(1, stack.calls);
    }
}
