/*
 * Local search over the chat database for contacts, sessions and messages. Contact searches run
 * raw SQL through the shared database from DataBaseManager and map cursor columns by position into
 * Contact or SearchLocalContactBean. Session and group-member searches use greenDAO query builders
 * through the helper objects held in fields. Several LIKE searches escape '!', '%' and '_' with
 * '!' so the typed text matches literally. Input guards return null, while an empty or failed
 * query gives null or an empty list depending on the method.
 */
package com.xh.arespunc.search.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.greendao.ContactDao;
import com.xh.arespunc.greendao.SessionContactRelationDao;
import com.xh.arespunc.greendao.SessionDao;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.SearchLocalContactBean;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.dbmigrate.DataBaseManager;
import com.xh.common.util.Cn2Spell;
import com.xh.common.util.ToastUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition;

public class SearchContentModel implements ISearchContentModel {
    /**
     * DAO helpers built once with the model and shared by the greenDAO-based searches and the name
     * lookups below.
     */
    private ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    private SessionContactRelationHelper sessionContactRelationHelper = new SessionContactRelationHelper();
    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private ChatMsgHelper chatMsgHelper = new ChatMsgHelper();
    /**
     * Returns contacts whose name contains name and who belong to any of the given group types,
     * excluding the current user, ordered by first letter. Returns null when name or the user id
     * is empty.
     */
    @Override
    public List<Contact> searchContact(String name, String[] groupTypes) {
        if(TextUtils.isEmpty(name)){
            return null;
        }
        String userId= UserInfo.getUserId();
        if(TextUtils.isEmpty(UserInfo.getUserId())){
            return null;
        }
        // Joins the types with commas for the IN clause, e.g. {"3","6"} gives "3,6"; a null or
        // empty array falls back to the fixed default list.
        String groupTypeStr ="";
        if(groupTypes!=null && groupTypes.length!=0) {
            for (int i = 0; i < groupTypes.length; i++) {
                if (i == 0) {
                    groupTypeStr = groupTypeStr + groupTypes[i];
                } else {
                    groupTypeStr = groupTypeStr + "," + groupTypes[i];
                }
            }
        }else{
            groupTypeStr = "0,1,2,3,4,5,6,7,8,9,12";

        }
        String sql = "SELECT * from CONTACT WHERE ID in (select CONTACT_ID from CHILD_GROUP_RELATION where GROUP_TYPE in("+groupTypeStr+")) "+
                " and NAME like ? ESCAPE '!' " +
                " and ID != " + userId+
                " order by FIRST_LETTER ASC";
        // '!' is escaped first so the escape marks added for '%' and '_' are not doubled: "a_b"
        // becomes "a!_b" and the pattern "%a!_b%", while escaping '!' last would yield "a!!_b".
        String sqlLikeEscape = "%" + name.replace("!", "!!").replace("%", "!%").replace("_", "!_") + "%";
        String[] selectionArgs = {sqlLikeEscape};
        Cursor query =null;
        List<Contact> list = null;
        try {
            query = DataBaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, selectionArgs);
            if(query != null) {//判断cursor是否为空
                // The list is sized from getCount and the loop visits each row once, advancing
                // with moveToNext; a count of zero gives an empty list.
                int count=query.getCount();
                list = new ArrayList<>(count);
                // Columns are read by position from SELECT *, so this mapping depends on the
                // CONTACT table column order: id, name, role, first letter, friend flag.
                query.moveToFirst();
                for(int i = 0; i < count; i++){
                    Contact contact = new Contact();
                    contact.setId(query.getString(0));
                    contact.setName(query.getString(1));
                    contact.setFriend(query.getInt(4)==1);
                    contact.setRole(query.getString(2));
                    contact.setFirstLetter(query.getString(3));
                    list.add(contact);
                    query.moveToNext();
                }
            }
            else {
                list = new ArrayList<>();
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any query or mapping failure yields an empty list rather than null, so callers only
            // see null from the input guards.
            list = new ArrayList<>();
        }finally {
            if (query != null) {
                query.close();
            }
        }
        return list;
    }

    /**
     * Like searchContact but restricted to the group types in the subquery, capped by limit unless
     * it is -1, and returning null instead of an empty list when nothing matches.
     */
    public List<SearchLocalContactBean> searchLocalContactByFriend(String name, int limit) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(UserInfo.getUserId())) {
            String schoolContactGroupSql = "select CONTACT_ID from CHILD_GROUP_RELATION where GROUP_TYPE in(3,6,7,8)";
            String contactSql = "SELECT * from CONTACT WHERE ID in ("+schoolContactGroupSql+") " +
                    " and NAME like ? ESCAPE '!' " +
                    " and ID != " + UserInfo.getUserId() +
                    " order by FIRST_LETTER ASC";
            // -1 means no cap; any other value is appended as LIMIT after ORDER BY, so the first
            // rows by first letter are kept.
            if(limit != -1){
                contactSql += (" LIMIT " + limit);
            }
            String sqlLikeEscape = "%" + name.replace("!", "!!").replace("%", "!%").replace("_", "!_") + "%";
            String[] selectionArgs = {sqlLikeEscape};
            Cursor query = null;
            List<SearchLocalContactBean> list = null;
            try {
                query = DataBaseManager.getInstance().getDaoSession().getDatabase().rawQuery(contactSql, selectionArgs);
                if (query != null) {//判断cursor是否为空
                    int count = query.getCount();
                    // An empty result returns null at once; the finally block still closes the
                    // cursor.
                    if (count == 0) {
                        return null;
                    }
                    list = new ArrayList<>(count);
                    query.moveToFirst();
                    for (int i = 0; i < count; i++) {
                        SearchLocalContactBean searchLocalContactBean = new SearchLocalContactBean();
                        searchLocalContactBean.setContactId(query.getString(0));
                        searchLocalContactBean.setContactName(query.getString(1));
                        // Column 2 of SELECT * is the role, as in searchContact.
                        searchLocalContactBean.setRole(query.getString(2));
                        // These rows come from CONTACT alone, so no group or school is known.
                        searchLocalContactBean.setGroupName(null);
                        searchLocalContactBean.setSchoolName(null);
                        list.add(searchLocalContactBean);
                        query.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (query != null) {
                    query.close();
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Searches server contact records joined with their groups, giving one bean per contact, group
     * and type. Results are filtered to the comma-separated types and sorted by the pinyin of the
     * contact name. Returns null for empty types or no rows.
     */
    public List<SearchLocalContactBean> searchLocalContactBeanListInType(String name, String types, int limit) {
        if(TextUtils.isEmpty(types)){
            return null;
        }

        // GROUP BY on the groupId_contactId_type key collapses duplicate relation rows, so a
        // contact appears once for each group and type it belongs to; the ninth column is that key
        // and is not read.
        String contactSql = "SELECT sc.id, sc.name, sc.roles, sg.groupId,sg.name, sg.schoolName,sg.pairSchoolName,sg.type, (sg.groupId||'_'||sc.ID||'_'||sg.type) from SERVER_CONTACT_GROUP_RELATION scgr, SERVER_CONTACT sc " +
                " , SERVER_GROUP sg  WHERE sc.id = scgr.serverContactId AND sg.groupId = scgr.serverGroupId AND sg.type = scgr.groupType and scgr.groupType in (" + types + ") " +
                " AND sc.name like ?  ESCAPE '!' " +
                " and sc.id !=" + UserInfo.getUserId()
                + " GROUP by (sg.groupId||'_'||sc.ID||'_'||sg.type) ";
        // The database applies LIMIT before the Java sort below, so with a limit the rows kept are
        // not chosen by pinyin order.
        if(limit != -1){
            contactSql += (" LIMIT " + limit);
        }
        List<SearchLocalContactBean> list = null;
        Cursor query = null;
        try {
            // Built inside the try, so a null name throws here, is caught, leaves list null and
            // makes the method return null.
            String sqlLikeEscape = "%" + name.replace("!", "!!").replace("%", "!%").replace("_", "!_") + "%";
            String[] selectionArgs = {sqlLikeEscape};
            query = DataBaseManager.getInstance().getDaoSession().getDatabase().rawQuery(contactSql, selectionArgs);
            if(query != null){
                int count = query.getCount();
                if(count == 0 ){
                    return null;
                }
                list = new ArrayList<>(count);
                query.moveToFirst();
                for(int i = 0; i < count; i++) {
                    SearchLocalContactBean searchLocalContactBean = new SearchLocalContactBean();
                    searchLocalContactBean.setContactId(query.getString(0));
                    searchLocalContactBean.setContactName(query.getString(1));
                    searchLocalContactBean.setRole(query.getString(2));
                    searchLocalContactBean.setGroupId(query.getString(3));
                    searchLocalContactBean.setGroupName(query.getString(4));
                    searchLocalContactBean.setSchoolName(query.getString(5));
                    searchLocalContactBean.setPairSchoolName(query.getString(6));
                    searchLocalContactBean.setType(query.getInt(7));
                    list.add(searchLocalContactBean);
                    query.moveToNext();
                }
            } else {
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(query != null){
                query.close();
            }
        }
        // list is still null here only when the query threw before the list was created.
        if (list == null) {
            return null;
        }
        // Names are converted to pinyin and compared with a Chinese-locale Collator; the
        // conversion runs on every comparison, not once per bean.
        Collator collator = Collator.getInstance(Locale.CHINA);
        class PinyinComparator implements Comparator<SearchLocalContactBean> {
            @Override
            public int compare(SearchLocalContactBean lhs, SearchLocalContactBean rhs) {
                String s1 = Cn2Spell.getPinYin(lhs.getContactName());
                String s2 = Cn2Spell.getPinYin(rhs.getContactName());
                return collator.compare(s1, s2);
            }
        }
        Collections.sort(list, new PinyinComparator());

        return list;
    }

    /**
     * Finds group sessions of the contact whose name equals name exactly. Only the first contact
     * with that name is used, and each of its session relations adds at most one undeleted,
     * non-ASSIST group session. Returns an empty list when nothing matches.
     */
    @Override
    public List<Session> searchGroupMember(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        List<Session> list = new ArrayList<>();
        List<Contact> list1 = contactDaoHelper.queryBuilder().where(ContactDao.Properties.Name.eq(name)).list();
        if (list1 != null && list1.size() > 0) {
            Contact contact = list1.get(0);
            if (contact != null && !TextUtils.isEmpty(contact.getId())) {
                List<SessionContactRelation> list2 = sessionContactRelationHelper.queryBuilder().where(SessionContactRelationDao.Properties.ContactId.eq(contact.getId())).list();
                if (list2 != null && list2.size() > 0) {
                    for (SessionContactRelation r : list2) {
                        String sessionId = r.getSessionId();
                        if (!TextUtils.isEmpty(sessionId)) {
                            List<Session> list3 = sessionDaoHelper.queryBuilder().where(SessionDao.Properties.Id.eq(sessionId)
                                    , SessionDao.Properties.SessionType.eq("GROUP")
                                    , SessionDao.Properties.IsDelete.notEq(true)
                                    , SessionDao.Properties.GroupMenuType.notEq("ASSIST")
                            ).list();
                            if (list3 != null && list3.size() > 0) {
                                Session session = list3.get(0);
                                list.add(session);
                            }
                        }
                    }
                }
            }

        }
        return list;
    }

    /**
     * Sessions whose name contains name and whose type is not GROUP, excluding deleted ones.
     */
    @Override
    public List<Session> searchSingleName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return sessionDaoHelper.queryBuilder().where(SessionDao.Properties.Name.like('%' + name + '%')
                , SessionDao.Properties.SessionType.notEq("GROUP")
                , SessionDao.Properties.IsDelete.notEq(true)
        ).list();
    }

    /**
     * Group sessions whose name contains name literally, excluding deleted and ASSIST ones.
     */
    @Override
    public List<Session> searchGroupName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Texts over 1000 characters are refused with a toast and null before any query runs.
        if (name.length() > 1000) {
            ToastUtil.showToastMessage("查询文本过长");
            return null;
        }
        String sqlLikeEscape = name.replace("!", "!!").replace("%", "!%").replace("_", "!_");
        // greenDAO places the Name column before the given operator text and binds the pattern to
        // its '?', giving NAME LIKE ? ESCAPE '!', which the stock like() condition cannot express.
        WhereCondition.PropertyCondition propertyCondition = new WhereCondition.PropertyCondition(SessionDao.Properties.Name,
                " LIKE ? ESCAPE '!'", "%" + sqlLikeEscape + "%");
        return sessionDaoHelper.queryBuilder().where(propertyCondition
                , SessionDao.Properties.SessionType.eq("GROUP")
                , SessionDao.Properties.IsDelete.notEq(true)
                , SessionDao.Properties.GroupMenuType.notEq("ASSIST")
        ).list();
    }

    /**
     * Messages matched by chatMsgHelper.searchContent, minus online-answer messages; null for an
     * empty name or when the helper returns null.
     */
    @Override
    public List<ChatMsg> searchMsg(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        List<ChatMsg> chatMsgs = chatMsgHelper.searchContent(name);
        if (chatMsgs != null){
            // 删除内容中同时含有ONLINE_ANSWER_CHAT_MSG和oaChatMsgType的消息
            Iterator<ChatMsg> it = chatMsgs.iterator();
            while (it.hasNext()){
                ChatMsg chatMsg = it.next();
                if (chatMsg.getContent().contains("ONLINE_ANSWER_CHAT_MSG") && chatMsg.getContent().contains("oaChatMsgType")) {
                    it.remove();
                }
            }
        }
        return chatMsgs;
    }

    /**
     * Name of the session with this id, or null when no such session exists.
     */
    @Override
    public String getSessionName(String sessionId){
        if(sessionDaoHelper!=null){
            Session session = sessionDaoHelper.getSessionById(sessionId);
            if(session!=null){
                return session.getName();
            }
        }
        return null;
    }

    /**
     * Name of the contact with this id, or null when none is found.
     */
    @Override
    public String getContactName(String contactId){
        if(contactDaoHelper!=null){
            Contact contact=contactDaoHelper.getContact(contactId);
            if(contact!=null){
                return contact.getName();
            }
        }
        return null;
    }
}
