package com.xh.xhcore.dbhelper;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: one column, as in PRAGMA table_info.
 */
public class TableInfo {
    private int cid;
    private String name;
    private String type;
    private boolean primaryKey;

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }
}
