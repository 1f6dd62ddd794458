/*
 * Placeholder contact that occupies a list row and carries only a display name.
 */
package com.xh.common.db;

/**
 * Description 用于占用listview
 */
public class ItemViewContact extends BaseContact {

    String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
