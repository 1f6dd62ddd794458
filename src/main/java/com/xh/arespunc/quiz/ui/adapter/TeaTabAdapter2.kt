package com.xh.arespunc.quiz.ui.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.xh.arespunc.quiz.ui.fragment.stu.QuizCollectionFragment
import com.xh.arespunc.quiz.ui.fragment.tea.TeaQuesAnswerFragment
import com.xh.arespunc.quiz.ui.fragment.tea.TeaShowFragment

/**
 * Pager over three fixed tabs keyed 0..2; only the current fragment is resumed.
 */
class TeaTabAdapter2(val fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    private var flag = false //为true则刷新fragment

    var fragmentSparseArray: SparseArray<Fragment> = SparseArray<Fragment>().apply {
        put(0, TeaQuesAnswerFragment())
        put(1, TeaShowFragment())
        put(2, QuizCollectionFragment())
    }

    override fun getItem(pos: Int): Fragment = fragmentSparseArray[pos]

    override fun getCount(): Int = fragmentSparseArray.size()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // After setFragment, the pager's stored fragment at position 1 is swapped for the one
        // in the array, keeping its tag so FragmentPagerAdapter finds it again by that tag.
        return if (flag && position == 1){
            val fragment = super.instantiateItem(container, position) as Fragment
            val tag = fragment.tag
            fm.beginTransaction().run {
                remove(fragment)
                val fragmentPosition = fragmentSparseArray[position]
                add(container.id, fragmentPosition, tag)
                attach(fragmentPosition)
                commit()
            }
            // Cleared after one swap, so tab 1 is replaced once per setFragment.
            flag = false
            fragmentSparseArray[position]
        }else{
            super.instantiateItem(container, position)
        }
    }

    /**
     * Replaces tab 1. Since getItemPosition always returns POSITION_NONE, notifyDataSetChanged
     * makes the pager re-instantiate every visible item.
     */
    fun setFragment(fragment: Fragment) {
        flag = true
        fragmentSparseArray.put(1, fragment)
        notifyDataSetChanged()
    }

    /**
     * Forces every item to be treated as changed, so instantiateItem runs again after
     * notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

}
