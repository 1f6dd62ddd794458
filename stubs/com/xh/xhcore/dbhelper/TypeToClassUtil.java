package com.xh.xhcore.dbhelper;

import java.util.Date;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: the SQLite column type greenDAO gives a
 * property type.
 */
public class TypeToClassUtil {

    public static String getTypeByClass(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                || type == Date.class) {
            return "INTEGER";
        }
        return "TEXT";
    }
}
