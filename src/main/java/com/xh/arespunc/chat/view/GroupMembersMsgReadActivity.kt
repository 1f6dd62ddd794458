/*
 * Shows which group members have read a message and which have not, from a GroupMembersReadInfo
 * passed in the "data" extra. One fragment per list is placed in a ViewPager that is linked to a
 * TabLayout. Each tab label carries the size of its list.
 */
package com.xh.arespunc.chat.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.xh.arespunc.R
import com.xh.arespunc.chat.beans.GroupMembersReadInfo
import com.xh.arespunc.ui.global.CompactMvpActivity
import kotlinx.android.synthetic.main.activity_members_message_read_status.*

/**
 * 消息已读未读详情状态
 */
class GroupMembersMsgReadActivity : CompactMvpActivity() {

    override fun initView() {
        super.initView()
        val data = intent.getSerializableExtra("data") as GroupMembersReadInfo


        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(GroupMembersMsgReadFragment.newInstance(GroupMembersMsgReadFragment.TYPE_READ, data))
        fragments.add(GroupMembersMsgReadFragment.newInstance(GroupMembersMsgReadFragment.TYPE_UNREAD, data))

        // setupWithViewPager rebuilds the tabs from the pager adapter's page titles, so
        // getPageTitle has to produce the same labels as these tabs.
        tabLayout.addTab(tabLayout.newTab().setText("已读(${data.readList.size})"))
        tabLayout.addTab(tabLayout.newTab().setText("未读(${data.unreadList.size})"))
        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                // Position 1 is the unread page, matching the order the fragments were added.
                // Every other position gets the read label.
                return if (position==1){
                    "未读(${data.unreadList.size})"
                }else{
                    "已读(${data.readList.size})"
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_members_message_read_status
    }
}
