/*
 * Each write overload pairs with one read method through the shared writeMarker and readMarker
 * steps. The reader must call them in the same order with the same types, since markers and
 * payloads carry no field names. Enums travel as ordinals and dates as milliseconds, so the
 * reading side needs the same enum constants in the same order.
 */
package com.garvonix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Writes and reads values that may be null. Each value goes out as a marker int, 1 for a value
 * and 0 for null, followed by the value when there is one; each read method takes the same marker
 * first, so a value must be read back with the read method of its type, in the order written.
 */
public class ParcelableUtils {

    /**
     * Returns whether a payload follows, so every write overload writes its value only after a 1.
     */
    private static boolean writeMarker(Parcel dest, Object value) {
        dest.writeInt(value != null ? 1 : 0);
        return value != null;
    }

    private static boolean readMarker(Parcel in) {
        return in.readInt() == 1;
    }

    public static void write(Parcel dest, Boolean value) {
        if (writeMarker(dest, value)) {
            // Stored as an int, 1 or 0; readBoolean turns anything but 1 into false.
            dest.writeInt(value ? 1 : 0);
        }
    }

    public static void write(Parcel dest, Integer value) {
        if (writeMarker(dest, value)) {
            dest.writeInt(value);
        }
    }

    public static void write(Parcel dest, Long value) {
        if (writeMarker(dest, value)) {
            dest.writeLong(value);
        }
    }

    public static void write(Parcel dest, String value) {
        if (writeMarker(dest, value)) {
            dest.writeString(value);
        }
    }

    public static void write(Parcel dest, Date value) {
        if (writeMarker(dest, value)) {
            // Milliseconds from getTime, rebuilt by readDate with new Date(long).
            dest.writeLong(value.getTime());
        }
    }

    public static void write(Parcel dest, Enum<?> value) {
        if (writeMarker(dest, value)) {
            // readEnum indexes the given values array with this ordinal, so ordinal 2 comes back
            // as values[2]; the constants' order must match on both sides.
            dest.writeInt(value.ordinal());
        }
    }

    public static void write(Parcel dest, List<? extends Enum<?>> values) {
        if (writeMarker(dest, values)) {
            dest.writeInt(values.size());
            for (Enum<?> value : values) {
                // An element that is null inside the list is written as -1; this is separate from
                // the marker, which stands for the list itself being null.
                dest.writeInt(value == null ? -1 : value.ordinal());
            }
        }
    }

    public static void write(Parcel dest, Parcelable value, int flags) {
        if (writeMarker(dest, value)) {
            dest.writeParcelable(value, flags);
        }
    }

    /** Items are written as Parcel values, so Serializable-only items travel as well. */
    public static void write(Parcel dest, List<?> values, int flags) {
        if (writeMarker(dest, values)) {
            dest.writeInt(values.size());
            for (Object value : values) {
                // writeValue tags each item with its kind, which lets readParcelableList rebuild
                // it with readValue.
                dest.writeValue(value);
            }
        }
    }

    public static Boolean readBoolean(Parcel in) {
        return readMarker(in) ? in.readInt() == 1 : null;
    }

    public static Integer readInt(Parcel in) {
        return readMarker(in) ? in.readInt() : null;
    }

    public static Long readLong(Parcel in) {
        return readMarker(in) ? in.readLong() : null;
    }

    public static String readString(Parcel in) {
        return readMarker(in) ? in.readString() : null;
    }

    public static Date readDate(Parcel in) {
        return readMarker(in) ? new Date(in.readLong()) : null;
    }

    public static <T extends Enum<T>> T readEnum(Parcel in, T[] values) {
        return readMarker(in) ? values[in.readInt()] : null;
    }

    public static <T extends Enum<T>> List<T> readEnumList(Parcel in, T[] values) {
        if (!readMarker(in)) {
            return null;
        }
        int size = in.readInt();
        List<T> result = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            int ordinal = in.readInt();
            // Mirrors the -1 written for a null element.
            result.add(ordinal < 0 ? null : values[ordinal]);
        }
        return result;
    }

    public static Parcelable readParcelable(Parcel in, ClassLoader loader) {
        return readMarker(in) ? in.readParcelable(loader) : null;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readParcelableList(Parcel in, ClassLoader loader) {
        if (!readMarker(in)) {
            return null;
        }
        int size = in.readInt();
        List<T> result = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // The cast is unchecked, so an item of a type other than T fails only where the caller
            // uses it.
            result.add((T) in.readValue(loader));
        }
        return result;
    }
}
