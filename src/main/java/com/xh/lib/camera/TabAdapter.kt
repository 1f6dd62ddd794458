/*
 * Pager adapter over a fixed list of fragments with optional titles; refreshDatas swaps the list
 * and titles, and since every item reports POSITION_NONE the pager rebuilds all pages on each data
 * change.
 */
package com.xh.lib.camera

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TabAdapter : FragmentStatePagerAdapter {

    var list: List<Fragment>
    var titles: List<String>? = null

    constructor(fm: FragmentManager, list: List<Fragment>) : super(fm) {
        this.list = list
    }

    constructor(fm: FragmentManager, list: List<Fragment>, titles: List<String>) : this(fm, list) {
        this.titles = titles
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    /**
     * titles keeps its current value unless a new one is passed.
     */
    fun refreshDatas(datas: List<Fragment>, titles: List<String>? = this.titles) {
        list = datas
        this.titles = titles
        notifyDataSetChanged()
    }

    /**
     * Null when no titles are set or the position has none.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (null == titles) null
        else if (position >= titles!!.size) null
        else titles!![position]
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}
