/*
 * Keeps one greenDAO session per process, tied to the database of the current user. getDaoSession
 * returns the cached session. It rebuilds the session through initDB when there is none, the user
 * id has changed, or that user's database file is gone. The rebuild and the re-check hold the same
 * lock.
 */
package com.xh.common.dbmigrate;

import com.xh.arespunc.greendao.DaoMaster;
import com.xh.arespunc.greendao.DaoSession;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;

import android.text.TextUtils;

import org.greenrobot.greendao.database.Database;

/*
 * 提供数据保存至sql的接口
 */
public class DataBaseManager {

    /**
     * volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile DataBaseManager sInstance = null;
    private String dataBaseName;
    /**
     * Zero-length array used only as a monitor, so that dataBaseName and daoSession change
     * together.
     */
    private final byte[] lock = new byte[0];
    /**
     * 数据库会话
     */
    private DaoSession daoSession;

    private DataBaseManager() {
    }

    /**
     * 获取单例
     *
     * @return DataBaseManager
     */
    public static DataBaseManager getInstance() {
        if (sInstance == null) {
            synchronized (DataBaseManager.class) {
                if (sInstance == null) {
                    sInstance = new DataBaseManager();
                }
            }
        }
        return sInstance;
    }

    public void initDB() {
        synchronized (lock) {
            // The user id doubles as the database name, so each user gets a separate file.
            dataBaseName = UserInfo.getUserId();
            DataBaseHelper baseHelper = new DataBaseHelper(XHApplication.mContext, dataBaseName);
            Database database = baseHelper.getWritableDb();
            daoSession = new DaoMaster(database).newSession();
        }
    }

    public String getDataBaseName() {
        return dataBaseName;
    }

    public DaoSession getDaoSession() {
        String userId = UserInfo.getUserId();
        boolean isDbFileExist = DataBaseHelper.checkDbFileExist(userId);
        // Lock-free fast path; the conditions are read again inside the lock because another
        // thread may have rebuilt the session in the meantime.
        if (daoSession != null && isDbFileExist && TextUtils.equals(userId, dataBaseName)) {
            return daoSession;
        }
        synchronized (lock) {
            userId = UserInfo.getUserId();
            isDbFileExist = DataBaseHelper.checkDbFileExist(userId);
            if (daoSession == null || !isDbFileExist || !TextUtils.equals(userId, dataBaseName)) {
                // initDB takes the same lock again, which Java's reentrant monitors allow.
                initDB();
            }
            return daoSession;
        }
    }
}
