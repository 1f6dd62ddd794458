/*
 * Supplies four student tab pages to a ViewPager from a SparseArray keyed by position, with slot 1
 * replaceable at runtime. setFragment puts the new fragment in slot 1, sets flag and notifies.
 * getItemPosition answers POSITION_NONE, so the pager rebuilds its pages, and instantiateItem then
 * swaps the old slot-1 fragment for the new one in a single transaction.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

import com.xh.arespunc.quiz.ui.fragment.stu.QuizCollectionFragment
import com.xh.arespunc.quiz.ui.fragment.stu.StuMyQuestionFragment
import com.xh.arespunc.quiz.ui.fragment.stu.StuShowFragment
import com.xh.arespunc.quiz.ui.fragment.stu.StuTeacherQuesAnswerFragment

/**
 * The resume-only-current behaviour holds every page except the visible one at STARTED, so a
 * page's onResume marks the moment it is actually shown.
 */
class StuTabAdapter2  constructor(val fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)  {
    var fragmentSparseArray: SparseArray<Fragment> = SparseArray()
    /**
     * Set by setFragment and cleared after slot 1 is next instantiated, so only that page gets
     * replaced per swap.
     */
    private var flag = false
    init {
        fragmentSparseArray.put(0, StuTeacherQuesAnswerFragment())
        fragmentSparseArray.put(1, StuShowFragment())
        fragmentSparseArray.put(2, StuMyQuestionFragment())
        fragmentSparseArray.put(3, QuizCollectionFragment())
    }

    override fun getItem(pos: Int): Fragment {
        // The !! throws for any position without an entry, so only 0..3 are valid.
        return fragmentSparseArray.get(pos)!!
    }

    override fun getCount(): Int {
        return fragmentSparseArray.size()
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var obj: Any
        if (flag && position == 1) {
            // Super returns the fragment already attached under this slot's tag, not getItem's
            // result, which is why it is removed and the new fragment added under the same tag.
            val fragment = super.instantiateItem(container, position) as Fragment?
            val tag = fragment!!.tag
            val ft: FragmentTransaction = fm.beginTransaction()
            ft.remove(fragment)
            val newFragment: Fragment = fragmentSparseArray.get(position)
            obj = newFragment

            ft.add(container.id, newFragment, tag)
            ft.attach(newFragment)
            ft.commit()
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
