/*
 * Request body: device id, client id, and the version code and name.
 */
package com.xh.arespunc.bean

/**
 * The client version this device reports to the server.
 */
class UploadVersionReqBean {
    var deviceId: String? = null
    var versionCode: Int = 0
    var versionName: String? = null
    var clientId: String? = null
}
