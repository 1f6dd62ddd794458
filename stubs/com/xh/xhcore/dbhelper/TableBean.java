package com.xh.xhcore.dbhelper;

import java.util.List;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: one table's wanted columns.
 */
public class TableBean {
    private final String tableName;
    private final List<TableInfo> tableInfos;

    public TableBean(String tableName, List<TableInfo> tableInfos) {
        this.tableName = tableName;
        this.tableInfos = tableInfos;
    }

    public String getTableName() {
        return tableName;
    }

    public List<TableInfo> getTableInfos() {
        return tableInfos;
    }
}
