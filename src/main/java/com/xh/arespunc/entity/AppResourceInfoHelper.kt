/*
 * Keeps AppResourceInfo rows in a database table and mirrors them in an in-memory list that is
 * loaded when the helper is built. insert writes a batch and appends it to that list.
 * insertReplace writes to the database only, and getAppResourceInfoByPackageName queries the
 * table, not the list.
 */
package com.xh.arespunc.entity

import android.database.sqlite.SQLiteDiskIOException
import com.xh.arespunc.greendao.AppResourceInfoDao
import com.xh.common.db.AppResourceInfo
import com.xh.common.dbmigrate.DataBaseManager
import com.xh.xhcore.common.http.strategy.LogUtils

class AppResourceInfoHelper {


    var appResourceList = mutableListOf<AppResourceInfo>()//内存缓存

    init {
        appResourceList = appResourceInfoDao().loadAll()
    }

    private fun appResourceInfoDao(): AppResourceInfoDao {
        return DataBaseManager.getInstance().daoSession.appResourceInfoDao
    }

    fun insert(appResourceList: List<AppResourceInfo>) {
        // Returns early only when every given item already equals one in the cache; otherwise the
        // whole batch is written and appended.
        if (this.appResourceList.containsAll(appResourceList)) return
        appResourceInfoDao().insertOrReplaceInTx(appResourceList)
        this.appResourceList.addAll(appResourceList)
    }

    fun insertReplace(appResourceList: List<AppResourceInfo>) {
        try {
            appResourceInfoDao().insertOrReplaceInTx(appResourceList)
        } catch (e: SQLiteDiskIOException) {
            e.printStackTrace()
            LogUtils.d("AppResourceInfoHelper insertReplace", e.message)
        }
    }

    /**
     * Returns the first row matching the package name, or null when none match.
     */
    fun getAppResourceInfoByPackageName(packageName: String): AppResourceInfo? {
        val list = appResourceInfoDao().queryBuilder()
            .where(AppResourceInfoDao.Properties.PackageName.eq(packageName)).list()
        return if (list != null && list.isNotEmpty()) {
            list[0]
        } else {
            null
        }
    }

}
