/*
 * Models one weekday's start/end periods, and its companion caches the full ControlTimes list in
 * memory, backed by MMKV as JSON. save writes the JSON and fills the cache; list returns the cache
 * or, when it is empty, decodes the stored JSON into it; get scans that list for a matching
 * userId.
 */
package com.xh.arespunc.launcher.entity

import com.xh.arespunc.ui.utils.XyMmkvUtil
import com.xh.common.util.GsonUtil

data class ParentsControlTime(
    val dayOfWeek: Int,
    val periods: List<PeriodTime>
) {
    data class PeriodTime(val startTime: String, val endTime: String)

    companion object{
        const val MMKVKey = "ParentsControlTimes"

        private var parentsControlTimeList = emptyList<ControlTimes>()

        fun save (parentsControlTimeList: List<ControlTimes>) {
            // An empty list is neither stored nor cached, so saving one cannot clear earlier saved
            // data.
            if (parentsControlTimeList.isNotEmpty()) {
                val json = GsonUtil.toJsonStr(parentsControlTimeList)
                XyMmkvUtil.put(MMKVKey, json)
                this.parentsControlTimeList = parentsControlTimeList
            }
        }

        fun list (): List<ControlTimes> {
            if (parentsControlTimeList.isNotEmpty()) {
                return parentsControlTimeList
            } else {
                val saveStr = XyMmkvUtil.get(MMKVKey, "")
                if (!saveStr.isNullOrEmpty()) {
                    parentsControlTimeList = GsonUtil.toObjectList(saveStr, ControlTimes::class.java)
                    return parentsControlTimeList
                }
            }
            return emptyList()
        }

        fun get(userId: String): ControlTimes? {
            if (parentsControlTimeList.isEmpty()) {
                parentsControlTimeList = list()
            }
            // Returns the first match if several entries share a userId.
            for (item in parentsControlTimeList) {
                if (item.userId == userId)
                    return item
            }
            return null
        }
    }
}
