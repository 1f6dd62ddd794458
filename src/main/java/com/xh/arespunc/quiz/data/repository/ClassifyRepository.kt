/*
 * Fetches a user's subject list and the question classification list over HTTP GET, and keeps each
 * non-empty result in one in-memory map so later calls are answered from memory. Each method
 * checks the map first. On a miss it sends the request and, on success, passes the data to the
 * caller before storing it. On failure it only logs and shows a toast. Nothing removes entries, so
 * cached lists last as long as the process does.
 */
package com.xh.arespunc.quiz.data.repository

import android.util.Log
import com.xh.arespunc.quiz.data.model.ClassifyModelItem
import com.xh.arespunc.quiz.data.model.SubjectModelItem
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.common.util.ToastUtil

object ClassifyRepository {
    /**
     * getUserSubjects keys this map by user id and getClassifyTeaOrSubjects keys it by
     * classification type. Values are stored as List<Any> and cast back to the element type the
     * method expects when read.
     */
    val mapCache = HashMap<Int, List<Any>>()

    /**
     * Values for the type argument of getClassifyTeaOrSubjects: 1 means teacher and 2 means
     * subject, as its doc states.
     */
    val QUES_TEACHER = 1
    val QUES_SUBJECT = 2

    /**
     * 获取用户科目
     */
    fun getUserSubjects(userId: Int, callback: DataCallback<List<SubjectModelItem>>) {
        if (!mapCache.containsKey(userId)) {
            NetworkReqCompact.sendRequest(
                RequestUrl.quizGetSubjects(userId), "GET", null,
                callback = object : DataCallback<List<SubjectModelItem>>() {
                    override fun onSuccess(data: List<SubjectModelItem>?) {
                        callback.onSuccess(data)

                        // Null or empty lists are not cached, so the next call for this user goes
                        // to the network again.
                        if (!data.isNullOrEmpty()) {
                            mapCache[userId] = data
                        }

                        Log.d(NewQuizRespository.TAG, "用户科目 success：$data")
                    }

                    override fun onError(msg: String?) {
                        super.onError(msg)
                        Log.d(NewQuizRespository.TAG, "用户科目 失败$msg")
                        ToastUtil.showToastMessage(msg)
                    }
                })
        } else {
            callback.onSuccess(mapCache[userId] as List<SubjectModelItem>)
        }
    }

    /**
     * 获取提问分类  type 提问的分类因子，1为老师，2为科目
     */
    fun getClassifyTeaOrSubjects(
        type: Int,
        callback: DataCallback<List<ClassifyModelItem>>
    ) {
        if (!mapCache.containsKey(type)) {
            NetworkReqCompact.sendRequest(
                RequestUrl.quizClassifyTeaOrSubjects(), "GET",
                mapOf("type" to type.toString()),
                callback = object : DataCallback<List<ClassifyModelItem>>() {
                    override fun onSuccess(data: List<ClassifyModelItem>?) {
                        callback.onSuccess(data)

                        // As with subjects, only a non-empty list is cached under its type, for
                        // example key 2 for subjects.
                        if (!data.isNullOrEmpty()) {
                            mapCache[type] = data
                        }

                        Log.d(NewQuizRespository.TAG, "提问的分类 success：$data")
                    }

                    override fun onError(msg: String?) {
                        super.onError(msg)
                        Log.d(NewQuizRespository.TAG, "提问的分类 失败$msg")
                        ToastUtil.showToastMessage(msg)
                    }
                })
        } else {
            callback.onSuccess(mapCache[type] as List<ClassifyModelItem>)
        }
    }
}
