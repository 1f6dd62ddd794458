/*
 * Lets greenDAO store a RelationBean list as one JSON text column, rebuilt through GsonUtil on
 * read.
 */
package com.xh.common.util;

import android.text.TextUtils;

import com.xh.common.db.RelationBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ListRelationConverter implements PropertyConverter<List<RelationBean>, String> {

    @Override
    public List<RelationBean> convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)){
            return null;
        }else{
            return GsonUtil.toObjectList(databaseValue,RelationBean.class);
        }
    }

    @Override
    public String convertToDatabaseValue(List<RelationBean> entityProperty) {

        // Null and empty both become "", which reads back as null, so an empty list comes back
        // from the database as null.
        if (entityProperty==null || entityProperty.isEmpty()){
            return "";
        }else{
            return GsonUtil.toJsonStr(entityProperty);
        }

    }
}
