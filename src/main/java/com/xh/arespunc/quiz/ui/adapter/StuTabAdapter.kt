/*
 * Serves three student tab pages to a ViewPager from a SparseArray keyed by position and lets the
 * caller swap the page at position 1. setFragment stores the new fragment, raises flag and calls
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager then
 * re-instantiates its pages, and instantiateItem replaces the cached slot-1 fragment with the
 * stored one.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

import com.xh.arespunc.quiz.ui.fragment.QuizCommonListFragment
import com.xh.arespunc.quiz.ui.fragment.QuizTeaListForStuFragment

class StuTabAdapter  constructor(val fm: FragmentManager) : FragmentPagerAdapter(fm)  {
    var fragmentSparseArray: SparseArray<Fragment> = SparseArray()
    /**
     * Set by setFragment and cleared once page 1 is instantiated, so only one page gets
     * replaced per swap.
     */
    private var flag = false
    /**
     * Keys must stay 0..count-1 with no gaps, since getCount is the array size and getItem looks
     * positions up directly.
     */
    init {
        fragmentSparseArray.put(0, QuizTeaListForStuFragment.newInstance())
        fragmentSparseArray.put(1, QuizCommonListFragment.newInstance(4))
        fragmentSparseArray.put(2, QuizCommonListFragment.newInstance(3))
    }

    override fun getItem(pos: Int): Fragment {
        return fragmentSparseArray.get(pos)!!
    }

    override fun getCount(): Int {
        return fragmentSparseArray.size()
    }


    /**
     * The base class reuses any fragment already registered under this slot's tag instead of
     * calling getItem, so without this branch a swapped fragment would never show.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var obj: Any
        if (flag && position == 1) {
            val fragment = super.instantiateItem(container, position) as Fragment?
            val tag = fragment!!.tag
            val ft: FragmentTransaction = fm.beginTransaction()
            ft.remove(fragment)
            val newFragment: Fragment = fragmentSparseArray.get(position)
            obj = newFragment

            // Adding under the old tag lets later base lookups for slot 1 find the new fragment.
            ft.add(container.id, newFragment, tag)
            ft.attach(newFragment)
            ft.commit()
            // Cleared once the swapped slot has been instantiated.
            flag = false
        } else {
            obj = super.instantiateItem(container, position)
        }
        return obj
    }

    fun setFragment(fragment: Fragment) {
        flag = true
        this.fragmentSparseArray.put(1, fragment)
        notifyDataSetChanged()
    }


    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
