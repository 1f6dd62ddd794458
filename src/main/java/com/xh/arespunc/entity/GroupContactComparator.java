/*
 * Orders GroupContact objects by delegating each comparison to
 * ContactQueryHelper.compareGroupContacts, exposed through one shared INSTANCE because the
 * constructor is private.
 */
package com.xh.arespunc.entity;

import com.xh.common.db.GroupContact;

import java.util.Comparator;

public final class GroupContactComparator implements Comparator<GroupContact> {
    public static final GroupContactComparator INSTANCE = new GroupContactComparator();

    private GroupContactComparator() {}

    @Override
    public final int compare(GroupContact groupContact, GroupContact other) {
        return ContactQueryHelper.compareGroupContacts(groupContact, other);
    }
}
