/*
 * Flags repeated calls per interface name: a call within 1000 ms of the last accepted call for
 * that name counts as flood, and only accepted calls update the stored time. While DEBUG is true,
 * isFlood returns false at once and records nothing.
 */
package com.xh.arespunc.ui.manager

import kotlin.jvm.JvmStatic
import kotlin.math.abs

/**
 * 接口网络流量洪水检测
 */
object NetInterfaceThrottle {

    private const val FLOOD_TIME = 1000

    private var DEBUG = true

    //按访问顺序记录各接口最近一次请求时间
    private val throttle = LinkedHashMap<String, Long>(16, 0.75f, true)

    /**
     * 检查接口是否为洪水网络流量
     */
    @JvmStatic
    fun isFlood(netInterface: String): Boolean {
        if (DEBUG) {
            return false
        }
        val l = throttle[netInterface]
        return if (l == null) {
            if (DEBUG) {
                println("不存在${netInterface}，直接插入")
            }
            throttle[netInterface] = System.currentTimeMillis()
            false
        } else if (abs(System.currentTimeMillis() - l) < FLOOD_TIME) {
            if (DEBUG) {
                println("存在${netInterface}，时间间隔小，判断是洪水流量")
            }
            //判断是流量洪水
            true
        } else {
            if (DEBUG) {
                println("存在${netInterface}，时间间隔大，不是洪水流量")
            }
            throttle[netInterface] = System.currentTimeMillis()
            false
        }
    }

}
