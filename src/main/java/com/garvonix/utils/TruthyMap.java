package com.garvonix.utils;

import java.util.LinkedHashMap;

/**
 * Named yes/no flags (e.g. what a user still needs to fill in), asked whether any is set.
 */
public class TruthyMap extends LinkedHashMap<String, Boolean> {

    public TruthyMap() {
        super();
    }

    public TruthyMap(String key, boolean value) {
        super();
        put(key, value);
    }

    /**
     * True when at least one entry is true; an empty map gives false, a null value counts as false.
     */
    public boolean anyTrue() {
        for (Boolean value : values()) {
            if (Boolean.TRUE.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
