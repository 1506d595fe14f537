/*
 * Converts React Native bridge values into Android and Java containers. bundleFrom turns a
 * ReadableMap or ReadableArray into a Bundle, recursing through the private process overloads for
 * nested maps and arrays. arrayMapFrom and arrayListFrom do the same into ArrayMap and ArrayList.
 * Numbers always come out as doubles. The Bundle path reports null values through Crash and leaves
 * those keys out, while the map and list path stores them as null.
 */
package com.garvonix.react.bridge;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.garvonix.utils.Crash;

import java.util.ArrayList;

public class Util {

    /**
     * Keys keep their names, and each value is copied by the map-to-Bundle process overload. For
     * example, {a: 1, b: {c: true}} gives a Bundle with a=1.0 and b as a child Bundle holding
     * c=true.
     */
    @NonNull
    public static Bundle bundleFrom(@NonNull ReadableMap map) {
        ReadableMapKeySetIterator i = map.keySetIterator();

        Bundle b = new Bundle();

        while (i.hasNextKey()) {
            String key = i.nextKey();
            process(map, b, key);
        }

        return b;
    }

    /**
     * Arrays become Bundles keyed by position as a string, plus a "size" entry: ["x", 2] gives
     * size=2, "0"="x" and "1"=2.0. The size is the array's length even when a null element leaves
     * its key out.
     */
    @NonNull
    public static Bundle bundleFrom(@NonNull ReadableArray array) {
        Bundle b = new Bundle();
        b.putInt("size", array.size());

        for (int pos = 0; pos < array.size(); pos++) {
            process(array, b, pos);
        }

        return b;
    }

    /**
     * Unlike bundleFrom, this keeps JS nulls as null values and nests maps as ArrayMaps and arrays
     * as ArrayLists, giving plain Java objects.
     */
    @NonNull
    public static ArrayMap<String, Object> arrayMapFrom(ReadableMap map) {
        ReadableMapKeySetIterator i = map.keySetIterator();

        ArrayMap<String, Object> retVal = new ArrayMap<>();

        while (i.hasNextKey()) {
            String key = i.nextKey();
            process(map, retVal, key);
        }

        return retVal;
    }

    /**
     * Reached from the ArrayMap and ArrayList process overloads for nested arrays.
     */
    @NonNull
    static ArrayList<Object> arrayListFrom(ReadableArray array) {
        ArrayList<Object> retVal = new ArrayList<>();

        for (int pos = 0; pos < array.size(); pos++) {
            process(array, retVal, pos);
        }

        return retVal;
    }

    private static void process(@NonNull ReadableArray inArray, Bundle outBundle, int pos) {
        // Bundles only take string keys, so position 2 is stored under "2".
        String bundleKey = String.valueOf(pos);

        switch (inArray.getType(pos)) {
            case Null:
                // A null element is reported and no key is written for it, so readers should check
                // containsKey rather than rely on size.
                Crash.assertError("Tried to emit null value for pos %s, this is not allowed", pos);
                break;
            case Boolean:
                outBundle.putBoolean(bundleKey, inArray.getBoolean(pos));
                break;
            case Number:
                outBundle.putDouble(bundleKey, getNumber(inArray, pos));
                break;
            case String:
                outBundle.putString(bundleKey, inArray.getString(pos));
                break;
            case Map:
                ReadableMap childMap = inArray.getMap(pos);
                // Nested maps and arrays become child Bundles, so the nesting depth follows the
                // input.
                Bundle childBundle = bundleFrom(childMap);
                outBundle.putBundle(bundleKey, childBundle);
                break;
            case Array:
                ReadableArray childArray = inArray.getArray(pos);
                Bundle childArrayBundle = bundleFrom(childArray);
                outBundle.putBundle(bundleKey, childArrayBundle);
                break;
            default:
                // if this is no longer supported, ReactNative has changed their enum, which needs
                // to be inspected and properly handled
                Crash.assertError("unknown type for pos %s (type: %s)", pos, inArray.getType(pos));
                break;
        }
    }

    private static void process(@NonNull ReadableMap inMap, Bundle outBundle, String key) {
        switch (inMap.getType(key)) {
            case Null:
                // Null values are reported and their key is left out of the Bundle.
                Crash.assertError("Tried to inMap null value for key %s, this is not allowed", key);
                break;
            case Boolean:
                outBundle.putBoolean(key, inMap.getBoolean(key));
                break;
            case Number:
                outBundle.putDouble(key, getNumber(inMap, key));
                break;
            case String:
                outBundle.putString(key, inMap.getString(key));
                break;
            case Map:
                ReadableMap childMap = inMap.getMap(key);
                Bundle childBundle = bundleFrom(childMap);
                outBundle.putBundle(key, childBundle);
                break;
            case Array:
                ReadableArray childArray = inMap.getArray(key);
                Bundle childArrayBundle = bundleFrom(childArray);
                outBundle.putBundle(key, childArrayBundle);
                break;
            default:
                // if this is no longer supported, ReactNative has changed their enum, which needs
                // to be inspected and properly handled
                Crash.assertError("unknown type for key %s (type: %s)", key, inMap.getType(key));
                break;
        }
    }

    private static void process(ReadableMap inMap, ArrayMap<String, Object> outMap, String key) {
        switch (inMap.getType(key)) {
            case Null:
                // Here nulls are kept: the key is stored with a null value.
                outMap.put(key, null);
                break;
            case Boolean:
                outMap.put(key, inMap.getBoolean(key));
                break;
            case Number:
                outMap.put(key, getNumber(inMap, key));
                break;
            case String:
                outMap.put(key, inMap.getString(key));
                break;
            case Map:
                outMap.put(key, arrayMapFrom(inMap.getMap(key)));
                break;
            case Array:
                outMap.put(key, arrayListFrom(inMap.getArray(key)));
                break;
            default:
                Crash.assertError("unknown type for key %s (type: %s)", key, inMap.getType(key));
                break;
        }
    }

    private static void process(ReadableArray inArray, ArrayList<Object> outArray, int pos) {
        switch (inArray.getType(pos)) {
            case Null:
                // Elements are appended in position order, so add(pos, ...) lands at the end as
                // long as each earlier position added one entry. The null case appends directly.
                outArray.add(null);
                break;
            case Boolean:
                outArray.add(pos, inArray.getBoolean(pos));
                break;
            case Number:
                outArray.add(pos, getNumber(inArray, pos));
                break;
            case String:
                outArray.add(pos, inArray.getString(pos));
                break;
            case Map:
                outArray.add(pos, arrayMapFrom(inArray.getMap(pos)));
                break;
            case Array:
                outArray.add(pos, arrayListFrom(inArray.getArray(pos)));
                break;
            default:
                Crash.assertError("unknown type for pos %s (type: %s)", pos, inArray.getType
                        (pos));
                break;
        }
    }

    /**
     * The value is read with getDouble, so the result is a double: 3 becomes 3.0 and 2.5 stays
     * 2.5.
     */
    private static double getNumber(@NonNull ReadableMap map, String key) {
        return map.getDouble(key);
    }

    /**
     * Same double read as the map overload.
     */
    private static double getNumber(@NonNull ReadableArray array, int pos) {
        return array.getDouble(pos);
    }

}
