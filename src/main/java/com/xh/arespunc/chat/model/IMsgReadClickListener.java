/*
 * Callback invoked with one GroupMembersReadInfo entry when it is clicked.
 */
package com.xh.arespunc.chat.model;

import com.xh.arespunc.chat.beans.GroupMembersReadInfo;

public interface IMsgReadClickListener {

    void onClick(GroupMembersReadInfo member);
}
