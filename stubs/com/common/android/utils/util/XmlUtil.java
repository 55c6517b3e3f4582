/*
 * Stand-in for the common utils library's XmlUtil (not served by any registry): a small
 * replacement written from this app's calls.
 */
package com.common.android.utils.util;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class XmlUtil {

    /**
     * For each element named tag, makes a new T whose fields named in fieldNames get the values of
     * the attributes named at the same place in attrNames, converted to the field's type.
     */
    public static <T> List<T> parse(XmlPullParser parser, Class<T> clazz, List<String> attrNames,
                                    List<String> fieldNames, String tag) {
        List<T> list = new ArrayList<>();
        try {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG || !tag.equals(parser.getName())) {
                    continue;
                }
                T item = clazz.newInstance();
                for (int i = 0; i < attrNames.size(); i++) {
                    String value = parser.getAttributeValue(null, attrNames.get(i));
                    if (value != null) {
                        Field field = clazz.getDeclaredField(fieldNames.get(i));
                        field.setAccessible(true);
                        field.set(item, convert(value, field.getType()));
                    }
                }
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static Object convert(String value, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(value);
        } else if (type == int.class || type == Integer.class) {
            return Integer.parseInt(value);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(value);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(value);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(value);
        }
        return value;
    }
}
