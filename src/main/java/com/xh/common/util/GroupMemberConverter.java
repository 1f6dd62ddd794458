/*
 * A greenDAO converter that stores a group's member list as a comma-separated string of user ids.
 * Only the userId of each ServerGroupMember is kept, so other member fields are empty after a
 * round trip.
 */
package com.xh.common.util;

import com.xh.common.db.ServerGroupMember;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Group表中 members成员 与数据库字符串（以逗号分隔的 userId）之间的转换器
 */
public class GroupMemberConverter implements PropertyConverter<List<ServerGroupMember>, String> {

    /**
     * 将数据库中以逗号分隔的 userId 转换为成员列表
     * @param databaseValue
     * @return
     */
    @Override
    public List<ServerGroupMember> convertToEntityProperty(String databaseValue) {
        // split drops trailing empty strings, so "1,2," gives ["1","2"]. An empty column gives
        // [""], which is skipped, leaving an empty list. A non-numeric item makes Long.valueOf
        // throw NumberFormatException.
        String[] array = databaseValue.split(",");
        List<ServerGroupMember> sum = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            // 空列表存为空字符串，跳过空项
            if (array[i].isEmpty()) {
                continue;
            }
            ServerGroupMember item = new ServerGroupMember();
            item.setUserId(Long.valueOf(array[i]));
            sum.add(item);
        }
        return sum;
    }

    /**
     * 将成员列表转换为以逗号分隔的 userId 字符串存入数据库
     * @param entityProperty
     * @return
     */
    @Override
    public String convertToDatabaseValue(List<ServerGroupMember> entityProperty) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < entityProperty.size(); i++) {
            // Each id is followed by a comma: [1,2] becomes "1,2," and an empty list becomes "".
            // Reading back strips the trailing comma as shown above.
            sb.append(entityProperty.get(i).getUserId());
            sb.append(",");
        }
        return sb.toString();
    }
}
