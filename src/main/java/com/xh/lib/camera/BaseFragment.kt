/*
 * Base fragment that inflates its layout once, keeps the root view and hands it back on later
 * onCreateView calls, calling initView only on first creation. Lifecycle and visibility events are
 * forwarded to the analytics tracker.
 */
package com.xh.lib.camera

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

abstract class BaseFragment : Fragment() {

    protected var b: Bundle? = null
    private var root: View? = null

    protected var hostActivity: Activity? = null
    protected var title: String? = null

    /**
     * Detaches the cached root from its old parent, since a view can have only one parent when the
     * fragment attaches it again.
     */
    private fun takeRoot(): View? {
        root?.parent?.let {
            (it as ViewGroup).removeView(root)
        }
        return root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse path: arguments are not read again and initView is not called.
        takeRoot()?.let {
            root = it
            return root
        }
        // With a layout id of 0, root stays null, so initView must not use findViewById.
        if (getLayoutResId() != 0) {
            root = inflater.inflate(getLayoutResId(), container, false)
        }
        b = arguments
        initView()
        return root
    }

    /**
     * Unchecked cast; the caller's type argument must match the view, and root must already be
     * set.
     */
    protected fun <T : View> findViewById(id: Int): T {
        return root!!.findViewById<View>(id) as T
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an Activity, or this cast throws.
        hostActivity = context as Activity
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int

    protected abstract fun initView()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
