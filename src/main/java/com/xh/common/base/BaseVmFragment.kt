/*
 * Fragment base that owns a ViewModel of type VM, scoped to itself or to its activity. It plugs in
 * the empty presenter from BaseVmActivity, so the presenter-based BaseFragment needs no custom
 * presenter.
 */
package com.xh.common.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.xh.common.ext.getVmClazz
import com.xh.xhcore.common.base.XhBasePresenter

abstract class BaseVmFragment<VM : BaseVM> : BaseFragment<Any, XhBasePresenter<Any>>() {

    /**
     * ViewModel
     */
    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so mViewModel is set for anything the base onCreate
        // runs.
        mViewModel = createViewModel()
        super.onCreate(savedInstanceState)
    }

    private fun createViewModel(): VM {
        val clazz = getVmClazz(this) as Class<VM>
        return if (useSameViewModel()) {
            ViewModelProviders.of(requireActivity()).get(clazz)
        } else {
            ViewModelProviders.of(this).get(clazz)
        }
    }

    /**
     * 返回true时使用activity的ViewModel，默认不使用
     */
    open fun useSameViewModel() = false

    /**
     * No bundle arguments are read by default.
     */
    override fun getBundleData() {

    }

    override fun initPresenter(): XhBasePresenter<Any> {
        return BaseVmActivity.BaseDefaultPresenter()
    }

}
