package com.xh.arespunc.ui.manager

/**
 * 整理资源
 */
interface IClean {

    /**
     * 清理资源
     */
    fun clean()

}
