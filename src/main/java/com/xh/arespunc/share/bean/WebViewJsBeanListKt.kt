/*
 * Holds top-level lookup values compiled into the JVM class WebViewJsBeanListKt. typeMap pairs
 * numeric type codes with Chinese labels, and wordToTypeMap maps file extensions or labels to
 * those same codes.
 */
@file:JvmName("WebViewJsBeanListKt")

package com.xh.arespunc.share.bean

// Only the last pair is returned by the lambda
val typeMap: () -> Pair<Int, String> = {
    0 to "文件夹"
    1 to "视频"
    2 to "音频"
    3 to "微课"
    4 to "微课"
    5 to "ppt"
    6 to "word"
    7 to "图片"
    8 to "pdf"
    9 to "视频"
    12 to "excel"
    13 to "文字笔记"
    14 to "手写笔记"
    99 to "其它"
}

/**
 * Several extensions share one code; for example, ppt and pptx both give 5. A key that is not
 * listed, such as png, gives null from get.
 */
val wordToTypeMap = mapOf(
        "文件夹" to 0
        ,"mp4" to 1
        ,"mp3" to 2
        ,"cwp" to 3
        ,"cwep" to 4
        ,"ppt" to 5
        ,"pptx" to 5
        ,"doc" to 6
        ,"docx" to 6
        ,"jpg" to 7
        ,"pdf" to 8
        ,"flv" to 9
        ,"excel" to 12
        ,"其它" to 99
)
