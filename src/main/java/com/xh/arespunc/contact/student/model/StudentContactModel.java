/*
 * Passes each contact-list and group-deletion callback on to the student presenter. Each method
 * calls the `ContactListModel` version first and then the presenter method of the same kind, so
 * the base model is updated before the presenter reacts.
 */
package com.xh.arespunc.contact.student.model;

import com.xh.arespunc.contact.index.model.ContactListModel;
import com.xh.arespunc.contact.student.presenter.IStudentContactPresenter;
import com.xh.common.db.BaseContact;

import java.util.List;

public class StudentContactModel extends ContactListModel implements IStudentContactModel {

    /**
     * Must not be null, because every callback is forwarded to it.
     */
    IStudentContactPresenter presenter;

    public StudentContactModel(IStudentContactPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onContactListBack(List<BaseContact> list) {
        super.onContactListBack(list);
        presenter.onContactListBack(list);
    }

    @Override
    public void deleteStudentGroupSuccess(String groupId) {
        super.deleteStudentGroupSuccess(groupId);
        presenter.deleteGroupSuccess(groupId);
    }

    @Override
    public void deleteStudentGroupFailed(String groupId) {
        super.deleteStudentGroupFailed(groupId);
        presenter.deleteGroupFailed(groupId);
    }
}
