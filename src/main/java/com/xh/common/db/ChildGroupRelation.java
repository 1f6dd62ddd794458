/*
 * Entity row linking a contact to a group, stored through greenDAO's ChildGroupRelationDao and
 * also used as a selectable, expandable list item. The constructor and setters fill the stored
 * columns, and __setDaoSession attaches the DaoSession that getContact, delete, refresh and update
 * need; each of those throws DaoException without it. getContact lazily loads the Contact whose id
 * is contactId and caches it together with the key it was loaded for. compareTo orders relations
 * by that contact's first letter using Chinese collation.
 */
package com.xh.common.db;

import com.xh.arespunc.greendao.ChildGroupRelationDao;
import com.xh.arespunc.greendao.DaoSession;
import com.xh.common.constants.UserInfo;
import com.xh.common.util.StringUtils;

import java.io.Serializable;
import java.text.Collator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;

public class ChildGroupRelation extends BaseContact implements Serializable,Comparable<ChildGroupRelation> {

    /**
     * Fully qualified class name kept as a literal, so it has to be edited by hand if the class
     * moves.
     */
    public static final String CLASS_NAME = "com.xh.common.db.ChildGroupRelation";
    static final long serialVersionUID = 0;

    /** 是否允许交谈 */
    private boolean enableTalk;

    /**
     * Each instance starts with its own bean, whose shield status defaults to unshielded; the
     * setter can replace it.
     */
    private ContactStatusBean contactStatusBean = new ContactStatusBean();

    public boolean isEnableTalk() {
        return enableTalk;
    }

    public void setEnableTalk(boolean enableTalk) {
        this.enableTalk = enableTalk;
    }

    public ContactStatusBean getContactStatusBean() {
        return contactStatusBean;
    }

    public void setContactStatusBean(ContactStatusBean contactStatusBean) {
        this.contactStatusBean = contactStatusBean;
    }

    /**
     * Nullable database key; getId does not use it and returns groupContactId instead.
     */
    private Long primaryId;

    private String groupContactId;
    private String contactId;
    private String groupId;
    private int classId;
    private String contactFirstLetter;
    private int groupType;
    /**
     * While true, setOnSelected leaves onSelected unchanged, so set the lock only after the wanted
     * selection is in place.
     */
    private boolean selectLocked;
    private boolean onSelected;

    /**
     * Holds the Contact cached by getContact or setContact.
     */
    private Contact contact;

    /**
     * Records the contactId the cached contact was loaded for. Being transient, it is null after
     * deserialization, so the next getContact reloads through a DaoSession.
     */
    private transient String contact__resolvedKey;

    /**
     * Backs both the isExpand/setExpand pair and the getIsExpand/setIsExpand pair.
     */
    private boolean isExpand;

    private List<RelationBean> relations;
    private List<String> subjects;

    public String getContactFirstLetter() {
        return this.contactFirstLetter;
    }

    public void setContactFirstLetter(String contactFirstLetter) {
        this.contactFirstLetter = contactFirstLetter;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public boolean isSelectLocked() {
        return selectLocked;
    }

    public void setSelectLocked(boolean selectLocked) {
        this.selectLocked = selectLocked;
    }

    public boolean isOnSelected() {
        return onSelected;
    }

    public void setOnSelected(boolean onSelected) {
        // Calls are ignored while locked or when UserInfo.isSelf matches this contactId, so the
        // current user's own row keeps its existing selection state.
        if (selectLocked || UserInfo.isSelf(this.contactId)) {
            return;
        }
        this.onSelected = onSelected;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ChildGroupRelationDao myDao;

    public ChildGroupRelation() {
    }

    /**
     * Fills only the stored columns; the selection, lock, expand and enableTalk flags keep their
     * false defaults, and no DaoSession is attached yet.
     */
    public ChildGroupRelation(Long primaryId, String groupContactId, String contactId, String groupId,
            int classId, String contactFirstLetter, int groupType, List<RelationBean> relations,
            List<String> subjects) {
        this.primaryId = primaryId;
        this.groupContactId = groupContactId;
        this.contactId = contactId;
        this.groupId = groupId;
        this.classId = classId;
        this.contactFirstLetter = contactFirstLetter;
        this.groupType = groupType;
        this.relations = relations;
        this.subjects = subjects;
    }

    public String getGroupContactId() {
        return this.groupContactId;
    }

    public void setGroupContactId(String groupContactId) {
        this.groupContactId = groupContactId;
    }

    public String getContactId() {
        return this.contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean getIsExpand() {
        return this.isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    /** To-one relationship, resolved on first access. */
    public Contact getContact() {
        String __key = this.contactId;
        // Reloads when nothing has been resolved yet or the cached key is not the same String
        // instance as contactId, so assigning a new contactId triggers a fresh load.
        if (contact__resolvedKey == null || contact__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; only publishing the contact and its key together is
            // synchronized. A null result from load is cached like any other.
            Contact contactNew = daoSession.getContactDao().load(__key);
            synchronized (this) {
                contact = contactNew;
                contact__resolvedKey = __key;
            }
        }
        return contact;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setContact(Contact contact) {
        synchronized (this) {
            this.contact = contact;
            // Keeps contactId and the cached key in step with the assigned contact, so the next
            // getContact returns it without a query; a null contact clears contactId.
            contactId = contact == null ? null : contact.getId();
            contact__resolvedKey = contactId;
        }
    }

    /**
     * Convenient call for {@link
     * AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession; without it the call fails with DaoException before
        // touching the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached
     * to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached
     * to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    @Override
    public int compareTo(ChildGroupRelation o) {
        // Uses collation rules for Locale.CHINA, and a Collator is fetched on every comparison.
        Collator instance = Collator.getInstance(Locale.CHINA);

        // Both sides go through getContact, so sorting detached relations whose contact was never
        // resolved throws DaoException.
        Contact mContact = getContact();
        Contact targetContact = o.getContact();

        // A missing contact or first letter is compared as an empty string. For example, letters
        // "B" here and "A" in o give a positive result, which places this relation after o.
        String myFirstLetter = mContact != null ? StringUtils.covertNull(mContact.getFirstLetter()) : "";
        String targetFirstLetter = targetContact != null ? StringUtils.covertNull(targetContact.getFirstLetter()) : "";
        return instance.compare(myFirstLetter, targetFirstLetter);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity and clears myDao as well.
        myDao = daoSession != null ? daoSession.getChildGroupRelationDao() : null;
    }

    public Long getPrimaryId() {
        return this.primaryId;
    }

    public void setPrimaryId(Long primaryId) {
        this.primaryId = primaryId;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * The BaseContact identity is the group-contact id, not primaryId or contactId.
     */
    @Override
    public String getId() {
        return getGroupContactId();
    }

    public List<RelationBean> getRelations() {
        return this.relations;
    }

    public void setRelations(List<RelationBean> relations) {
        this.relations = relations;
    }

    public List<String> getSubjects() {
        return this.subjects;
    }

    public void setSubjects(List<String> subjects) {
        this.subjects = subjects;
    }
}
