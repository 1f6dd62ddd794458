package com.xh.xhcore.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: upgrades the schema to the listener's
 * tables. A missing table is created; a table whose columns (names or types) differ is renamed,
 * created anew, refilled from the columns both share (new NOT NULL columns without a default get 0
 * or "") and the old copy dropped. Tables that match are left alone.
 */
public class DatabaseHelper {
    private static final DatabaseHelper INSTANCE = new DatabaseHelper();

    public static DatabaseHelper getInstance() {
        return INSTANCE;
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, SQLiteProcessListener listener) {
        for (TableBean bean : listener.getTableBeans(db)) {
            String table = bean.getTableName();
            Map<String, String> old = columns(db, table);
            Map<String, String> wanted = new HashMap<>();
            for (TableInfo info : bean.getTableInfos()) {
                wanted.put(info.getName(), info.getType().toUpperCase(Locale.ROOT));
            }
            if (old.equals(wanted)) {
                continue;
            }
            if (old.isEmpty()) {
                listener.dropAndCreateTable(db, table);
                continue;
            }
            String temp = table + "_XH_TEMP";
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            listener.dropAndCreateTable(db, table);
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            List<Object> args = new ArrayList<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                while (c.moveToNext()) {
                    String name = c.getString(1);
                    boolean shared = old.containsKey(name);
                    if (!shared && (c.getInt(3) == 0 || !c.isNull(4) || c.getInt(5) > 0)) {
                        continue;
                    }
                    String sep = into.length() == 0 ? "" : ",";
                    into.append(sep).append('"').append(name).append('"');
                    if (shared) {
                        select.append(sep).append('"').append(name).append('"');
                    } else {
                        select.append(sep).append('?');
                        args.add("TEXT".equalsIgnoreCase(c.getString(2)) ? "" : 0);
                    }
                }
            }
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select
                        + " FROM \"" + temp + "\"", args.toArray());
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    /**
     * Column name to upper-case declared type; empty when the table does not exist.
     */
    private static Map<String, String> columns(SQLiteDatabase db, String table) {
        Map<String, String> columns = new HashMap<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (c.moveToNext()) {
                columns.put(c.getString(1), c.getString(2).toUpperCase(Locale.ROOT));
            }
        }
        return columns;
    }
}
