/*
 * A contact-list model bound to one presenter, which it also stores in the inherited
 * contactListPresenter field. After a student-group delete it tells that presenter to hide its
 * progress display, and on failure it also shows the failure message as a toast.
 */
package com.xh.arespunc.contact.index.model;

import com.xh.arespunc.contact.index.presenter.ContactListPresenter;

public class SimpleContactListModel extends ContactListModel {
    ContactListPresenter presenter;

    public SimpleContactListModel(ContactListPresenter contactListPresenter) {
        this.presenter = contactListPresenter;
        this.contactListPresenter = contactListPresenter;
    }

    @Override
    public void deleteStudentGroupFailed(String failedRetMsg) {
        super.deleteStudentGroupFailed(failedRetMsg);
        presenter.hideProcess();
        presenter.showToast(failedRetMsg);
    }

    @Override
    public void deleteStudentGroupSuccess(String childGroupId) {
        super.deleteStudentGroupSuccess(childGroupId);
        presenter.hideProcess();
    }
}
