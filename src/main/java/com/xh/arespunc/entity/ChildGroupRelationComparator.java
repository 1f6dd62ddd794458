/*
 * Orders ChildGroupRelation objects by handing each pair to
 * ContactQueryHelper.compareChildGroupRelations; INSTANCE is the only instance because the
 * constructor is private.
 */
package com.xh.arespunc.entity;

import com.xh.common.db.ChildGroupRelation;

import java.util.Comparator;

public final class ChildGroupRelationComparator implements Comparator<ChildGroupRelation> {
    public static final ChildGroupRelationComparator INSTANCE = new ChildGroupRelationComparator();

    private ChildGroupRelationComparator() {}

    @Override
    public final int compare(ChildGroupRelation childGroupRelation, ChildGroupRelation other) {
        return ContactQueryHelper.compareChildGroupRelations(childGroupRelation, other);
    }

}
