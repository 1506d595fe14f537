package com.garvonix.utils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.io.IOException;

/**
 * JSON to and from model objects, with one shared Jackson mapper. Unknown keys are ignored.
 */
public final class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new KotlinModule())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    public static <T> T objectFromBytes(byte[] data, Class<T> clazz) throws IOException {
        return MAPPER.readValue(data, clazz);
    }

    public static <T> T objectFromBytes(byte[] data, JavaType type) throws IOException {
        return MAPPER.readValue(data, type);
    }

    public static <T> T objectFromBytes(byte[] data, TypeReference<T> type) throws IOException {
        return MAPPER.readValue(data, type);
    }

    /**
     * Null for null or empty text, and for text that does not parse (the failure is logged).
     */
    @Nullable
    public static <T> T objectFromString(@Nullable String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            RmdLog.logException(e);
            return null;
        }
    }

    /**
     * Null for null or empty text, and for text that does not parse (the failure is logged).
     */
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

    /**
     * Null when the object can't be written (the failure is logged).
     */
    @Nullable
    public static String stringFromObject(@Nullable Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            RmdLog.logException(e);
            return null;
        }
    }

    /**
     * Null when the object can't be written (the failure is logged).
     */
    @Nullable
    public static byte[] bytesFromObject(@Nullable Object object) {
        try {
            return MAPPER.writeValueAsBytes(object);
        } catch (JsonProcessingException e) {
            RmdLog.logException(e);
            return null;
        }
    }
}
