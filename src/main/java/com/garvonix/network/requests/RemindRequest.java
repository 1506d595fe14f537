/*
 * Builds and runs JSON HTTP requests on Volley. The constructor adds fixed client, locale,
 * timezone and tracking headers, and getHeaders adds an Authorization header whenever the access
 * token manager reports a signed-in user. A successful response is decoded on Volley's parsing
 * thread, and an optional ready-listener turns it into a Bundle, which deliverResponse later hands
 * to the success listener together with the decoded object. A failed request first passes through
 * parseNetworkError, which fills the per-request fields errorCode, the general message and the
 * field error map; deliverError then reads them to build a RemindRequestException for the fail
 * listener. A static counter of consecutive connection failures, shared by all instances, decides
 * whether the tracker's flushing is suspended.
 */
package com.garvonix.network.requests;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.garvonix.Constants;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.events.ForceLogout;
import com.garvonix.network.APIErrors;
import com.garvonix.network.ApiErrorCode;
import com.garvonix.network.API;
import com.garvonix.network.AccessTokenManager;
import com.garvonix.network.RemindRequestException;
import com.garvonix.singletons.FirstSyncPrefs;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Custom Volley request.
 *
 * Added functionality:
 *    -onResponseParsed: way of providing additional info with response to listener
 *     allowing to do parsing of parameters in background thead
 *
 *    -built-in retry mechanism for server errors and network errors
 *
 *    -automatic building of authentication header (using last saved access token)
 *
 *    -built-in RemindRequestException to simplify error processing
 *
 */
public class RemindRequest<T> extends JsonRequest<T> {

    /**
     * Header names used by this class. The constructor fills every one except
     * HEADER_AUTHORIZATION, which getHeaders adds only for a signed-in user.
     */
    public final static String HEADER_AUTHORIZATION = "Authorization";
    public final static String HEADER_CLIENT_NAME = "Remind101-Client-Name";
    public final static String HEADER_CLIENT_VERSION = "Remind101-Client-Version";
    public static final String HEADER_CLIENT_TYPE = "Remind101-Client-Type";
    public static final String HEADER_CLIENT_IS_TABLET = "Remind101-Tablet";
    public static final String HEADER_OS_VERSION = "os_version";
    public static final String HEADER_ACCEPT = "Accept";

    public final static String HEADER_TRACKING_CLIENT_ID = "X-Client-Id";
    public final static String HEADER_TRACKING_SESSION_ID = "X-Session-Id";

    public final static String CLIENT_TYPE_ANDROID = "android";
    public final static String CLIENT_NAME_TEACHER = "teacher";
    public static final String HEADER_TIMEZONE_OFFSET = "Remind101-Timezone-Offset";
    public static final String HEADER_TIMEZONE_ID = "Remind101-Timezone-Id";
    public static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";

    public static final String APPLICATION_JSON_VALUE = "application/json";

    /**
     * Matches UUIDs whose version digit is 4 and whose variant digit is 8, 9, a or b.
     * getEventNameFromUri runs it before the looser pattern below.
     */
    private static final Pattern UUID_PATTERN = Pattern.compile("[a-f0-9]{8}-[a-f0-9]{4}-4[a-f0-9]{3}-[89aAbB][a-f0-9]{3}-[a-f0-9]{12}", Pattern.CASE_INSENSITIVE);
    /**
     * Matches any 8-4-4-4-12 hex group, so UUID-like segments the stricter pattern skipped are
     * also turned into :uuid.
     */
    private static final Pattern ACCESS_TOKEN_UUID_PATTERN = Pattern.compile("[a-f0-9]{8}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{12}", Pattern.CASE_INSENSITIVE);
    /**
     * A slash followed by digits. Only replaceAll is used, so the single-digit capture group never
     * matters. A number with no slash before it is left as it is.
     */
    private static final Pattern ID_PATTERN = Pattern.compile("/([0-9])+");

    /**
     * Finds the target of the rel="next" entry in a Link header. Because find() is used, in "<a>;
     * rel=\"prev\", <b>; rel=\"next\"" the first entry fails on its rel value and group 1 becomes
     * "b".
     */
    private static final Pattern LINK_REGEX = Pattern.compile("\\s*<([^>]*)>;\\s*rel=\\\"next\\\"\\s*");
    private static final String LINK_HEADER = "Link";

    /**
     * Bundle key under which onResponseParsed stores the next page as a Uri parcelable.
     */
    public static final String NEXT_PAGE_LINK = "next_page_link";

    /**
     * Read once when the class loads and reused for every request's os_version header.
     */
    private static final int OS_VERSION = DeviceUtils.getOSVersion();

    /**
     * Number of consecutive connection failures at which deliverError suspends tracker flushing
     * even while the device reports being online.
     */
    public static final int CONNECTION_ERRORS_COUNT_THRESHOLD = 3;
    /**
     * Shared by all requests. It is reset on the parsing thread after a success and changed in
     * deliverError after a failure, which is why it is atomic.
     */
    private static AtomicInteger sequentialConnectionErrorsCount = new AtomicInteger(0);
    /**
     * Delay in milliseconds applied before parsing each response while the API's slow mode is on.
     */
    private static final int SLOWDOWN_LENGTH = 3000;

    /**
     * Replaced with the ready-listener's Bundle after a successful parse. It stays an empty Bundle
     * if there is no listener or the listener throws.
     */
    protected Bundle clientAdditionalData = new Bundle();

    /**
     * default error code: unknown
     */
    private ApiErrorCode errorCode = ApiErrorCode.GENERAL_ERROR;
    /**
     * Field name to newline-joined messages. It is filled only for VALIDATION_ERROR responses and
     * is handed as is to the RemindRequestException.
     */
    private Map<String, String> fieldErrorsMap = new ArrayMap<>();

    protected final OnResponseSuccessListener<T> successListener;
    protected final OnResponseReadyListener<T> onResponseReadyListener;
    protected final OnResponseFailListener errorListener;
    private final Object requestBody;
    private final Class<T> responseType;
    private final Map<String, String> headers = new ArrayMap<>();
    /**
     * General message text built during parsing and read in the deliver methods. parseNetworkError
     * clears it before appending, and the upgrade check in parseNetworkResponse replaces it.
     */
    private StringBuilder sbGeneralErrorMessage = new StringBuilder();

    /**
     * Set from the HTTP status in parseNetworkResponse or parseNetworkError. It keeps its initial
     * value when a failure arrives without any network response.
     */
    protected int lastResponseCode = 599;

    public RemindRequest(
            int method,
            Uri uri,
            Object requestBody,
            Class<T> responseType,
            OnResponseReadyListener<T> onResponseReadyListener,
            OnResponseSuccessListener<T> successListener,
            OnResponseFailListener errorListener) {

        // The body and listeners passed to Volley are null because this class keeps its own and
        // overrides getBody, deliverResponse and deliverError.
        super(method,
                uri.toString(),
                null /* requestBody */,
                null /*listener*/,
                null /*errorListener*/);

        // only GET requests are cached
        if (method != Method.GET) {
            // Turning off caching here also means a non-GET result is never stored for later cache
            // lookups.
            setShouldCache(false);
        }

        this.requestBody = requestBody;
        this.responseType = responseType;

        this.successListener = successListener;
        this.onResponseReadyListener = onResponseReadyListener;
        this.errorListener = errorListener;

        // These values are taken once per request at construction, so later changes (such as app
        // version or tablet flag) only affect new requests.
        headers.put(HEADER_CLIENT_TYPE, CLIENT_TYPE_ANDROID);
        headers.put(HEADER_CLIENT_NAME, CLIENT_NAME_TEACHER);
        headers.put(HEADER_CLIENT_VERSION, TeacherApp.getAppVersion());
        headers.put(HEADER_CLIENT_IS_TABLET, String.valueOf(DeviceUtils.isDeviceTablet()));
        headers.put(HEADER_OS_VERSION, String.valueOf(OS_VERSION));


        // The tracker's client and session ids are copied now. A session change after construction
        // is not reflected in this request's headers.
        headers.put(HEADER_TRACKING_CLIENT_ID, TeacherApp.getRmdTracker().getClientId());
        headers.put(HEADER_TRACKING_SESSION_ID, TeacherApp.getRmdTracker().getSessionId());

        // Asks for JSON. The following header builds Accept-Language from the default locale, so
        // en_US gives "en-US,en;q=0.8".
        headers.put(HEADER_ACCEPT, APPLICATION_JSON_VALUE);


//        Accept- Language: en - US, en; q = 0.8

        headers.put(
                HEADER_ACCEPT_LANGUAGE,
                String.format(
                        "%s-%s,en;q=0.8",
                        Locale.getDefault().getLanguage(),
                        Locale.getDefault().getCountry()
                )
        );

        // The offset and the zone id both come from DateUtils at construction time, so each
        // request carries the timezone current when it was built.
        headers.put(
                HEADER_TIMEZONE_OFFSET,
                String.valueOf(DateUtils.getSecondsOffsetFromGMT())
        );

        headers.put(
                HEADER_TIMEZONE_ID,
                DateUtils.getCurrentTimeCalendar().getTimeZone().getID()
        );

        // 15s timeout, a single retry for server errors and network errors
        setRetryPolicy(
                new DefaultRetryPolicy(
                        Constants.REQUEST_RETRY_TIMEOUT,
                        Constants.REQUEST_RETRIES,
                        Constants.REQUEST_RETRY_TIMEOUT_MULTIPLIER) {

                    // Volley calls retry after a failed attempt and resends only if it returns
                    // normally. Throwing ends the attempts and the error goes on to
                    // parseNetworkError and deliverError.
                    @Override
                    public void retry(VolleyError error) throws VolleyError {
                        // The captured constructor argument decides this, so methods that change
                        // server state are never resent, whatever the error.
                        switch (method) {
                            case Method.POST:
                            case Method.PUT:
                            case Method.DELETE:
                            case Method.PATCH: {
                                // no retry for post/put/delete/patch
                                throw error;
                            }

                            default: {} // support retry for all other requests
                        }

                        // Only 5xx responses or network errors with no response are resent.
                        // super.retry raises the timeout by the multiplier, counts the attempt and
                        // throws once the retry budget is used up, so the log line below runs only
                        // when another attempt will really happen.
                        if (error.networkResponse != null && error.networkResponse.statusCode >= 500
                                && error.networkResponse.statusCode < 600) {
                            super.retry(error);

                            RmdLog.info("%d/%d getRetryPolicy retry %s",
                                    getSequence(),
                                    getCurrentRetryCount(),
                                    getUrl()
                            );

                        } else if (error.networkResponse == null && error instanceof NetworkError) {
                            /* A network error error has happened but there's no response.
                            Retry on them too. */
                            super.retry(error);

                            RmdLog.info("%d/%d getRetryPolicy retry %s",
                                    getSequence(),
                                    getCurrentRetryCount(),
                                    getUrl()
                            );
                        } else {
                            RmdLog.info("%d/%d getRetryPolicy: Out of luck %s",
                                    getSequence(),
                                    getCurrentRetryCount(),
                                    getUrl()
                            );

                            // Anything else, such as a 4xx response or a timeout with no
                            // NetworkError, fails at once without another attempt.
                            throw error;
                        }
                    }
                }
        );
    }


    /**
     * GET shortcut with no body. Because the method is GET, the result may be cached.
     */
    public RemindRequest(
            Uri uri,
            Class<T> responseType,
            OnResponseReadyListener<T> onResponseReadyListener,
            OnResponseSuccessListener<T> successListener,
            OnResponseFailListener errorListener) {
        this(Method.GET, uri, null, responseType, onResponseReadyListener, successListener, errorListener);
    }


    /**
     * Turns a request path into a readable event name by swapping ids for placeholders. With no
     * path it falls back to the class name.
     */
    public String getEventNameFromUri(Uri uri) {
        String eventName;
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            String path = uri.getPath();
            try {
                // Drops the leading slash, so an id in the first segment has no slash before it
                // and ID_PATTERN leaves it unchanged.
                path = path.substring(1, path.length());

                Matcher matcher = UUID_PATTERN.matcher(path);
                matcher = ACCESS_TOKEN_UUID_PATTERN.matcher(matcher.replaceAll(":uuid"));
                // Example: "/classes/123/members" becomes "classes/123/members", then
                // "classes/:id/members", and finally "classes :id members". A UUID segment becomes
                // ":uuid" the same way.
                eventName = ID_PATTERN.matcher(matcher.replaceAll(":uuid")).replaceAll("/:id").replaceAll("/", " ");
            } catch (Exception e) {
                RmdLog.logException(e);
                // If replacement fails, path may already have lost its leading slash, so the name
                // still loses the slashes but keeps raw ids.
                eventName = path.replaceAll("/", " ");
            }
        } else {
            eventName = this.getClass().getSimpleName();
        }
        return eventName;
    }

    /**
     * Called by Volley for each attempt. The map is the same instance every time, so an
     * Authorization value put here stays in it for later calls on this request.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        getDispatcher();
        AccessTokenManager manager = API.getAccessTokenManager();

        if (manager.isUserAuthenticated()) {
            // The header value is read from the token manager on each call, so a retry picks up
            // the current token.
            headers.put(HEADER_AUTHORIZATION, manager.getAuthorizationHeader());
        }


        return headers;
    }


    @Override
    public byte[] getBody() {
        // Serialised on demand through JsonUtils. A null return means the request is sent with no
        // body, as with the GET shortcut constructor.
        return (requestBody != null) ? JsonUtils.bytesFromObject(requestBody) : null;
    }

    /**
     * Override point for subclasses that decode the body differently. Any IOException here makes
     * parseNetworkResponse return an error response.
     */
    protected T parseResponse(
            byte[] data,
            Class<T> clazz
    ) throws IOException {

        return JsonUtils.objectFromBytes(data, clazz);
    }

    /**
     * Runs on the parsing thread and never returns null. It is reached only when a ready-listener
     * exists, so the next_page_link is added only for requests that have one.
     */
    @NonNull
    Bundle onResponseParsed(T response, NetworkResponse networkResponse) throws Exception {

        Bundle result = null;

        if (onResponseReadyListener != null) {
            result = onResponseReadyListener.onResponseParsed(response, networkResponse);
        }

        if (result == null) {
            // The shared empty Bundle stands in for a null result. It is checked by identity
            // below, so a new Bundle is made before anything is written.
            result = Bundle.EMPTY;
        }

        // keep track of the next_page_link
        String links = networkResponse.headers.get(LINK_HEADER);
        if (links != null) {
            Matcher matcher = LINK_REGEX.matcher(links);
            if (matcher.find()) {

                if( result == Bundle.EMPTY  ){
                    result = new Bundle();
                }
                // Example: a Link value "</items?page=2>; rel=\"next\"" stores the Uri
                // "/items?page=2" under NEXT_PAGE_LINK.
                result.putParcelable(NEXT_PAGE_LINK, Uri.parse(matcher.group(1)));
            }
        }


        return result;
    }

    /**
     * Parses the raw network response on a worker thread.
     *
     * @param response Response from the network
     * @return The parsed response, or an error response if parsing failed
     */
    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {

        // The sleep happens on the parsing thread before any decoding, so slow mode delays
        // delivery without blocking the UI thread.
        if (API.getInstance().isSlowModeEnabled()) {
            SystemClock.sleep(SLOWDOWN_LENGTH);
        }

        /**
         * Fixing http status reported in onResponseSuccess
         */
        lastResponseCode = response.statusCode;

        try {
            // Records the status before decoding so deliverResponse reports the real code even
            // when the body is processed by the listener.
            final T parsedResponse = parseResponse(response.data, responseType);

            // we should override this method in order to fix the issue when onResponseSuccess is called prior having Bundle
            // to deliver

            if (onResponseReadyListener != null) {
                // A listener failure does not fail the request. The parsed object is still
                // delivered, clientAdditionalData keeps its earlier value, and the response is not
                // cached.
                try {
                    // process parameters to deliver in background thread
                    clientAdditionalData = onResponseParsed(parsedResponse, response);
                } catch (Exception e) {
                    // disabling caching if we are unable to demarshall it into onResponseParsed
                    setShouldCache(false);
                    RmdLog.logException(e);
                }

            }

            /**
             * Checking upgrade recommended in Remind101-Upgrade-Message header
             */
            String upgradeMessage = response.headers.get("Remind101-Upgrade-Message");
            // An upgrade hint on a success changes errorCode to UPGRADE_RECOMMENDED, which makes
            // deliverResponse also call the fail listener after the success listener.
            if (!TextUtils.isEmpty(upgradeMessage)) {
                errorCode = ApiErrorCode.UPGRADE_RECOMMENDED;
                sbGeneralErrorMessage.setLength(0);
                sbGeneralErrorMessage.append(upgradeMessage);

            }

            //This will reset the counter for request that success, but takes a long time
            //TODO:Request may take more than 15 seconds and we need some other solution for detect network issue
            sequentialConnectionErrorsCount.set(0);

            // A completed parse counts as proof of connectivity, so flushing resumes along with
            // the reset failure counter.
            TeacherApp.getRmdTracker().setFlushSuspended(false);

            // Cache headers are parsed here. For a GET this decides how Volley caches the entry;
            // non-GET requests have caching disabled.
            return Response.success(
                    parsedResponse,
                    HttpHeaderParser.parseCacheHeaders(response)
            );

        } catch (IOException ex) {

            RmdLog.logException(ex);

            // Volley passes this wrapped IOException to deliverError. Since no message has been
            // set on this path, deliverError supplies the generic failure text.
            return Response.error(new VolleyError(ex));
        }
    }

    /**
     * Volley will call this method after parsing network response, now we need to
     * notify all interested listeners about API operation result
     */
    @Override
    public void deliverResponse(T response) {

        // additionalParameters is clientAdditionalData as set during parsing: the listener's
        // Bundle or the initial empty one.
        if (successListener != null) {

            successListener.onResponseSuccess(lastResponseCode, response, clientAdditionalData);
        }


        /**
         * Upgrade recommended status comes with a success response,
         * it is reported via the error callback
         */
        if (errorCode == ApiErrorCode.UPGRADE_RECOMMENDED && errorListener != null) {

            RmdLog.debug("%d deliverResponse.errorListener(%s, %s) %s",
                    getSequence(),
                    errorCode,
                    sbGeneralErrorMessage,
                    getUrl()
            );

            // Built with an empty field map and the status of the successful response, so a single
            // response can reach both listeners.
            RemindRequestException rre = new RemindRequestException(
                    lastResponseCode,
                    errorCode,
                    sbGeneralErrorMessage.toString(),
                    getMethod(),
                    Collections.<String, String>emptyMap()
            );
            errorListener.onResponseFail(rre);
        }
    }

    @Override
    public Cache.Entry getCacheEntry() {


        // Null means nothing is cached under this request's key, and it is returned unchanged.
        Cache.Entry entry = super.getCacheEntry();

        if (entry != null) {
            // I reset serverDate to zero in order to force the request to ignore
            // cache only to be used in the event of failure
            entry.serverDate = 0;
        }

        return entry;
    }

    @Nullable
    public OnResponseReadyListener<T> getOnResponseReadyListener() {
        return onResponseReadyListener;
    }

    @Override
    public VolleyError parseNetworkError(VolleyError error) {
        // Clears what an earlier attempt or parse left behind, so messages and field errors from a
        // previous failure are not mixed into this one.
        errorCode = ApiErrorCode.GENERAL_ERROR;
        sbGeneralErrorMessage.setLength(0);
        fieldErrorsMap.clear();

        APIErrors apiErrors = null;

        if (error != null) {
            if (error.networkResponse != null) {

                lastResponseCode = error.networkResponse.statusCode;

                // A 401 posts ForceLogout but still goes on to parse the body, so the fail
                // listener also receives the error.
                if (lastResponseCode == 401) {
                    TeacherApp.postEvent(new ForceLogout());
                }

                /**
                 * Checking upgrade required in Remind101-Upgrade-Message header
                 */
                String upgradeMessage = error.networkResponse.headers.get("Remind101-Upgrade-Message");

                // An upgrade hint on a failure wins over any error body. The body is not decoded
                // and the field map stays empty.
                if (!TextUtils.isEmpty(upgradeMessage)) {
                    errorCode = ApiErrorCode.UPGRADE_REQUIRED;
                    sbGeneralErrorMessage.append(upgradeMessage);

                    return super.parseNetworkError(error);
                }

                /**
                 * New API supports proper hints on API availability
                 */
                try {

                    // The body is expected in the APIErrors JSON shape. Undecodable bytes fall
                    // back to the generic failure message.
                    apiErrors = JsonUtils.objectFromBytes(error.networkResponse.data, APIErrors.class);
                } catch (IOException e) {

                    sbGeneralErrorMessage.append(ResUtil.getString(R.string.rest_service_failure_message));
                    return super.parseNetworkError(error);
                }
                // With a null result nothing is appended, so errorCode stays GENERAL_ERROR and
                // deliverError later adds the generic text.
                if (apiErrors != null) {
                    parseNewErrorFormat(apiErrors);
                }
            } else {
                /**
                 * If we have no network response, it means non of servers received our request
                 */
                sbGeneralErrorMessage.append(ResUtil.getString(R.string.rest_service_failure_message));
            }
        }

        // Volley's default returns the same error, so this class reports details through its own
        // fields rather than a new VolleyError.
        return super.parseNetworkError(error);
    }

    /**
     * Appends to sbGeneralErrorMessage without clearing it, so callers must clear it first as
     * parseNetworkError does. errorCode is replaced by the server's code.
     */
    void parseNewErrorFormat(APIErrors apiErrors) {

        /**
         * Initializing fields with detailed error description
         */
        fieldErrorsMap.clear();
        errorCode = apiErrors.getCode();


        switch (errorCode) {
            case VALIDATION_ERROR: {

                // Example: field "email" with messages ["is invalid","is taken"] maps to "is
                // invalid\nis taken", and the general message becomes "is invalid\nis taken\n"
                // before the trim below.
                List<APIErrors.FieldError> validationErrors = apiErrors.getFieldErrors();
                if (validationErrors != null) {

                    for (APIErrors.FieldError fieldError : validationErrors) {

                        String existingFieldMessages = fieldErrorsMap.get(fieldError.getFieldName());

                        StringBuilder sbFieldMessages;
                        if (existingFieldMessages != null) {
                            sbFieldMessages = new StringBuilder(existingFieldMessages);
                        } else {
                            sbFieldMessages = new StringBuilder();
                        }

                        List<String> fieldMessagesList = fieldError.getMessages();
                        if (fieldMessagesList != null) {

                            /**
                             * Use newline symbols if we need to join multiple messages by field
                             */
                            String fieldMessages = TextUtils.join("\n", fieldMessagesList);
                            sbFieldMessages.append(fieldMessages);

                            sbGeneralErrorMessage.append(fieldMessages)
                                    .append("\n"); /* Adding newline to see multiple erorrs from single field */
                        }


                        fieldErrorsMap.put(
                                fieldError.getFieldName(),
                                sbFieldMessages.toString()
                        );
                    }
                }


                // delete last newline symbol
                int currentErrorLength = sbGeneralErrorMessage.length();
                // Removes the one trailing newline the loop added. The check keeps an empty
                // message at length 0 instead of going negative.
                sbGeneralErrorMessage.setLength(currentErrorLength > 0 ? currentErrorLength - 1 : 0);
            }
            break;

            case INFORMATION_REQUIRED: {

                List<String> requires = apiErrors.getRequires();
                if (requires != null && requires.size() > 0) {
                    // The code becomes the first required item, such as one of the *_REQUIRED
                    // codes, and no message is set. deliverError then leaves the message empty for
                    // BD, NAME and PARENT_EMAIL and clears first-sync timers.
                    errorCode = ApiErrorCode.fromString(requires.get(0));
                }
            }
            break;

            default: {

                // Any other code carries the server's message, or the generic text when the server
                // sent none.
                if (!TextUtils.isEmpty(apiErrors.getMessage())) {
                    sbGeneralErrorMessage.append(apiErrors.getMessage());
                } else {
                    sbGeneralErrorMessage.append(ResUtil.getString(R.string.rest_service_failure_message));
                }
            }
        }
    }

    /**
     * Volley will call this method after network response retry policy fails, we need to
     * notify all interested listeners about API operation error and report it
     */
    @Override
    public void deliverError(VolleyError error) {

        // Generic text is added only when nothing else was set. The three *_REQUIRED codes are
        // left with an empty message so listeners can react to the code alone.
        if (
                TextUtils.isEmpty(sbGeneralErrorMessage.toString())
                && errorCode != ApiErrorCode.BD_REQUIRED
                && errorCode != ApiErrorCode.NAME_REQUIRED
                && errorCode != ApiErrorCode.PARENT_EMAIL_REQUIRED
        ) {

            sbGeneralErrorMessage.append(ResUtil.getString(R.string.rest_service_failure_message));
        }

        // Outage detection logic, if 3 serial connection's errors encountered - suspending flush
        int statusCode = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : -1;
        // statusCode is -1 when there is no response, so such failures are never counted as 5xx.
        // They are counted only through the timeout or network checks.
        boolean is5xx = statusCode >= 500;
        // An attempt that took longer than the per-try timeout also counts as a connection
        // failure, even if it ended in, say, a 4xx.
        boolean isTakingTooLong = error != null && error.getNetworkTimeMs() > Constants.REQUEST_RETRY_TIMEOUT;

        // Any other failure means the server answered, so the streak resets. Example: three
        // timeouts in a row reach 3, and a following 404 brings it back to 0.
        if (error instanceof TimeoutError || is5xx || isTakingTooLong
                || (error instanceof NetworkError && error.networkResponse == null)) {
            sequentialConnectionErrorsCount.incrementAndGet();
        } else {
            /*Because we are just successful handshake with server */
            sequentialConnectionErrorsCount.set(0);
        }

        // Flushing is suspended while offline or at three or more consecutive failures. It resumes
        // here only when online and under the threshold.
        TeacherApp.getRmdTracker().setFlushSuspended(
                !CommonUtils.isOnline() || sequentialConnectionErrorsCount.get() >= CONNECTION_ERRORS_COUNT_THRESHOLD
        );


        RmdLog.error("[%d %s %s %s]",
                statusCode,
                getMethodString(getMethod()),
                getUrl(),
                sbGeneralErrorMessage.toString()
        );

        if (errorListener != null) {


            RmdLog.debug("%d deliverResponse.onResponseFail(%s, %s) %s",
                    getSequence(),
                    errorCode,
                    sbGeneralErrorMessage,
                    getUrl()
            );

            // The field map is non-empty only after a VALIDATION_ERROR, and the status is the last
            // one recorded by this request.
            RemindRequestException exception = new RemindRequestException(
                    lastResponseCode,
                    errorCode,
                    sbGeneralErrorMessage.toString(),
                    getMethod(),
                    fieldErrorsMap
            );

            errorListener.onResponseFail(exception);
        }

        // Runs after the listener has been told, for the three codes that INFORMATION_REQUIRED can
        // turn into.
        if (errorCode == ApiErrorCode.BD_REQUIRED
                || errorCode == ApiErrorCode.NAME_REQUIRED
                || errorCode == ApiErrorCode.PARENT_EMAIL_REQUIRED) {

            FirstSyncPrefs.getInstance().clearTimers();
        }
    }

    /**
     * Same Bundle that was passed to the success listener; it is empty until a parse with a
     * ready-listener succeeds.
     */
    public Bundle getClientAdditionalData() {
        return clientAdditionalData;
    }

    /**
     * Indexes the app's Method enum with Volley's integer method, so that enum's declaration order
     * must match Volley's Method constants.
     */
    private String getMethodString(int method) {
        return com.garvonix.network.Method.values()[method].getValue();
    }

    /*======================================================================================================*/
    /*================================ Optional response result processing =================================*/
    /*======================================================================================================*/

    public interface OnResponseReadyListener<T> {
        /**
         * Called on the parsing thread after decoding. Returning null is allowed and becomes an
         * empty Bundle; throwing disables caching for this response.
         */
        Bundle onResponseParsed(T parsed, NetworkResponse response) throws Exception;
    }


    /*======================================================================================================*/
    /*================================ Success response result processing ==================================*/
    /*======================================================================================================*/

    public interface OnResponseSuccessListener<T> {
        /**
         * responseCode is the HTTP status recorded while parsing, and additionalParameters is the
         * ready-listener's Bundle or an empty one.
         */
        void onResponseSuccess(int responseCode, T parsed, Bundle additionalParameters);
    }


    /*======================================================================================================*/
    /*============================ Unified error handling for all requests ============================*/
    /*======================================================================================================*/

    public interface OnResponseFailListener {
        /**
         * Receives real failures from deliverError and also UPGRADE_RECOMMENDED notices that
         * follow a success.
         */
        void onResponseFail(RemindRequestException error);
    }

    /**
     * Optional dispatcher. When unset, getDispatcher falls back to the API singleton.
     */
    private API dispatcher;

    /**
     * For a non-GET request, setting a dispatcher removes whatever entry its queue's cache holds
     * under this request's cache key. Each link of the chain is null-checked, so a missing queue
     * or cache just skips the removal.
     */
    public void setDispatcher(API dispatcher) {
        this.dispatcher = dispatcher;

        if (getMethod() != Method.GET
                && dispatcher != null
                && dispatcher.getRequestQueue() != null
                && dispatcher.getRequestQueue().getCache() != null) {
            dispatcher.getRequestQueue().getCache().remove(getCacheKey());
        }
    }

    /**
     * Never returns null as long as API.getInstance() does not.
     */
    public API getDispatcher() {
        return dispatcher != null ? dispatcher : API.getInstance();
    }

}
