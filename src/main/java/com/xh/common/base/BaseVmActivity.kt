/*
 * Activity base that owns a ViewModel of type VM and supplies an empty presenter, so subclasses
 * can use the presenter-based BaseActivity without writing one.
 */
package com.xh.common.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.xh.common.ext.getVmClazz
import com.xh.xhcore.common.base.XhBasePresenter

abstract class BaseVmActivity<VM : BaseVM> : BaseActivity<Any, XhBasePresenter<Any>>() {

    /**
     * ViewModel
     */
    lateinit var mViewModel: VM

    override fun initPresenter(): XhBasePresenter<Any> {
        return BaseDefaultPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so mViewModel is ready for anything the base onCreate
        // runs.
        mViewModel = createViewModel()
        super.onCreate(savedInstanceState)
    }

    private fun createViewModel(): VM {
        val clazz = getVmClazz(this) as Class<VM>
        return ViewModelProviders.of(this).get(clazz)
    }

    /**
     * Presenter with no members of its own; BaseVmFragment reuses it too.
     */
    class BaseDefaultPresenter : XhBasePresenter<Any>()
}
