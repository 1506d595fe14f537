package com.garvonix.shared.network.requests;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.garvonix.R;
import com.garvonix.core.AppWrapper;
import com.garvonix.core.ForceLogout;
import com.garvonix.core.SignoutReason;
import com.garvonix.network.APIErrors;
import com.garvonix.network.ApiErrorCode;
import com.garvonix.network.HttpStatus;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.users.AccessTokenManager;
import com.garvonix.users.AccessTokenWrapper;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.RmdLog;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A REST request (the current form of network.requests.RemindRequest): the body is sent as JSON,
 * the response is parsed from JSON on the worker thread, the app's headers and the user's token
 * are added, GET requests are retried once on server and network errors, and every failure reaches
 * the fail listener as one {@link RemindRequestException}.
 */
public class RemindRequest<T> extends JsonRequest<T> {

    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_CLIENT_NAME = "Remind101-Client-Name";
    public static final String HEADER_CLIENT_VERSION = "Remind101-Client-Version";
    public static final String HEADER_CLIENT_TYPE = "Remind101-Client-Type";
    public static final String HEADER_OS_VERSION = "os_version";
    public static final String HEADER_ACCEPT = "Accept";
    public static final String HEADER_TRACKING_SESSION_ID = "X-Session-Id";
    public static final String HEADER_TIMEZONE_OFFSET = "Remind101-Timezone-Offset";
    public static final String HEADER_TIMEZONE_ID = "Remind101-Timezone-Id";
    public static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    public static final String HEADER_UPGRADE_MESSAGE = "Remind101-Upgrade-Message";

    public static final String CLIENT_TYPE_ANDROID = "android";
    public static final String CLIENT_NAME_TEACHER = "teacher";
    public static final String APPLICATION_JSON_VALUE = "application/json";

    /**
     * 15 s per try, one retry (GET only, see {@link #retryable(int, VolleyError)}).
     */
    public static final int TIMEOUT_MS = 15000;

    protected final OnResponseSuccessListener<T> successListener;
    protected final OnResponseReadyListener<T> onResponseReadyListener;
    protected final OnResponseFailListener errorListener;
    private final Object requestBody;
    private final Class<T> responseType;
    private final Map<String, String> headers = new ArrayMap<>();

    private RmdBundle clientAdditionalData = new RmdBundle();
    private ApiErrorCode errorCode = ApiErrorCode.GENERAL_ERROR;
    private String generalErrorMessage = "";
    private Map<String, String> fieldErrors = new ArrayMap<>();
    protected int lastResponseCode = 599;

    /**
     * A GET of uri without a body.
     */
    public RemindRequest(
            Uri uri,
            Class<T> responseType,
            @Nullable OnResponseReadyListener<T> onResponseReadyListener,
            @Nullable OnResponseSuccessListener<T> successListener,
            @Nullable OnResponseFailListener errorListener) {
        this(Method.GET, uri, null, responseType, onResponseReadyListener, successListener, errorListener);
    }

    public RemindRequest(
            final int method,
            Uri uri,
            @Nullable Object requestBody,
            Class<T> responseType,
            @Nullable OnResponseReadyListener<T> onResponseReadyListener,
            @Nullable OnResponseSuccessListener<T> successListener,
            @Nullable OnResponseFailListener errorListener) {
        // The body and listeners are kept here; getBody, deliverResponse and deliverError use them.
        super(method, uri.toString(), null, null, null);

        // Only GET responses are cached.
        if (method != Method.GET) {
            setShouldCache(false);
        }

        this.requestBody = requestBody;
        this.responseType = responseType;
        this.onResponseReadyListener = onResponseReadyListener;
        this.successListener = successListener;
        this.errorListener = errorListener;

        headers.put(HEADER_CLIENT_TYPE, CLIENT_TYPE_ANDROID);
        headers.put(HEADER_CLIENT_NAME, CLIENT_NAME_TEACHER);
        headers.put(HEADER_OS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
        headers.put(HEADER_ACCEPT, APPLICATION_JSON_VALUE);
        headers.put(HEADER_ACCEPT_LANGUAGE, String.format("%s-%s,en;q=0.8",
                Locale.getDefault().getLanguage(), Locale.getDefault().getCountry()));
        TimeZone timeZone = TimeZone.getDefault();
        headers.put(HEADER_TIMEZONE_OFFSET,
                String.valueOf(timeZone.getOffset(Calendar.getInstance().getTimeInMillis()) / 1000));
        headers.put(HEADER_TIMEZONE_ID, timeZone.getID());

        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 1, 1.0F) {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (!retryable(method, error)) {
                    throw error;
                }
                super.retry(error);
            }
        });
    }

    /**
     * Writes are never retried, so they are never sent twice. Other requests are retried on a
     * 5xx response and on a network error that came without a response.
     */
    static boolean retryable(int method, VolleyError error) {
        switch (method) {
            case Method.POST:
            case Method.PUT:
            case Method.DELETE:
            case Method.PATCH:
                return false;
            default:
                break;
        }
        if (error.networkResponse != null) {
            return error.networkResponse.statusCode >= 500 && error.networkResponse.statusCode < 600;
        }
        return error instanceof NetworkError;
    }

    /**
     * The app's headers, plus the token of the signed-in user and the client's version and
     * session, read when the request is sent.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        try {
            headers.put(HEADER_CLIENT_VERSION, AppWrapper.get().getAppVersion());
            String sessionId = AppWrapper.get().getTrackerSessionId();
            if (sessionId != null) {
                headers.put(HEADER_TRACKING_SESSION_ID, sessionId);
            }
        } catch (RuntimeException e) {
            // Before the app module is set (e.g. very early at start) these headers are left out.
            RmdLog.logException(e);
        }
        AccessTokenManager manager = AccessTokenWrapper.getAccessTokenManager();
        if (manager != null && manager.isUserAuthenticated()) {
            headers.put(HEADER_AUTHORIZATION, manager.getAuthorizationHeader());
        }
        return headers;
    }

    @Override
    public byte[] getBody() {
        return requestBody != null ? JsonUtils.bytesFromObject(requestBody) : null;
    }

    protected T parseResponse(byte[] data, Class<T> clazz) throws IOException {
        // A Void response has nothing to read.
        if (clazz == Void.class || data == null || data.length == 0) {
            return null;
        }
        return JsonUtils.objectFromBytes(data, clazz);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        lastResponseCode = response.statusCode;
        try {
            T parsed = parseResponse(response.data, responseType);
            if (onResponseReadyListener != null) {
                try {
                    RmdBundle result = onResponseReadyListener.onResponseParsed(parsed, response);
                    clientAdditionalData = result != null ? result : new RmdBundle();
                } catch (Exception e) {
                    // A cached copy could not rebuild the extra data, so it is not cached.
                    setShouldCache(false);
                    RmdLog.logException(e);
                }
            }

            // An upgrade recommendation comes with a success: the success's extra data carries it
            // (the code and the server's text), as the callers read it.
            String upgradeMessage = response.headers != null ? response.headers.get(HEADER_UPGRADE_MESSAGE) : null;
            if (!TextUtils.isEmpty(upgradeMessage)) {
                if (clientAdditionalData == RmdBundle.EMPTY) {
                    clientAdditionalData = new RmdBundle();
                }
                clientAdditionalData.putString("response_header_code", ApiErrorCode.UPGRADE_RECOMMENDED.value());
                clientAdditionalData.putString("response_header_info", upgradeMessage);
            }
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            RmdLog.logException(e);
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (successListener != null) {
            successListener.onResponseSuccess(lastResponseCode, response, clientAdditionalData);
        }
    }

    /**
     * Reads the error: a 401 signs the user out; an upgrade header means upgrade required;
     * otherwise the body is read as {@link APIErrors}.
     */
    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        errorCode = ApiErrorCode.GENERAL_ERROR;
        generalErrorMessage = "";
        fieldErrors = new ArrayMap<>();

        NetworkResponse response = error != null ? error.networkResponse : null;
        if (response == null) {
            return super.parseNetworkError(error);
        }
        lastResponseCode = response.statusCode;
        if (lastResponseCode == HttpStatus.Unauthorized.getCode()) {
            try {
                AppWrapper.get().postForceLogout(new ForceLogout(new SignoutReason.Unauthenticated(null)));
            } catch (RuntimeException e) {
                RmdLog.logException(e);
            }
        }
        String upgradeMessage = response.headers != null ? response.headers.get(HEADER_UPGRADE_MESSAGE) : null;
        if (!TextUtils.isEmpty(upgradeMessage)) {
            errorCode = ApiErrorCode.UPGRADE_REQUIRED;
            generalErrorMessage = upgradeMessage;
            return super.parseNetworkError(error);
        }
        try {
            APIErrors apiErrors = response.data != null && response.data.length > 0
                    ? JsonUtils.objectFromBytes(response.data, APIErrors.class)
                    : null;
            if (apiErrors != null) {
                readApiErrors(apiErrors);
            }
        } catch (IOException e) {
            RmdLog.logException(e);
        }
        return super.parseNetworkError(error);
    }

    /**
     * Validation errors: each field's messages joined with "\n" per field, and all of them as the
     * general message. Information required: the first required item becomes the code.
     * Otherwise the server's message.
     */
    void readApiErrors(APIErrors apiErrors) {
        errorCode = apiErrors.getCode();
        switch (errorCode) {
            case VALIDATION_ERROR: {
                StringBuilder general = new StringBuilder();
                List<APIErrors.FieldError> errors = apiErrors.getFieldErrors();
                if (errors != null) {
                    for (APIErrors.FieldError fieldError : errors) {
                        List<String> messages = fieldError.getMessages();
                        if (messages == null || messages.isEmpty()) {
                            continue;
                        }
                        String joined = TextUtils.join("\n", messages);
                        String existing = fieldErrors.get(fieldError.getFieldName());
                        fieldErrors.put(fieldError.getFieldName(),
                                existing != null ? existing + "\n" + joined : joined);
                        if (general.length() > 0) {
                            general.append('\n');
                        }
                        general.append(joined);
                    }
                }
                generalErrorMessage = general.toString();
                break;
            }
            case INFORMATION_REQUIRED: {
                List<String> requires = apiErrors.getRequires();
                if (requires != null && !requires.isEmpty()) {
                    errorCode = ApiErrorCode.fromString(requires.get(0));
                }
                break;
            }
            default:
                generalErrorMessage = apiErrors.getMessage() != null ? apiErrors.getMessage() : "";
                break;
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // Every error but a missing birthdate, name or parent email gets a message to show.
        if (TextUtils.isEmpty(generalErrorMessage)
                && errorCode != ApiErrorCode.BD_REQUIRED
                && errorCode != ApiErrorCode.NAME_REQUIRED
                && errorCode != ApiErrorCode.PARENT_EMAIL_REQUIRED) {
            generalErrorMessage = ResourcesWrapper.get().getString(R.string.request_failed_message);
        }
        int statusCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        RmdLog.error("[%d %d %s %s]", statusCode, getMethod(), getUrl(), generalErrorMessage);
        if (errorListener != null) {
            errorListener.onResponseFail(new RemindRequestException(
                    lastResponseCode, errorCode, generalErrorMessage, getMethod(), fieldErrors));
        }
    }

    public interface OnResponseReadyListener<T> {
        /**
         * Called on the worker thread with the parsed response, before delivery; what it returns
         * is handed to the success listener.
         */
        RmdBundle onResponseParsed(T parsed, @Nullable NetworkResponse response) throws Exception;
    }

    public interface OnResponseSuccessListener<T> {
        void onResponseSuccess(int statusCode, T parsed, RmdBundle additionalData);
    }

    public interface OnResponseFailListener {
        void onResponseFail(RemindRequestException error);
    }
}
