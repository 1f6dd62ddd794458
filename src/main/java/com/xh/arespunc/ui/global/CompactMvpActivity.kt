/*
 * Base activity that creates its own CompactXHBasePresenter and keeps the restored state Bundle
 * for subclasses.
 */
package com.xh.arespunc.ui.global

import android.os.Bundle
import com.xh.arespunc.router.RouteUtil
import com.xh.common.base.BaseActivity

abstract class CompactMvpActivity : BaseActivity<ICompactMVPView, CompactXHBasePresenter>() {
    /** The saved state onCreate got; null on a fresh start. */
    protected var mBundle: Bundle? = null

    override fun initPresenter(): CompactXHBasePresenter {
        return CompactXHBasePresenter()
    }

    override fun initView() {
        super.initView()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Router injection and mBundle are set before super.onCreate, so both are ready while the
        // base class's onCreate runs.
        RouteUtil.injectARouter(this)
        mBundle = savedInstanceState
        super.onCreate(savedInstanceState)
    }

}
