/*
 * Property keys that tracking events carry in their properties maps; each constant holds the exact
 * key string sent with an event.
 */
package com.garvonix.tracking;

public class MetadataNameValues {

    /**
     * EventTracker requires a non-empty value when this key is present and checks it before
     * UI_ELEMENT_NAME, so when both keys are present only the screen name is validated.
     */
    public static final String SCREEN_NAME = "screen_name";
    public static final String UI_ELEMENT_NAME = "ui_element_name";
    public static final String CHATS_COUNT = "chats_count";
    public static final String GROUP_ID = "group_id";
    /**
     * EventTracker fills this with the lower-cased user role on each event when a role is known.
     */
    public static final String ROLE = "role";
    public static final String UI_CONTEXT = "ui_context";
    /**
     * RemindEventHelper.sendLog cuts this value to its first 255 characters.
     */
    public static final String ENDPOINT_LOG = "endpoint_log";
    public static final String URL = "url";
    public static final String FROM_DIRECT_SHARE = "from_direct_share";
    public static final String OPENED_VIA_PN = "opened_via_pn";
    public static final String DATA = "data";
    public static final String PROPERTIES_DATA = "properties";
    public static final String DURATION = "duration";
    public static final String CHAT_UUID = "chat_uuid";
    public static final String CHAT_STATUS = "chat_status";
    public static final String CHAT_RECIPIENT_ID = "chat_recipient_id";
    public static final String HAS_UNREAD = "has_unread";
    public static final String STATE = "state";
    public static final String OOO_STATUS = "ooo_status";
    public static final String LANGUAGE_CODE = "language_code";
    public static final String EXPERIMENT = "experiment";
    public static final String ALTERNATIVE = "alternative";
    public static final String TITLE = "title";
    public static final String BATCH_DATA = "batch";
    public static final String ERROR = "error";
    public static final String MODEL_ID = "model_id";
    public static final String REFERRER = "referrer";
    public static final String TRANSLATION_LANGUAGE = "translation_language";
    /**
     * Added only when a cache duration of zero or more is given, together with
     * CACHED_DATA_INCOMPLETE.
     */
    public static final String CACHED = "cached";
    public static final String CACHED_DATA_INCOMPLETE = "cached_data_incomplete";
}
