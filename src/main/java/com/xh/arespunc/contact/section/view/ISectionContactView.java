/*
 * View contract for the section fragment, adding a pending friend request count.
 */
package com.xh.arespunc.contact.section.view;

import com.xh.arespunc.contact.index.view.IContactListView;

public interface ISectionContactView extends IContactListView {
    void notifyFriendRequest(int request);
}
