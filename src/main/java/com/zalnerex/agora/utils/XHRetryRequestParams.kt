/*
 * Holds one request's URL, method, query map, optional body, result type and callback, plus the
 * retry count that RetryRequestUtils decrements in place.
 */
package com.zalnerex.agora.utils

class XHRetryRequestParams<T> {
    var url = ""
    var method = "GET"
    var queryMap = hashMapOf<String, String>()
    var postBody: Any? = null
    var callback: RetryCallback<T>? = null
    var headers = hashMapOf<String,Any>()
    var defaultRetryCount = 3
    var serviceType = ""
    var classType: Class<T>? = null

    fun isPost(): Boolean{
        return method == "POST" || method == "PATCH"
    }
}
