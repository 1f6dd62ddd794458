/*
 * Extends the contact-list contract with an update of a custom group whose outcome arrives through
 * a DataCallback.
 */
package com.xh.arespunc.contact.index.model;

import com.xh.arespunc.requestbean.UpdateCustomGroupReq;
import com.xh.common.http.DataCallback;

public interface IEditCustomGroupModel extends IContactListModel{
    void updateCustomGroup(String groupId, int groupType, UpdateCustomGroupReq customGroupReq, DataCallback<String> callback);
}
