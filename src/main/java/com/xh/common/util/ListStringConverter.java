/*
 * Lets greenDAO keep a List<String> column as JSON text, written and read through GsonUtil.
 */
package com.xh.common.util;

import android.text.TextUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a string list in a greenDAO column as JSON text.
 */
public class ListStringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // An empty or null list is written as "" below, so it reads back here as null, not as an
        // empty list; text that does not parse also reads as null.
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        return GsonUtil.toObjectList(databaseValue, String.class);
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null || entityProperty.isEmpty()) {
            return "";
        }
        return GsonUtil.toJsonStr(entityProperty);
    }
}
