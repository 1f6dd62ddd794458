/*
 * Builds the teacher tab pages for a FragmentPagerAdapter: list types 1 and 3, with type 7
 * inserted between them when PermissionUtil.isHasQuizGrade() allows it.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.xh.arespunc.quiz.ui.fragment.QuizCommonListFragment
import com.xh.arespunc.ui.utils.PermissionUtil

class TeaTabAdapter  constructor(fm: FragmentManager) : FragmentPagerAdapter(fm)  {
    var fragmentSparseArray: SparseArray<Fragment> = SparseArray()
    init {
        // The running index keeps keys contiguous, so the count is 3 with the permission and 2
        // without it, and type 3 lands at position 2 or 1.
        var index = 0
        fragmentSparseArray.put(index++, QuizCommonListFragment.newInstance(1))
        if (PermissionUtil.isHasQuizGrade()){
            fragmentSparseArray.put(index++, QuizCommonListFragment.newInstance(7))
        }
        fragmentSparseArray.put(index++, QuizCommonListFragment.newInstance(3))
    }

    override fun getItem(pos: Int): Fragment {
        return fragmentSparseArray.get(pos)!!
    }

    override fun getCount(): Int {
        return fragmentSparseArray.size()
    }
}
