/*
 * Top-level node of the contact tree, holding its own id, a display name, an int type and two
 * expand flags that override the BaseContact accessors. The type here is an int, while
 * GroupContact keeps its type codes as strings. So TYPE_STUDENT_SPECIAL (5) and
 * GroupContact.TYPE_STUDENT_SPECIAL_GROUP ("5") need converting before they are compared.
 */
package com.xh.common.db;

/**
 * Description 根目录
 */
public class RootContact extends BaseContact {

    /** 子女 */
    public static final int TYPE_STUDENT_SPECIAL = 5;


    /**
     * Stored here and served by the overridden getId and setId.
     */
    private String id;

    /** 名称 */
    private String name;

    /** 类型 */
    private int type;

    /** 是否展开 */
    private boolean isExpand;

    /** 子条目是否展开*/
    private boolean childrenExpand;

    /**
     * Sets every field at once, including both expand flags.
     */
    public RootContact(String id, String name, int type, boolean isExpand,
            boolean childrenExpand) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.isExpand = isExpand;
        this.childrenExpand = childrenExpand;
    }

    public RootContact() {
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public boolean isChildrenExpand() {
        return childrenExpand;
    }

    @Override
    public void setChildrenExpand(boolean expand) {
        childrenExpand = expand;
    }

    /**
     * Alternate getters over the same isExpand and childrenExpand fields.
     */
    public boolean getIsExpand() {
        return this.isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean getChildrenExpand() {
        return this.childrenExpand;
    }
}
