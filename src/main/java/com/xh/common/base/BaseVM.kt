package com.xh.common.base

import androidx.lifecycle.ViewModel

/**
 * ViewModel
 */
open class BaseVM : ViewModel() {

}
