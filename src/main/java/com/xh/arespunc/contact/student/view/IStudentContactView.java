/*
 * View operations the student contact presenter calls: reporting group deletion results,
 * forwarding insert, change and remove notifications to the list, and exposing the adapter's list,
 * its custom root contact and its hash code.
 */
package com.xh.arespunc.contact.student.view;

import com.xh.arespunc.contact.index.view.IContactListView;
import com.xh.common.db.RootContact;

import java.util.List;

public interface IStudentContactView extends IContactListView {
    void deleteGroupSuccess(String id);

    void deleteGroupFailed(String reason);

    void notifyItemRangeInserted(int positionStart, int itemCount);

    void notifyItemChange(int deleteItemIndex);

    void notifyItemRangeRemoved(int deleteItemIndex, int removeCount);

    List adapterList();

    RootContact getCustomGroupContact();

    int getAdapterHashCode();
}
