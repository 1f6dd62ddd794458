/*
 * Opens the greenDAO database through a context wrapper that moves the database file into a shared
 * base directory, and routes schema changes. Upgrades go to the DatabaseHelper singleton together
 * with a GreenDaoAdapter built from the configured DAO classes. Downgrades drop the generated
 * tables and recreate them. checkDbFileExist builds the same path, so callers can tell whether the
 * file is still there. The wrapper is created inside the super call, so the superclass only ever
 * sees the redirected context.
 */
package com.xh.common.dbmigrate;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.xh.arespunc.greendao.DaoMaster;
import com.xh.arespunc.greendao.GreenDaoConfig;
import com.xh.common.util.FileUtil;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.dbhelper.DatabaseHelper;
import com.xh.xhcore.dbhelper.greendao.GreenDaoAdapter;

import java.io.File;

import org.greenrobot.greendao.database.Database;

public class DataBaseHelper extends DaoMaster.OpenHelper {
    private final static String TAG = "DataBaseHelper";
    /**
     * Built once per helper from GreenDaoConfig's DAO classes, then handed to the upgrade call.
     */
    private final GreenDaoAdapter listener;

    public DataBaseHelper(Context context, String name) {
        super(getContextWrapper(context), name);
        listener = new GreenDaoAdapter(GreenDaoConfig.getDaoClasses());
    }

    /**
     * Returns an anonymous wrapper that overrides getDatabasePath and both openOrCreateDatabase
     * overloads; every other call passes through to the wrapped context.
     */
    public static ContextWrapper getContextWrapper(Context context) {
        return new ContextWrapper(context) {
            @Override
            public File getDatabasePath(String dbName) {
                LogUtils.d(TAG, "db name:" + dbName);
                String sta = Environment.getExternalStorageState();
                // With external storage not mounted the default private database path is used
                // instead.
                if (!Environment.MEDIA_MOUNTED.equals(sta)) {
                    LogUtils.e(TAG, "SD卡不存在，请加载SD卡");
                    return super.getDatabasePath(dbName);
                }
                // Creates the base directory if it is missing; the mkdirs result is not checked,
                // so a failure only shows later, when createNewFile throws or returns false.
                File dir = new File(FileUtil.getBaseDatabasePath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // For the name "1001" the file is <base path>/1001.db; checkDbFileExist builds the
                // same path, so the two must change together.
                File dbFile = new File(FileUtil.getBaseDatabasePath() + File.separator + dbName + ".db");
                LogUtils.d(TAG, "数据库路径:" + FileUtil.getBaseDatabasePath() + File.separator + dbName + ".db");
                boolean isFileCreateSuccess = false;
                // An existing file counts as success; a missing one is created empty, and a thrown
                // exception leaves the flag false.
                if (!dbFile.exists()) {
                    try {
                        isFileCreateSuccess = dbFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    isFileCreateSuccess = true;
                }
                // If the file could not be created, the wrapped context's default private path is
                // returned, so the database still opens, just in a different place.
                if (isFileCreateSuccess)
                    return dbFile;
                else
                    return super.getDatabasePath(dbName);
            }

            // Both overloads drop the mode, factory and error handler arguments and open the file
            // chosen by getDatabasePath with a null cursor factory, so the redirection applies
            // whichever overload the framework calls.
            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
            }
        };
    }


    /**
     * 当数据库文件创建时执行
     *
     * @param db 操作的数据库指针
     */
    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    /**
     * 当数据库的版本号更新时执行
     *
     * @param db         操作的数据库指针
     * @param oldVersion 老版本号
     * @param newVersion 新版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Calls the superclass hook first, then passes the versions and the adapter to the shared
        // DatabaseHelper instance.
        super.onUpgrade(db, oldVersion, newVersion);
        LogUtils.d(TAG,"onUpgrade olderVersion=" + oldVersion + " newVersion=" + newVersion);
        DatabaseHelper.getInstance().onUpgrade(db, oldVersion, newVersion, listener);
    }

    /**
     * 当降级时调用，使用该钩子清空之前的表
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.d(TAG,"onDowngrade olderVersion=" + oldVersion + " newVersion=" + newVersion);
        // Drops the generated tables, with true passed as ifExists, and recreates them, so a
        // downgrade loses all stored data instead of keeping the newer schema.
        DaoMaster.dropAllTables(wrap(db), true);
        onCreate(wrap(db));
    }

    /**
     * 判断数据库文件是否存在
     *
     * @param dbName 数据库名称
     * @return 存在返回true
     */
    public static boolean checkDbFileExist(String dbName) {
        boolean result;
        // Looks only under the base path, matching where getDatabasePath puts the file when
        // external storage is mounted.
        File dbFile = new File(FileUtil.getBaseDatabasePath() + File.separator + dbName + ".db");

        if (!dbFile.exists()) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

}
