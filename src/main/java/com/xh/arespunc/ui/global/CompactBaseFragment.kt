/*
 * Base fragment that pairs ICompactMVPView with a new CompactXHBasePresenter and leaves view setup
 * and bundle reading empty, so subclasses supply only a layout id.
 */
package com.xh.arespunc.ui.global

import com.xh.common.base.BaseFragment

abstract class CompactBaseFragment : BaseFragment<ICompactMVPView, CompactXHBasePresenter>() {
    override fun initPresenter(): CompactXHBasePresenter {
        return CompactXHBasePresenter()
    }

    override fun initView() {

    }

    override fun getBundleData() {

    }

    /**
     * The message is used only when showing.
     */
    protected fun showProgress(show: Boolean, msg: String = "") {
        if (show) showProgressDialog(msg) else hideProgressDialog()
    }

    protected abstract override fun layoutId(): Int
}
