/*
 * Student contact list model contract, adding nothing beyond IContactListModel.
 */
package com.xh.arespunc.contact.student.model;

import com.xh.arespunc.contact.index.model.IContactListModel;

public interface IStudentContactModel extends IContactListModel {

}
