/*
 * Lets greenDAO store a ProfileTitleDto in one string column as JSON through GsonUtil. A null
 * object is written as an empty string, and an empty or null column reads back as null, so the
 * null case survives a round trip.
 */
package com.xh.common.util;

import android.text.TextUtils;

import com.xh.common.db.ServerContact;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProfileTitleDtoConverter implements PropertyConverter<ServerContact.ProfileTitleDto, String> {
    @Override
    public ServerContact.ProfileTitleDto convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        } else {
            return GsonUtil.fromJson(ServerContact.ProfileTitleDto.class, databaseValue);
        }
    }

    @Override
    public String convertToDatabaseValue(ServerContact.ProfileTitleDto entityProperty) {
        if (null == entityProperty) {
            return "";
        } else {
            return GsonUtil.toJsonStr(entityProperty);
        }
    }
}
