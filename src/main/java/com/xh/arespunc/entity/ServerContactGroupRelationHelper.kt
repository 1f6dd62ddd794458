/*
 * Reads and writes rows that link server contacts to server groups. Each relation is identified by
 * a composite key of group id, contact id and group type joined with underscores.
 * insertOrReplaceInTx deletes before it inserts: it first removes stored rows whose composite key
 * matches an incoming row, then inserts the whole list, so those two calls must stay in that
 * order. Contact lookups join the relation, contact and group tables in raw SQL, then reduce the
 * sorted rows to one bean per contact.
 */
package com.xh.arespunc.entity

import android.database.Cursor

import com.xh.arespunc.chat.beans.ChatMsgContactInfoBean
import com.xh.arespunc.greendao.ServerContactGroupRelationDao
import com.xh.common.db.ServerContact
import com.xh.common.db.ServerContactGroupRelation
import com.xh.common.dbmigrate.DataBaseManager
import com.xh.common.util.GsonUtil
import com.xh.xhcore.common.http.strategy.LogUtils

class ServerContactGroupRelationHelper {
    companion object {
        private const val TAG = "ServerContactGroupRelationHelper"
    }

    /**
     * Looked up from the DataBaseManager session on every access rather than cached in the helper.
     */
    private val serverContactGroupRelationDao: ServerContactGroupRelationDao
        get() = DataBaseManager.getInstance().daoSession.serverContactGroupRelationDao

    fun getContactGroupRelationByContactIdList(contactList: List<String>?): List<ServerContactGroupRelation> {
        val queryBuilder = serverContactGroupRelationDao.queryBuilder()
        // Matches rows whose contact id is any entry of the list, so one contact can return
        // several rows, one per group and type.
        queryBuilder.where(ServerContactGroupRelationDao.Properties.ServerContactId.`in`(contactList))
        return queryBuilder.list()
    }

    fun insertOrReplaceInTx(serverContactGroupRelations: List<ServerContactGroupRelation>) {
        // The insert below is a plain insert, not an upsert, so rows with the same composite key
        // are removed first and the incoming ones are added in their place rather than beside the
        // old copies.
        deleteList(serverContactGroupRelations)
        val serverContactGroupRelationMap =
                HashMap<String, ServerContactGroupRelation>()
        for (serverContactGroupRelation in serverContactGroupRelations) {
            val serverContactGroupRelationKey =
                    serverContactGroupRelation.serverGroupId.toString() + "_" + serverContactGroupRelation.serverContactId + "_" + serverContactGroupRelation.groupType
            serverContactGroupRelationMap[serverContactGroupRelationKey] =
                    serverContactGroupRelation
        }
        // Hands the full list to SafeSQLUtils.insertList, whose callback inserts whatever list it
        // receives in one greenDAO transaction.
        SafeSQLUtils.insertList(serverContactGroupRelations
        ) { dataList -> serverContactGroupRelationDao.insertInTx(dataList) }
    }

    fun deleteList(list: List<ServerContactGroupRelation>?) {
        // Null or empty input only logs, since there is no key to delete.
        if (list != null && !list.isEmpty()) {
            SafeSQLUtils.deleteList(list
            ) { dataList ->
                val dataList1 = dataList as List<ServerContactGroupRelation>
                val sqlBuilder = StringBuilder()
                // Rebuilds the composite key in SQL with || so it can be compared with the keys
                // written below; for example, group 12, contact u7 and type 1 give '12_u7_1'.
                sqlBuilder.append("DELETE FROM SERVER_CONTACT_GROUP_RELATION WHERE (serverGroupId ||'_'||serverContactId||'_'||groupType) in (")
                for (i in 0 until dataList1.size) {
                    if (i != 0) {
                        sqlBuilder.append(',')
                    }
                    val serverContactGroupRelation = dataList1[i]
                    val relationKey = "${serverContactGroupRelation.serverGroupId}_${serverContactGroupRelation.serverContactId}_${serverContactGroupRelation.groupType}"
                    sqlBuilder.append("'")
                    // Escape quotes so the key stays a single SQL literal
                    sqlBuilder.append(relationKey.replace("'", "''"))
                    sqlBuilder.append("'")
                }
                sqlBuilder.append(")")
                LogUtils.d(TAG, sqlBuilder.toString())

                // A failed delete is only printed, so callers such as insertOrReplaceInTx carry on
                // with their insert.
                try {
                    DataBaseManager.getInstance().daoSession.database.execSQL(sqlBuilder.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } else {
            LogUtils.d(TAG, "deleteList is Empty!")
        }

    }

    fun getRelationCount(): Long {
        return serverContactGroupRelationDao.queryBuilder().count()
    }

    fun getContactInfoByContactId(contactId: String): ChatMsgContactInfoBean? {
        // Returns the first deduplicated bean, which for one contact is its row with the lowest
        // group type, then the lowest group name letter.
        val beans = loadContactInfoByContactIds(setOf(contactId))
        return if (beans.isEmpty()) null else beans[0]
    }

    fun loadContactInfoByContactIds(contactIds: Set<String>): List<ChatMsgContactInfoBean> {

        val beans = ArrayList<ChatMsgContactInfoBean>()
        val resultBeans = ArrayList<ChatMsgContactInfoBean>()

        var cursor: Cursor? = null
        try {

            // Joins relation, contact and group rows for the requested ids and keeps only the
            // listed group types. Sorting by contact first places each contact's rows next to each
            // other, which the loop below relies on.
            val sql = "\n" +
                    "                    SELECT scgr.serverContactId, sg.groupId, sg.name groupName, sg.schoolName, sg.type type , sc.name contactName, sc.profileTitleDto profileTitleDto  "+
                    " from SERVER_CONTACT_GROUP_RELATION scgr,SERVER_CONTACT sc ,SERVER_GROUP sg \n" +
                    "                    WHERE  scgr.serverContactId = sc.id AND sc.id in(" + contactIds.joinToString(",") { "'" + it.replace("'", "''") + "'" } + ") " +
                    "and \n                    scgr.serverGroupId = sg.groupId AND scgr.groupType = sg.type AND sg.type in (0,1,4,5,6,7,8,12)  ORDER by serverContactId ASC, type ASC,sg.nameLetter ASC\n                    "
            cursor = DataBaseManager.getInstance().daoSession.database.rawQuery(sql, null)

            if (cursor?.moveToFirst() == true) {
                do {

                    val contactInfoBean = ChatMsgContactInfoBean()
                    contactInfoBean.contactId = cursor.getString(0)
                    contactInfoBean.groupId = cursor.getString(1)
                    contactInfoBean.groupName = cursor.getString(2)
                    contactInfoBean.schoolName = cursor.getString(3)

                    contactInfoBean.groupType = cursor.getString(4)
                    contactInfoBean.name = cursor.getString(5)

                    // profileTitleDto holds JSON whose title becomes remarkName; if parsing fails,
                    // remarkName stays unset but the row is still kept.
                    val contactDetailJson = cursor.getString(6)
                    if (contactDetailJson != null) {
                        try {
                            val dto = GsonUtil.fromJson(ServerContact.ProfileTitleDto::class.java, contactDetailJson)
                            contactInfoBean.remarkName = dto?.title
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }

                    }
                    beans.add(contactInfoBean)
                } while (cursor.moveToNext())
            }

            // Example: rows A, A, B give no change at index 1; index 2 adds beans[0] for A and,
            // being the last index, beans[2] for B, so the result is [A0, B2]. Zero or one row is
            // copied as is.
            if (beans.size > 1) {
                // Rows are sorted by contact; keep the first row of each contact
                var currentContactId = 0
                for ((index, value) in beans.withIndex()) {

                    if (index > 0) {
                        if (beans[index - 1].contactId != value.contactId) {
                            resultBeans.add(beans[currentContactId])
                            currentContactId = index
                        }
                        if (index == beans.size - 1) {
                            resultBeans.add(beans[currentContactId])
                        }
                    }
                }
            } else {
                resultBeans.addAll(beans)
            }

        } catch (e: Exception) {
            // Any failure is printed and whatever resultBeans holds is returned; because
            // deduplication runs only after the cursor loop, a failure while reading rows gives an
            // empty list.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return resultBeans
    }

    fun getServerGroupRelationsByGroupType(groupTypes: List<String>) : List<ServerContactGroupRelation>{
        val queryBuilder = serverContactGroupRelationDao.queryBuilder()
        return queryBuilder.where(ServerContactGroupRelationDao.Properties.GroupType.`in`(groupTypes)).list()
    }

    fun getContactGroupRelation(id :String , type : String): ServerContactGroupRelation? {
        val queryBuilder = serverContactGroupRelationDao.queryBuilder()
        // Calling where a second time adds to the first condition, so both contact id and group
        // type must match. Only the first match is returned, or null if there is none.
        val where = queryBuilder.where(ServerContactGroupRelationDao.Properties.ServerContactId.eq(id))
        where.where(ServerContactGroupRelationDao.Properties.GroupType.eq(type))
        val relations = where.list()
        if(relations!=null && relations.isNotEmpty()){
            return relations[0]
        }
        return null
    }

}
