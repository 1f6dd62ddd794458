/*
 * Specializes the contact list model for custom groups and passes loaded trees and group-deletion
 * outcomes on to a custom-group presenter. When a contact tree arrives, it first gives every group
 * and relation a new status with shield status -1, recursing from groups into their child
 * relations, and only then hands the list on. The deletion callbacks run the base behaviour first
 * and then close the progress dialog.
 */
package com.xh.arespunc.contact.index.model;

import com.xh.arespunc.contact.index.presenter.IContactCustomGroupListPresenter;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.ContactStatusBean;
import com.xh.common.db.GroupContact;

import java.util.List;

/**
 *  自定义分组 数据Model
 */
public class ContactCustomGroupListModel extends  ContactListModel {

    IContactCustomGroupListPresenter presenter;

    public ContactCustomGroupListModel(IContactCustomGroupListPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onContactListBack(List<BaseContact> contacts) {
        // The base hook does nothing in ContactListModel, so the reset below is the first change
        // made to the delivered list.
        super.onContactListBack(contacts);
        noContactShieldsList(contacts);
        presenter.onContactListBack(contacts);
    }

    /**
     * 清除通知屏蔽限制 之后的数据
     */
    public void noContactShieldsList(List contacts){

        // Each element gets its own ContactStatusBean. Elements that are neither GroupContact nor
        // ChildGroupRelation are skipped, and an empty list leaves nothing to do.
        for (int i = 0; i <contacts.size() ; i++ ) {
            BaseContact contact = (BaseContact) contacts.get(i);
            ContactStatusBean contactStatusBean = new ContactStatusBean();
            contactStatusBean.setShieldsStatus(-1);
            if(contact instanceof GroupContact){
                GroupContact groupContact =(GroupContact)contact;
                groupContact.setContactStatusBean(contactStatusBean);

                List<ChildGroupRelation> childGroupRelations = groupContact.getChildGroupRelationList();
                // Recursion reaches one level only, because relations take the else branch and
                // have no children.
                noContactShieldsList(childGroupRelations);
            }else if(contact instanceof ChildGroupRelation){
                ChildGroupRelation childGroupRelation = (ChildGroupRelation) contact;
                childGroupRelation.setContactStatusBean(contactStatusBean);
            }

        }
    }


    @Override
    public void deleteStudentGroupFailed(String message) {
        // Runs the base hook first, which does nothing for failure; then the dialog closes and the
        // server message is shown.
        super.deleteStudentGroupFailed(message);
        presenter.hideProcessDialog();
        presenter.showMsg(message);
    }

    @Override
    public void deleteStudentGroupSuccess(String groupId) {
        // For success the base hook first broadcasts deleteGroupSuccess with the group id, and the
        // dialog closes after that.
        super.deleteStudentGroupSuccess(groupId);
        presenter.hideProcessDialog();
    }
}
