package com.xh.arespunc.quiz.data.model

/**
 * @description：微课实体
 */
data class MicroRecordModel(
        /// 视频地址
        val path: String,
        /// 视频长度
        val duration: Int = 0,
        /// 视频角度
        val orientation: Int = 0
)
