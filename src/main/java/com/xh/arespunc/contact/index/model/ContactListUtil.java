/*
 * Static helpers over a flat contact list that mixes groups with other entries. The two lookups
 * scan for a GroupContact whose id equals a given id. The refresh helper reloads one group and its
 * relations from the database, carries over the expand flags of the old entry, and returns the
 * replacement rows: the group, followed by its relations if its children are expanded.
 */
package com.xh.arespunc.contact.index.model;

import com.xh.arespunc.entity.GroupContactDaoHelper;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.GroupContact;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactListUtil {
    /**
     * Returns the first matching group, or null if there is none. Entries that are not groups are
     * skipped.
     */
    public static GroupContact findGroupContactById(String groupId , List<BaseContact> data){
        for (int i = 0; i <data.size() ; i++) {
            BaseContact baseContact = data.get(i);
            if(baseContact instanceof GroupContact){
                String _groupId = baseContact.getId();

                if(_groupId.equals(groupId)){
                    return ((GroupContact) baseContact);
                }
            }
        }
        return null;
    }

    /**
     * Same scan, but returns the position, or -1 if the id is absent. For example, in [root, G1,
     * G2] the id of G2 gives 2.
     */
    public static int findGroupContactIndexById(String groupId , List<BaseContact> data){
        for (int i = 0; i <data.size() ; i++) {
            BaseContact baseContact = data.get(i);
            if(baseContact instanceof GroupContact){
                String _groupId = baseContact.getId();

                if(_groupId.equals(groupId)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     *  根据id 刷新组数据
     */
    public static List getRefreshedGroupContact(String groupId, List data, GroupContactDaoHelper groupContactDaoHelper){

        /*
         * 查看列表presenter 的 groupContactId 所在的索引
         * */
        int groupContactIndex = findGroupContactIndexById(groupId,data);

        /*
         *  获取新的 表关系数据
         * */
        List<ChildGroupRelation> relationNew = groupContactDaoHelper.childGroupRelationList(groupId);

        /* 获取新的 GroupContact*/
        GroupContact newGroupContact = groupContactDaoHelper.load(groupId);
        // The group row must still exist, since the loaded object is used directly. The fresh
        // relations are attached before the view state is copied.
        newGroupContact.setChildGroupRelationList(relationNew);

        // Only logs null relations and relations with no contact; all of them are kept.
        for (int i = 0; i < relationNew.size(); i++) {
            ChildGroupRelation bean = relationNew.get(i);
            if(bean == null || bean.getContact()==null){
                if(bean ==null){
                    LogUtils.d("getRefreshedGroupContact", "ChildGroupRelation 为空， position = "+i);
                }else{
                    LogUtils.d("getRefreshedGroupContact", "contact 为空， id = "+bean.getId()+",ContactId:"+bean.getContactId()+",GroupId:"+bean.getGroupId());
                }
            }
        }

        /*存放新的 列表数据*/
        List newList = new ArrayList();

        /*! 添加 GroupContact 进去*/
        newList.add(newGroupContact);

        /*！保持GroupContact 显示状态*/
        if (groupContactIndex != -1) {
            /*获取旧的 GroupContact*/
            GroupContact oldGroupContact = (GroupContact) data.get(groupContactIndex);
            // The index was found in the old list, so the element there is the previous group
            // instance, and both of its expand flags are copied onto the fresh one.
            newGroupContact.setExpand(oldGroupContact.getIsExpand());

            newGroupContact.setChildrenExpand(oldGroupContact.getChildrenExpand());
        }

        /*！显示状态下 ： 添加 ChildGroupRelation 的对应列表 */
        if (newGroupContact.isChildrenExpand()) {
            // The result has one row plus the relation count when children are expanded, so three
            // relations give four rows; otherwise it holds only the group.
            newList.addAll(newGroupContact.getChildGroupRelationList());
        }

        return newList;
    }
}
