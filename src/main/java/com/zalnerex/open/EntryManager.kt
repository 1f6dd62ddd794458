/*
 * Keeps a lazily built registry, keyed by package name, of apps whose asset config parses through
 * OpenUtil into an EntryItem with a non-empty action, plus the union of the media types their
 * scenes declare. init scans installed non-system apps and passes each one to tryToAddEntry.
 * findEntry, getAllEntries and isMediaTypeSupport read the registry, and findEntry adds a missing
 * package on demand. removeEntry drops a package and rebuilds the media set from the entries that
 * remain. Every public method is synchronized on the object, and init only runs inside them.
 */
package com.zalnerex.open

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import com.zalnerex.open.msg.EntryItem
import java.util.HashMap
import java.util.HashSet

object EntryManager {
    private val entryItemMap = HashMap<String, EntryItem>()
    /**
     * Set after the first scan and never cleared, so later scans happen only with force.
     */
    private var isInit = false
    /**
     * Union of the media types of all scenes of all entries; this set can only grow, except when
     * removeEntry rebuilds it.
     */
    private val supportMedias = HashSet<String>()

    private fun init(context: Context, force: Boolean = false) {
        if (!isInit || force) {
            val flags = 0
            context.packageManager.getInstalledApplications(flags)
                .filter { (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }.forEach {
                    tryToAddEntry(context, it.packageName)
                }
            isInit = true
        }
    }

    /**
     * 获取所有已安装了【config_[pkgName].json】配置文件的应用列表
     * @return Map<String, EntryItem>  key=packageName, value=EntryItem
     */
    @Synchronized
    fun getAllEntries(context: Context): Map<String, EntryItem> {
        init(context, false)
        // Returns the internal map itself, so entries added later are visible through it.
        return entryItemMap
    }

    /**
     * 根据使用场景【scene】以及【targetPkg】寻找接收方
     * @param scene 使用场景，为"all"或空时优先返回主账号班级圈应用
     * @param targetPkg 目标应用包名
     */
    @Synchronized
    fun findEntry(context: Context, scene: String? = "all", targetPkg: String?): EntryItem? {
        // 1. 默认场景下优先打开主账号班级圈
        if ("all" == scene || scene.isNullOrEmpty()) {
            val allEntries = getAllEntries(context)
            // Only for scene "all", null or empty: the student package is preferred, then the
            // teacher package, and if neither is present the code falls through to the targetPkg
            // lookup.
            var mainZhitongyunStuEntry = allEntries.get("com.xh.zhitongyunstu")
            if (mainZhitongyunStuEntry == null) {
                mainZhitongyunStuEntry = allEntries.get("com.xh.zhitongyuntch")
            }
            if (mainZhitongyunStuEntry != null) {
                return mainZhitongyunStuEntry
            }
        }

        // 2. 寻找对应的pkg
        if (targetPkg.isNullOrEmpty()) {
            return null
        }
        if (!entryItemMap.containsKey(targetPkg)) {
            // A package without a usable config is never stored, so each lookup for it reads the
            // asset again.
            tryToAddEntry(context, targetPkg)
        }
        return entryItemMap[targetPkg]
    }

    /**
     * 读取到配置文件，则添加到entryItemMap
     * @param packageName 应用包名
     */
    @Synchronized
    fun tryToAddEntry(context: Context, packageName: String) {
        // The calling app never registers itself.
        if(packageName == context.packageName){
            return
        }
        Log.v("addEntry", "addEntry " + packageName)
        // 是否有配置：读取asset目录下配置文件
        val configJson = OpenUtil.readAssetResource(context, packageName)
        val item = OpenUtil.parseJson(configJson, EntryItem::class.java)
        // Also true when parsing returns null, so item cannot be null past this check.
        if (item?.action.isNullOrEmpty()) {
            // 未配置启动地址则不添加
            return
        }
        item?.packageName = packageName
        entryItemMap[packageName] = item!!
        entryItemMap[packageName]?.scenes?.let { scenes ->
            scenes.forEach {
                supportMedias.addAll(it.mediaSet())
            }
        }
    }

    @Synchronized
    fun removeEntry(packageName: String) {
        entryItemMap.remove(packageName)
        // Clears and rebuilds the set because other entries may declare the same media types,
        // which must stay in it.
        supportMedias.clear()
        entryItemMap.values.forEach {
            it.scenes?.forEach { scene->
                supportMedias.addAll(scene.mediaSet())
            }
        }
    }

    /**
     * 判断mediaType是否支持分发
     * @param mediaType 媒体类型
     */
    @Synchronized
    fun isMediaTypeSupport(context: Context, mediaType: String): Boolean {
        // Triggers the one-time scan on first use, so the answer covers all installed non-system
        // apps.
        init(context)
        return supportMedias.contains(mediaType)
    }
}
