package com.xh.common.db;

import java.io.Serializable;

/**
 * 通讯录列表条目的基类（根目录、分组、成员、好友请求）
 */
public abstract class BaseContact implements Serializable {

    private String id;

    private boolean expand;

    private boolean childrenExpand;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return null;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isChildrenExpand() {
        return childrenExpand;
    }

    public void setChildrenExpand(boolean expand) {
        childrenExpand = expand;
    }
}
