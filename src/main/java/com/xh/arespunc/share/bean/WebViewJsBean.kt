package com.xh.arespunc.share.bean

import java.io.Serializable

// type values follow the codes listed in typeMap
class WebViewJsBean (
        var id: String,
        val name: String,
        val size: Int,
        val type: Int,
        val timeLength: Int = 0
) : UploadStatus(), Serializable
