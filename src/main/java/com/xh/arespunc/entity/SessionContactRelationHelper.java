/*
 * Reads and writes the rows that link a session to its member contacts, through a greenDAO
 * SessionContactRelationDao fetched from DataBaseManager on each call. A relation counts as active
 * when its status is "OK", null or empty. queryBuilder(sessionId) applies that filter, and
 * refreshSessionMemberCount uses it to store the active count on the Session row. Relation keys
 * take the form sessionId + "_" + contactId, which is how removeContactsRelation finds the rows it
 * deletes before recounting. Reads by session can include or leave out rows marked "DELETED".
 */
package com.xh.arespunc.entity;

import com.xh.arespunc.greendao.SessionContactRelationDao;
import com.xh.arespunc.greendao.SessionDao;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.dbmigrate.DataBaseManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SessionContactRelationHelper {

    private static SessionContactRelationHelper sInstance;

    /**
     * Lazily creates the single helper on first call; the null check is repeated inside the class
     * lock so that two threads passing the first check together still create only one.
     */
    public static SessionContactRelationHelper getInstance() {
        if (sInstance == null) {
            synchronized (SessionContactRelationHelper.class) {
                if (sInstance == null) {
                    sInstance = new SessionContactRelationHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Looked up on every call rather than cached, so the DAO comes from whatever DaoSession
     * DataBaseManager holds at that moment.
     */
    private SessionContactRelationDao sessionContactRelationDao() {
        return DataBaseManager.getInstance().getDaoSession().getSessionContactRelationDao();
    }

    private SessionDao sessionDao() {
        return DataBaseManager.getInstance().getDaoSession().getSessionDao();
    }

    /**
     * Writes the whole list in one transaction; a row whose id already exists is replaced, not
     * duplicated.
     */
    public void insert(List<SessionContactRelation> list) {
        sessionContactRelationDao().insertOrReplaceInTx(list);
    }

    public void insertOrReplaceIn(SessionContactRelation relation) {
        sessionContactRelationDao().insertOrReplaceInTx(relation);
    }

    /**
     * Counts only active rows (status "OK", null or empty): three "OK" rows and one "DELETED" give
     * 3. Returns null without writing when no Session has this id.
     */
    public Session refreshSessionMemberCount(String sessionId) {
        int count = queryBuilder(sessionId).list().size();
        Session s = sessionDao().load(sessionId);
        if (s != null) {
            s.setGroupMemberCount(count);
            s.update();
        }
        return s;
    }

    public Session removeContactsRelation(List<Integer> contactIds, String sessionId) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < contactIds.size(); i++) {
            // Builds the same key as createSessionContactRelationBean: session "g1" and contact 42
            // give "g1_42".
            ids.add(createSessionContactRelationId(sessionId, contactIds.get(i) + ""));
        }
        sessionContactRelationDao().deleteByKeyInTx(ids);
        // Recounting after the delete keeps the session's stored member count in step with the
        // removed rows.
        return refreshSessionMemberCount(sessionId);
    }

    public void removeAllContactRelations(String sessionId) {
        // Uses the active-status filter, so rows marked "DELETED" are left in place.
        List<SessionContactRelation> list = queryBuilder(sessionId).list();
        sessionContactRelationDao().deleteInTx(list);
    }

    public void removeAllContactRelations(Collection<String> sessions) {
        // Unlike the single-session overload, this matches rows of every status for all the given
        // sessions.
        List<SessionContactRelation> list = queryBuilder()
                .where(SessionContactRelationDao.Properties.SessionId.in(sessions)).list();
        if (list != null) {
            sessionContactRelationDao().deleteInTx(list);
        }

    }

    public String createSessionContactRelationId(String sessionId, String contactId) {
        return sessionId + "_" + contactId;
    }

    public SessionContactRelation createSessionContactRelationBean(String contactId, String groupId) {
        // The arguments come contact first, then group, but the id still reads group + "_" +
        // contact, matching createSessionContactRelationId.
        String sessionId = groupId + "_" + contactId;
        SessionContactRelation relation = new SessionContactRelation();
        relation.setContactId(contactId);
        relation.setId(sessionId);
        relation.setSessionId(groupId);
        return relation;
    }

    public QueryBuilder<SessionContactRelation> queryBuilder(String sessionId) {
        WhereCondition eq = SessionContactRelationDao.Properties.SessionId.eq(sessionId);
        // Ordered by contact id ascending; contact ids are strings, so "10" sorts before "9".
        return sessionContactRelationDao().queryBuilder()
                .where(eq).whereOr
                        (SessionContactRelationDao.Properties.Status.eq("OK"),
                                SessionContactRelationDao.Properties.Status.isNull(),
                                SessionContactRelationDao.Properties.Status.eq(""))
                .orderAsc(SessionContactRelationDao.Properties.ContactId);

    }

    public List<SessionContactRelation> loadSessionContactRelationBySession
            (String sessionId, boolean isNeedDelete) {
        WhereCondition sessionIdWhereCondition =
                SessionContactRelationDao.Properties
                        .SessionId.eq(sessionId);
        // True adds rows marked "DELETED" to the active ones, while false returns only rows whose
        // status is "OK", null or empty. Neither branch orders the result.
        if (isNeedDelete) {
            return sessionContactRelationDao().queryBuilder()
                    .where(sessionIdWhereCondition)
                    .whereOr(SessionContactRelationDao.Properties.Status.eq("OK"),
                            SessionContactRelationDao.Properties.Status.isNull(),
                            SessionContactRelationDao.Properties.Status.eq(""),
                            SessionContactRelationDao.Properties.Status.eq("DELETED")
                    )
                    .list();
        } else {
            return sessionContactRelationDao().queryBuilder()
                    .where(sessionIdWhereCondition).whereOr(SessionContactRelationDao.
                                    Properties.Status
                                    .eq("OK"),
                            SessionContactRelationDao.Properties.Status.isNull(),
                            SessionContactRelationDao.Properties.Status.eq(""))
                    .where(SessionContactRelationDao.Properties.Status.notEq("DELETED"))
                    .list();
        }
    }

    public QueryBuilder<SessionContactRelation> queryBuilder() {
        return sessionContactRelationDao().queryBuilder();
    }

    public void delete(List<SessionContactRelation> lists) {
        sessionContactRelationDao().deleteInTx(lists);
    }

    public ArrayList<String> queryContactList(String sessionId) {
        // Status is not filtered, so contact ids of "DELETED" rows are returned too, in query
        // order.
        List<SessionContactRelation> relations = sessionContactRelationDao().queryBuilder()
                .where(SessionContactRelationDao.Properties.SessionId.eq(sessionId)).list();
        ArrayList<String> contactIds = new ArrayList<>(relations.size());
        for (int i = 0; i < relations.size(); i++) {
            SessionContactRelation relation = relations.get(i);
            String ci = relation.getContactId();
            contactIds.add(ci);
        }
        return contactIds;
    }

}
