/*
 * Wraps one shared Jackson ObjectMapper in static helpers that turn objects into JSON text or
 * bytes and back. Every helper catches the Jackson or IO exception, logs it through RmdLog and
 * returns null, so callers must treat null as failure. The readers also return null for null or
 * empty input without calling Jackson.
 */
package com.garvonix.jackson;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.garvonix.core.RmdLog;

import java.io.IOException;

/**
 * The app's JSON mapper for models stored as text (preferences, database columns) and sent to the
 * server. Fields the models do not know are skipped, so a newer server does not break reading. A
 * value that cannot be read or written gives null and is logged.
 */
public final class ChatJsonMapper {

    /**
     * Built once when the class loads and shared by all helpers. Unknown enum constants are read
     * as null, objects with no serializable properties are written as {} instead of failing, and
     * null fields are still written as explicit nulls.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new KotlinModule())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .setSerializationInclusion(JsonInclude.Include.ALWAYS);

    private ChatJsonMapper() {
    }

    /**
     * Returns the shared instance itself, so any configuration a caller changes on it affects
     * every helper here.
     */
    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    @Nullable
    public static String stringFromObject(@Nullable Object value) {
        try {
            // A null value is written as the JSON literal null rather than failing.
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            RmdLog.logException(e);
            return null;
        }
    }

    @Nullable
    public static byte[] bytesFromObject(@Nullable Object value) {
        try {
            return MAPPER.writeValueAsBytes(value);
        } catch (JsonProcessingException e) {
            RmdLog.logException(e);
            return null;
        }
    }

    @Nullable
    public static <T> T objectFromString(@Nullable String json, Class<T> type) {
        // Empty text is rejected here because Jackson would throw on input with no content.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            RmdLog.logException(e);
            return null;
        }
    }

    @Nullable
    public static <T> T objectFromString(@Nullable String json, TypeReference<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            RmdLog.logException(e);
            return null;
        }
    }

    @Nullable
    public static <T> T objectFromBytes(@Nullable byte[] json, Class<T> type) {
        if (json == null || json.length == 0) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            RmdLog.logException(e);
            return null;
        }
    }
}
