/*
 * Lets greenDAO keep a List<String> column as one comma-joined string, split again on read.
 */
package com.xh.common.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a string list in a greenDAO column as comma-separated text, e.g. ["student","parents"] as
 * "student,parents".
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return new ArrayList<>();
        }
        // Empty or null text reads as an empty, modifiable list; split drops trailing empty
        // strings, so "a,b," reads as [a, b].
        return new ArrayList<>(Arrays.asList(databaseValue.split(",")));
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        // Elements must not contain commas: ["x,y"] is written as "x,y" and read back as [x, y].
        return TextUtils.join(",", entityProperty);
    }
}
