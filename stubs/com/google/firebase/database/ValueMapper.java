// Stand-in for the object mapping shared by Firebase Realtime Database and Cloud Firestore: copies stored values and fills plain classes from them.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ValueMapper {
    private ValueMapper() {}

    /** Deep copy: maps become key-sorted TreeMaps without null entries, lists become ArrayLists. */
    public static Object copy(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null) map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(copy(item));
            return list;
        }
        return value;
    }

    /** Converts a stored value to the given type; a map fills an instance of the type field by field. */
    @SuppressWarnings("unchecked")
    public static <T> T convert(Object value, Class<T> type) {
        if (value == null) return null;
        Class<?> target = boxed(type);
        // Numbers and booleans become strings here, for example 5 becomes "5". Firebase's mapper
        // throws when a String field gets such a value.
        if (target == String.class && (value instanceof Number || value instanceof Boolean)) {
            return (T) String.valueOf(value);
        }
        if (value instanceof Number && Number.class.isAssignableFrom(target)) {
            Number number = (Number) value;
            // Out-of-range values wrap here: a Long of 2147483648 gives -2147483648 as an Integer,
            // where Firebase's mapper throws instead.
            if (target == Integer.class) return (T) Integer.valueOf(number.intValue());
            if (target == Long.class) return (T) Long.valueOf(number.longValue());
            if (target == Double.class) return (T) Double.valueOf(number.doubleValue());
            if (target == Float.class) return (T) Float.valueOf(number.floatValue());
            if (target == Short.class) return (T) Short.valueOf(number.shortValue());
            if (target == Byte.class) return (T) Byte.valueOf(number.byteValue());
        }
        if (target.isInstance(value)) return (T) value;
        if (value instanceof Map) return fill((Map<?, ?>) value, type);
        throw new IllegalArgumentException("Cannot convert " + value.getClass().getName() + " to " + type.getName());
    }

    private static <T> T fill(Map<?, ?> data, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            // Declared fields, private ones included, are written directly by name, and setters
            // and @PropertyName are skipped. Firebase's mapper goes through public setters and
            // fields instead.
            for (Field field : type.getDeclaredFields()) {
                Object stored = data.get(field.getName());
                if (stored == null || Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                field.set(object, convert(stored, field.getType()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + type.getName() + " from stored data", e);
        }
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == boolean.class) return Boolean.class;
        return Character.class;
    }
}
