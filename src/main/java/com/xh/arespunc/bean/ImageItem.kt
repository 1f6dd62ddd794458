/*
 * Serializable picture record; JvmField exposes path, width and height to Java callers as plain
 * fields.
 */
package com.xh.arespunc.bean

import java.io.Serializable

/**
 * A picked picture: its file path and pixel size (0 until measured).
 */
class ImageItem : Serializable {
    @JvmField
    var path: String? = null
    @JvmField
    var width: Int = 0
    @JvmField
    var height: Int = 0
}
