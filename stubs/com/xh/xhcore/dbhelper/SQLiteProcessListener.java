package com.xh.xhcore.dbhelper;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: what DatabaseHelper asks of the ORM
 * during an upgrade: the wanted schema, and (re)creating one table.
 */
public interface SQLiteProcessListener {

    void dropAndCreateTable(SQLiteDatabase database, String tableName);

    List<TableBean> getTableBeans(SQLiteDatabase database);
}
