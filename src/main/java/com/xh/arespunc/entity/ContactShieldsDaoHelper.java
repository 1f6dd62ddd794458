/*
 * Stores per-contact shield records, each holding a peer id and a status, through greenDAO. Writes
 * run on the executorService inherited from BaseDaoHelper and pass the written objects to
 * IDaoCallBack on that same executor thread once the insert completes. Reads run synchronously on
 * the caller's thread. getContactShieldsMap indexes records by peer id for lookups such as
 * ChildGroupRelationDaoHelper.loadContactShieldsStatus.
 */
package com.xh.arespunc.entity;

import android.util.SparseArray;

import com.xh.arespunc.greendao.ContactShieldsDao;
import com.xh.common.base.BaseDaoHelper;
import com.xh.common.db.ContactShields;
import com.xh.common.db.IDaoCallBack;
import com.xh.common.dbmigrate.DataBaseManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Description :联系人屏蔽帮助类，属于联系人的拓展属性
 */
public class ContactShieldsDaoHelper extends BaseDaoHelper {
    //某人的屏蔽状态发生改变时广播
    public static final String ACTION_CONTACT_SHIELDS_UPDATE = "actionContactShieldsUpdate";

    private ContactShieldsDao contactShieldsDao() {
        return DataBaseManager.getInstance().getDaoSession().getContactShieldsDao();
    }

    public void insertContactShieldsList(final List<ContactShields> contactShieldsList, final IDaoCallBack<List<ContactShields>> iDaoCallBack) {
        // insertOrReplaceInTx overwrites records that have the same key. The callback receives the
        // same list that was passed in.
        executorService.execute(() -> {
            contactShieldsDao().insertOrReplaceInTx(contactShieldsList);
            iDaoCallBack.onDataBaseBack(contactShieldsList);
        });
    }

    public SparseArray<Integer> getContactShieldsMap(List<ContactShields> contactShieldsList) {
        SparseArray<Integer> contactShieldsMap = new SparseArray<>();
        for (int i = 0; i < contactShieldsList.size(); i++) {
            ContactShields contactShields = contactShieldsList.get(i);
            // The long peer id is cast to int, so ids above the int range wrap to a different key.
            // When a peer id repeats, the later record's status wins.
            contactShieldsMap.put((int) contactShields.getPeerId(), contactShields.getStatus());
        }
        return contactShieldsMap;
    }

    /**
     * 查询一个用户的屏蔽记录
     */
    public ContactShields load(long uid) {
        // Returns null when no record exists for this uid.
        return contactShieldsDao().load(uid);
    }

    public void insert(ContactShields contactShields, final IDaoCallBack<ContactShields> iDaoCallBack) {
        executorService.execute(() -> {
            contactShieldsDao().insertOrReplace(contactShields);
            iDaoCallBack.onDataBaseBack(contactShields);
        });
    }

    public void insert(List<Long> uidList, int status, final IDaoCallBack<List<ContactShields>> iDaoCallBack) {
        // Every uid gets a new record with the same status, all written in one transaction. An
        // empty uid list still calls back with an empty list.
        executorService.execute(() -> {
            List<ContactShields> contactShieldsList = new ArrayList<>();
            for (int i = 0; i < uidList.size(); i++) {
                ContactShields contactShields = new ContactShields();
                contactShields.setPeerId(uidList.get(i));
                contactShields.setStatus(status);
                contactShieldsList.add(contactShields);
            }
            contactShieldsDao().insertOrReplaceInTx(contactShieldsList);
            iDaoCallBack.onDataBaseBack(contactShieldsList);
        });
    }

    /**
     * 查询状态为0的全部屏蔽记录
     */
    public List<ContactShields> loadAllContactShieldsList() {
        // Only records whose status is 0 are returned; records with any other status are left out.
        WhereCondition whereCondition = ContactShieldsDao.Properties.Status.eq(0);
        return contactShieldsDao().queryBuilder().where(whereCondition).list();
    }
}
