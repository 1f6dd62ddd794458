/*
 * Returns true only when teacherId is in the controlled list; a null list or a missing id logs a
 * pass and returns false.
 */
package com.xh.arespunc.chat.helper

import com.xh.xhcore.common.http.strategy.LogUtils

object TeachersControl {


    fun controlResult(teachers: List<String>?,teacherId:String): Boolean {
        if (teachers == null) {
            LogUtils.d("SessionControlHelper","{status:pass, reason: 管控老师集合为空}")
            return  false
        }

        if(!teachers.contains(teacherId)){
            LogUtils.d("SessionControlHelper","{status:pass, reason: 非管控老师}")
        }
            return teachers.contains(teacherId)

    }
}
