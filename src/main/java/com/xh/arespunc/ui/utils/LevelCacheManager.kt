/*
 * Keeps one process-wide string map for two kinds of entries: app icons keyed by package name, and
 * other values such as the grade list stored as JSON under CACHE_GRADE. An icon lookup tries the
 * map first, then the app-resource database, then a network load. postIconMemory fills both the
 * database and the map on the database executor. Grade lookups first check the grade permission,
 * then answer from the cached JSON or from repository data that is written back as JSON. Callers
 * get results only through callbacks, where an empty string or null means nothing was found.
 */
package com.xh.arespunc.ui.utils

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.xh.arespunc.entity.AppResourceInfoHelper
import com.xh.arespunc.quiz.data.model.TeacherGradeModel
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.common.db.AppResourceInfo
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.GsonUtil

/**
 * 功能：内存缓存
 */
object LevelCacheManager {
    const val CACHE_GRADE = "CACHE_GRADE"
    private val appResourceInfoHelper = AppResourceInfoHelper()
    /**
     * Icons and generic entries share this map, so package names and cache keys use one key space,
     * and nothing here removes entries.
     */
    var memoryCache = HashMap<String, String>()

    fun postIconMemory(appResourceInfoList: List<AppResourceInfo>?) {
        if (appResourceInfoList.isNullOrEmpty()) {
            return
        }
        // The database insert and the map writes run together on the database executor. A null
        // icon is stored as an empty string, which getIconByPackageName treats as a miss.
        AppExecutors.ExecutorDB.execute {
            appResourceInfoHelper.insert(appResourceInfoList)
            appResourceInfoList.forEach {
                memoryCache[it.packageName] = it.icon ?: ""
            }
        }
    }

    //获取icon
    fun getIconByPackageName(packageName: String, callback: (String) -> Unit) {
        val icon = memoryCache[packageName]
        if (TextUtils.isEmpty(icon)) {
            val appResourceInfo = appResourceInfoHelper.getAppResourceInfoByPackageName(packageName)
            // When the package has no database row, the callback gets an empty icon.
            if (appResourceInfo != null) {
                val dbIcon = appResourceInfo.icon ?: ""
                if (TextUtils.isEmpty(dbIcon)) {
                    // The load is made with an empty argument, and the response is filtered down
                    // to this package. Only the first match's icon is passed on, and a reply with
                    // no match yields an empty string.
                    NetworkReqCompact.loadAppResourceInfo("", object : DataCallback<List<AppResourceInfo>>() {
                        override fun onSuccess(res: List<AppResourceInfo>?) {
                            res?.let {
                                val resultList = ArrayList<AppResourceInfo>()
                                it.forEach {
                                    if (packageName == it.packageName) {
                                        resultList.add(it)
                                    }
                                }
                                if (resultList.isNotEmpty()) {
                                    callback(resultList[0].icon)
                                } else {
                                    callback("")
                                }
                            }
                        }

                        override fun onError(msg: String?) {
                            super.onError(msg)
                            callback("")
                        }
                    })
                } else {
                    callback(dbIcon)
                }
            } else {
                callback("")
            }
        } else {
            callback(icon!!)
        }
    }

    fun postCache(key: String, value: String) {
        memoryCache[key] = value
    }

    fun getCache(key: String): String {
        return memoryCache[key] ?: ""
    }

    fun getGradeModel(activity: LifecycleOwner, callback: (List<TeacherGradeModel>?) -> Unit) {
        if (!PermissionUtil.isHasQuizGrade()) {
            callback(null)
            return
        }
        val cache = memoryCache[CACHE_GRADE]
        if (!TextUtils.isEmpty(cache)) {
            callback(GsonUtil.toObjectList(cache, TeacherGradeModel::class.java))
        } else {
            // The observer stays attached for the owner's lifecycle, so each later emission caches
            // the JSON again and calls the callback again.
            QuizRepository.loadQuizGradeInfo().observe(activity, Observer {
                it?.let {
                    val jsonStr = GsonUtil.toJsonStr(it)
                    postCache(CACHE_GRADE, jsonStr)
                    callback(it)
                } ?: callback(null)
            })
        }
    }
}
