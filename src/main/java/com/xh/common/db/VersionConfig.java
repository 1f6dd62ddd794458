/*
 * Pairs a table name with a numeric data version, both mutable through setters; the no-argument
 * constructor leaves the name null and the version 0.
 */
package com.xh.common.db;

public class VersionConfig {
    private String tableName;
    private long dataVersion;

    public VersionConfig(String tableName,long dataVersion) {
        this.tableName = tableName;
        this.dataVersion=dataVersion;
    }

    public VersionConfig() {
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }
}
