/*
 * Filters chat sessions for display according to the current user's role, looking up contacts'
 * roles in the local SERVER_CONTACT table. Single chats are judged by the contact whose id equals
 * the session id, using greenDAO queries in isStudent and isParents. Group chats are judged by raw
 * SQL that reaches members through SESSION_CONTACT_RELATION and matches their roles column. The
 * helpers read the database synchronously and treat a missing contact, or a query error, as false.
 */
package com.xh.common.util;

import android.database.Cursor;
import android.text.TextUtils;

import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.greendao.ServerContactDao;
import com.xh.common.db.ServerContact;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.dbmigrate.DataBaseManager;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgUtil {

    /**
     * Shared greenDAO helper used for every contact lookup by id.
     */
    private static ServerContactHelper serverContactHelper = new ServerContactHelper();

    /**
     * Builds a new list and leaves the input untouched; null or empty input gives an empty list. A
     * single chat is kept for a student only when the other party is not a student, and for a
     * parent only when the other party is not parents-only. For any other role, no single chat is
     * kept. A group chat is kept only when no member's roles text contains myRole.
     */
    public static List<Session> filterSessionByRole(List<Session> sessionList, String myRole) {
        List<Session> resultList = new ArrayList<>();
        if (sessionList != null && sessionList.size() > 0) {
            for (int i = 0; i < sessionList.size(); i++) {
                Session session = sessionList.get(i);
                //忽略没有id的会话
                if (TextUtils.isEmpty(session.getId())) {
                    continue;
                }
                if ("SINGLE".equals(session.getSessionType())) {
                    if ("student".equals(myRole)) {
                        if (!isStudent(session.getId())) {
                            //如果我的身份是学生，屏蔽对方是学生角色的单聊
                            resultList.add(session);
                        }
                    } else if ("parents".equals(myRole)) {
                        if (!isParents(session.getId(), true)) {
                            //如果我的身份是家长，仅屏蔽对方是纯家长角色的单聊
                            resultList.add(session);
                        }
                    }
                } else {
                    if (!isGroupContainsMembersByRoles(session, myRole)) {
                        //根据群内是否包含当前角色 -> 总共有四种情况 老师-整班 老师-指定 家长-整班 家长-指定 ，都必须保持有人才显示
                        resultList.add(session);
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * 判断当前id是否为学生
     *
     * @param id
     * @return
     */
    private static boolean isStudent(String id) {
        // Only the first matching contact is checked; no contact, or a null or empty roles list,
        // yields false.
        List<ServerContact> serverContacts = serverContactHelper.queryBuilder().where(ServerContactDao.Properties.Id.eq(id)).list();
        if (serverContacts != null && serverContacts.size() > 0) {
            List<String> roles = serverContacts.get(0).getRoles();
            if (roles != null && roles.size() > 0) {
                for (String role : roles) {
                    if ("student".equals(role)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }


    /**
     * 判断当前id是否为家长
     *
     * @param id
     * @return
     */
    public static boolean isParents(String id, boolean judgedParentsOnly) {
        List<ServerContact> serverContacts = serverContactHelper.queryBuilder().where(ServerContactDao.Properties.Id.eq(id)).list();
        if (serverContacts != null && serverContacts.size() > 0) {
            List<String> roles = serverContacts.get(0).getRoles();
            // With judgedParentsOnly true, the roles must be exactly [parents]; otherwise any
            // parents entry is enough. So [parents, teacher] returns true only in the second mode.
            if (judgedParentsOnly) {
                //只判断为仅家长角色
                if (roles != null && roles.size() == 1 && "parents".equals(roles.get(0))) {
                    return true;
                }
            } else {
                //只要包含家长角色
                if (roles != null && roles.size() > 0) {
                    for (String role : roles) {
                        if ("parents".equals(role)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 判断会话中是否存在学生 - 根据学生角色
     */
    @Deprecated
    private static boolean isGroupHasStu(Session session) {
        // Returns true as soon as any member's contact id resolves to a student, running one query
        // per member.
        List<SessionContactRelation> sessionContactRelations = session.getSessionContactRelations();
        if (sessionContactRelations != null && sessionContactRelations.size() > 0) {
            for (SessionContactRelation sessionContactRelation : sessionContactRelations) {
                if (isStudent(sessionContactRelation.getContactId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前群聊中是否存在角色包含myRole的成员
     * 处理上面的4种情况
     *
     * @param session
     * @param myRole
     * @return 存在该角色的成员数量是否 > 0
     */
    private static boolean isGroupContainsMembersByRoles(Session session, String myRole) {
        //当前群聊中，存在角色为myRole的成员，存在返回 true
        String sqlSelectExistRoleId = "SELECT COUNT(*) FROM SERVER_CONTACT WHERE id IN (SELECT CONTACT_ID FROM SESSION_CONTACT_RELATION WHERE SESSION_ID = ?"
                + ") AND roles like ?";
        // LIKE with %myRole% is a substring test on the stored roles text, so a member whose roles
        // are teacher,parents matches myRole parents. The count of matching members decides the
        // result.
        Cursor cursor = DataBaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sqlSelectExistRoleId,
                new String[]{String.valueOf(session.getId()), "%" + myRole + "%"});
        if (cursor != null) {
            try {
                // A COUNT query returns one row. Any exception is printed and the method falls
                // through to false, and the cursor is closed in every case.
                cursor.moveToFirst();
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 判断当前群聊中是否存在仅有myRole一种角色的成员，存在返回true，否则为false
     * 处理上面的4种情况 -- 不存在其他角色
     *
     * @param session
     * @param myRole
     * @return 是否存在仅有该角色的成员
     */
    public static boolean isGroupContainsMembersByPureRole(Session session, String myRole) {
        //查询当前群聊中所有成员的角色
        String sqlSelectExistRoleId = "SELECT roles FROM SERVER_CONTACT WHERE id IN (SELECT CONTACT_ID FROM SESSION_CONTACT_RELATION WHERE SESSION_ID = ?"
                + ")";
        // Fetches one roles string for each member of the session.
        Cursor cursor = DataBaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sqlSelectExistRoleId,
                new String[]{String.valueOf(session.getId())});
        if (cursor != null) {
            try {
                // With no rows, moveToFirst returns false and getString throws; the catch turns
                // this into a false result.
                cursor.moveToFirst();
                do {
                    String roles = cursor.getString(0);
                    if (!TextUtils.isEmpty(roles)) {
                        // The roles text is split on commas, so a member matches only when it has
                        // exactly one role equal to myRole. For example, parents matches but
                        // parents,teacher does not; empty roles are skipped.
                        String[] split = roles.split(",");
                        if (split.length == 1 && myRole.equals(split[0])) {
                            return true;
                        }
                    }
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return false;
    }
}
