/*
 * Builds one QuizDetailFragment per id in data for a ViewPager, passing the id and 1; the page
 * count is the size of the list.
 */
package com.xh.arespunc.quiz.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.xh.arespunc.quiz.ui.activity.QuizDetailFragment

/**
 * Description : 问答详情页适配器
 * 使用FragmentStatePagerAdapter,当Fragment未显示时,回收该Fragment,节省内存
 */
class QuizDetailPagerAdapter(val data: List<Int>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return QuizDetailFragment.newInstance(
            data[position],
            1
        )
    }

    override fun getCount(): Int {
        return data.size
    }

}
