/*
 * Pairs a relation label with the related user's id and is held in ChildGroupRelation's relations
 * list; both fields may be null.
 */
package com.xh.common.db;

/**
 * 群好友子女与群好友的关系需要的属性
 */
public class RelationBean {
    private String relation;
    private Long relativeUserId;

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public Long getRelativeUserId() {
        return this.relativeUserId;
    }

    public void setRelativeUserId(Long relativeUserId) {
        this.relativeUserId = relativeUserId;
    }
}
