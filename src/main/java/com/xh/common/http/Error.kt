/*
 * Maps each request failure kind to a numeric code and a Chinese message. PUSH_OKAY, with code 0,
 * marks a working push.
 */
package com.xh.common.http

/**
 * 错误枚举类
 */
enum class Error(val key: Int, val value: String) {
    UNKNOWN(1000, "请求失败，请稍后再试"), PARSE_ERROR(1001, "解析错误，请稍后再试"), NETWORK_ERROR(
        1002,
        "网络连接错误，请稍后重试"
    ),
    SSL_ERROR(1004, "证书出错，请稍后再试"), TIMEOUT_ERROR(1006, "网络连接超时，请稍后重试"), PUSH_ID_UN_REPORT_ERROR(
        1007, "pushId未上报"
    ),
    PUSH_ID_OFFLINE_ERROR(1008, "pushId离线"), PUSH_OKAY(0, "推送正常")
}
