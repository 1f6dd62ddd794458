package com.xh.arespunc.contact.group.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 描述：ViewModel 基类
 */
open class BaseViewModel: ViewModel() {
    /**
     * 是否显示加载动画
     */
    val showProcess = MutableLiveData<Boolean>()
}
