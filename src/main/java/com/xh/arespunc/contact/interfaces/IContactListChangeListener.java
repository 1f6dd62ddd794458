/*
 * Declares the callbacks a contact list host receives: adapter changes by position, list
 * readiness, cancel and confirm with selected relations, and int-array hooks used when setting up
 * its child fragments.
 */
package com.xh.arespunc.contact.interfaces;

import com.xh.common.db.ChildGroupRelation;

import java.util.List;

/**
 * 通讯录第一级接口
*/
public interface IContactListChangeListener {

    void onAdapterChange(IContactIndexCall contactIndexCall,int position);

    void onContactListReady();

    void onCancel();

    void onConfirm(List<ChildGroupRelation> selectedList,int messageType);

    void onConfirmForWard(List<ChildGroupRelation> selectedList,int message);

    // 拦截fragment数组
    int[] interceptInitFragmentArray();
    // 拦截fragment数组字符
    int[] interceptInitFragmentTitle();

    void doChooseData(List<ChildGroupRelation> chooseData,int action);
}
