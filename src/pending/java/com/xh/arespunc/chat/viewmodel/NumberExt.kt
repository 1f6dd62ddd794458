package com.xh.arespunc.chat.viewmodel

/** null 视为 0 */
fun Int?.orZero() = this ?: 0
