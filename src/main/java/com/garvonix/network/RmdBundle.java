/*
 * Wraps one Android Bundle and forwards each typed put and get to it by key. The wrapped bundle is
 * fixed at construction and is never null. putAll copies another wrapper's entries into it.
 * getBundle exposes the same live object, so writes made through the wrapper and through the
 * Bundle land in one map.
 */
package com.garvonix.network;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

/**
 * Extra data handed to a success listener next to the parsed response: values a request's ready
 * listener computed, response header info and paging links. It works like an android Bundle;
 * EMPTY is shared and must not be written to.
 */
public class RmdBundle {

    /**
     * Its isEmpty is true, and a getter with no default answers as for a missing key: null for
     * objects, 0 for numbers and false for booleans.
     */
    public static final RmdBundle EMPTY = new RmdBundle(Bundle.EMPTY);

    private final Bundle bundle;

    public RmdBundle() {
        this(new Bundle());
    }

    public RmdBundle(Bundle bundle) {
        // A null argument becomes a fresh Bundle, so every method below can call bundle without a
        // null check.
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    /**
     * Returns the field itself, not a copy, so puts made on the returned Bundle show up in this
     * wrapper.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public boolean isEmpty() {
        return bundle.isEmpty();
    }

    public boolean containsKey(String key) {
        return bundle.containsKey(key);
    }

    public Set<String> keySet() {
        return bundle.keySet();
    }

    /**
     * Keys present in both end up with other's value, and a null other leaves this one unchanged.
     */
    public void putAll(RmdBundle other) {
        if (other != null) {
            bundle.putAll(other.bundle);
        }
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return bundle.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    /**
     * A missing key gives 0, the same as a stored 0; containsKey or the overload with a default
     * tells them apart.
     */
    public int getInt(String key) {
        return bundle.getInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }

    public long getLong(String key) {
        return bundle.getLong(key);
    }

    public long getLong(String key, long defaultValue) {
        return bundle.getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public boolean getBoolean(String key) {
        return bundle.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }

    public void putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
    }

    /**
     * T is not checked here: the caller's declared type decides the cast, so a value of another
     * Parcelable class fails with ClassCastException where it is assigned.
     */
    @SuppressWarnings("deprecation")
    public <T extends Parcelable> T getParcelable(String key) {
        return bundle.getParcelable(key);
    }

    public void putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        bundle.putParcelableArrayList(key, value);
    }

    @SuppressWarnings("deprecation")
    public <T extends Parcelable> ArrayList<T> getParcelableArrayList(String key) {
        return bundle.getParcelableArrayList(key);
    }

    public void putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
    }

    @SuppressWarnings("deprecation")
    public Serializable getSerializable(String key) {
        return bundle.getSerializable(key);
    }

    @Override
    public String toString() {
        return "RmdBundle" + bundle;
    }
}
