package com.xh.arespunc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A teacher of the school, listed as a content row when a group changes owner.
 */
public class Teacher implements MultiItemEntity {
    private long id;
    private String name;

    public long getId() { return id; }
    public String getName() { return name; }

    @Override
    public int getItemType() {
        return 0;
    }
}
