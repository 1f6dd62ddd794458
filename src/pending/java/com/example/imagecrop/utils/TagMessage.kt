package com.example.imagecrop.utils

/**
 * 附在请求上的标记
 */
data class TagMessage(val message: String)
