// Stand-in for smuggler's io.mironov.smuggler.AutoParcelable. The smuggler build plugin, which
// generated each class's Parcelable members, does not run here, so this interface gives the two
// members itself: describeContents() is 0 and writeToParcel() writes the class's properties in
// their declaration order (componentN() of a data class, else its instance fields), so a
// hand-written Creator reading them back in that order rebuilds the object. The per-class CREATOR
// field cannot come from an interface: each class (or its *AutoCreator) supplies it.
package io.mironov.smuggler;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public interface AutoParcelable extends Parcelable {

    @Override
    default int describeContents() {
        return 0;
    }

    @Override
    default void writeToParcel(Parcel dest, int flags) {
        for (Object value : Properties.of(this)) {
            Properties.write(dest, value, flags);
        }
    }

    /** Reads an AutoParcelable's properties in declaration order. */
    final class Properties {
        private Properties() {
        }

        static List<Object> of(Object target) {
            List<Object> values = new ArrayList<>();
            try {
                for (int i = 1; ; i++) {
                    Method component;
                    try {
                        component = target.getClass().getMethod("component" + i);
                    } catch (NoSuchMethodException end) {
                        break;
                    }
                    values.add(component.invoke(target));
                }
                if (!values.isEmpty()) {
                    return values;
                }
                for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                    List<Object> own = new ArrayList<>();
                    for (Field field : c.getDeclaredFields()) {
                        int mod = field.getModifiers();
                        if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                            continue;
                        }
                        field.setAccessible(true);
                        own.add(field.get(target));
                    }
                    values.addAll(0, own);
                }
                return values;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot parcel " + target.getClass().getName(), e);
            }
        }

        static void write(Parcel dest, Object value, int flags) {
            if (value == null || value instanceof String) {
                dest.writeString((String) value);
            } else if (value instanceof Integer) {
                dest.writeInt((Integer) value);
            } else if (value instanceof Long) {
                dest.writeLong((Long) value);
            } else if (value instanceof Boolean) {
                dest.writeInt((Boolean) value ? 1 : 0);
            } else if (value instanceof Double) {
                dest.writeDouble((Double) value);
            } else if (value instanceof Float) {
                dest.writeFloat((Float) value);
            } else if (value instanceof List) {
                List<?> list = (List<?>) value;
                dest.writeInt(list.size());
                for (Object item : list) {
                    if (item instanceof Parcelable) {
                        ((Parcelable) item).writeToParcel(dest, flags);
                    } else {
                        dest.writeValue(item);
                    }
                }
            } else if (value instanceof Parcelable) {
                dest.writeParcelable((Parcelable) value, flags);
            } else {
                dest.writeValue(value);
            }
        }
    }
}
