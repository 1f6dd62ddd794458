/*
 * Pages through QuizDetailFragment2 instances, one per id in data, each created with the adapter's
 * canReply and isCollect flags. Together, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT and setPrimaryItem
 * let only the page in front reach RESUMED.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import com.xh.arespunc.quiz.ui.fragment.QuizDetailFragment2

/**
 * Description : 问答详情页适配器
 * 使用FragmentStatePagerAdapter,当Fragment未显示时,回收该Fragment,节省内存
 */
class QuizDetailPagerAdapter2(
    val data: List<Int>,
    var fm: FragmentManager,
    val canReply: Boolean = true,
    val isCollect: Boolean = false
) : FragmentStatePagerAdapter(fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var currentFragment: Fragment? = null

    override fun getItem(position: Int): Fragment {
        return QuizDetailFragment2.newInstance(
            data[position],
            1, canReply = canReply, isCollect = isCollect
        )
    }



    override fun getCount(): Int {
        return data.size
    }

    /**
     * When the primary page changes, the old fragment is capped at STARTED and the new one is
     * raised to RESUMED, each committed at once with state loss allowed. Repeat calls for the same
     * fragment do nothing because of the identity check.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        val fragment = obj as Fragment
        if (fragment != currentFragment) {
            if(currentFragment != null){
                currentFragment?.let {
                    fm?.beginTransaction()
                        ?.setMaxLifecycle(it, Lifecycle.State.STARTED)
                        ?.commitNowAllowingStateLoss()
                }
            }
            currentFragment = fragment
            currentFragment?.let {
                fm?.beginTransaction()?.setMaxLifecycle(it, Lifecycle.State.RESUMED)
                    ?.commitNowAllowingStateLoss()
            }
        }
    }
}
