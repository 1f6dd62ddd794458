/*
 * Open so that NoteMsgBean can add note fields on top; serverimgUrl and filePath default to empty,
 * and localimgUrl defaults to null.
 */
package com.xh.arespunc.bean

/**
 * Content of an image message. Read and written with Gson and with Jackson, so every field has a
 * getter and a setter.
 */
open class ImageMsgBean {
    var localimgUrl: String? = null
    var serverimgUrl: String = ""
    var filePath: String = ""
    var imgWidth: Int = 0
    var imgHeight: Int = 0
}
