/*
 * Displays session groups in a RecyclerView through a MultiTypeAdapter, with one binder per row
 * class: SessionGroup rows, String rows and SessionGroupTitleBean header rows. initView creates
 * the view model, adapter and binders, then starts observing, and only then requests data, so the
 * binders exist before the first list arrives. Each observed list is set on the adapter and also
 * kept in dataList, which header clicks edit to expand or collapse groups. EventBus is registered
 * in onCreate and unregistered in onDestroy, and a DataChangeEvent in between asks the view model
 * to update the list.
 */
package com.xh.arespunc.contact.group

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.drakeet.multitype.MultiTypeAdapter
import com.xh.arespunc.R
import com.xh.arespunc.contact.group.bean.SessionGroupTitleBean
import com.xh.arespunc.contact.group.db.SessionGroup
import com.xh.arespunc.contact.group.db.SessionGroupHelper
import com.xh.arespunc.contact.group.itembinder.SessionGroupEmptyItemViewBinder
import com.xh.arespunc.contact.group.itembinder.SessionGroupItemViewBinder
import com.xh.arespunc.contact.group.itembinder.SessionGroupTitleItemViewBinder
import com.xh.arespunc.contact.group.repository.SessionGroupRepository
import com.xh.arespunc.contact.group.viewmodel.GroupListViewModel
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.manager.RoleManager
import kotlinx.android.synthetic.main.activity_group_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GroupListActivity : CompactMvpActivity() {
    private lateinit var groupViewModel: GroupListViewModel
    /**
     * Null until the first list is observed, so header clicks before then change no rows.
     */
    private var dataList:MutableList<Any>? = null

    private lateinit var adapter:MultiTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_group_list
    }

    override fun initView() {
        super.initView()
        groupViewModel = ViewModelProviders.of(this).get(GroupListViewModel::class.java)
        this.adapter = MultiTypeAdapter()
        rv_session_group.layoutManager = LinearLayoutManager(this)
        rv_session_group.adapter = adapter
        val itemAnimate = rv_session_group.itemAnimator
        if (itemAnimate is SimpleItemAnimator) {
            // Turning off change animations stops changed rows from cross-fading.
            itemAnimate.supportsChangeAnimations = false
        }
        val itemViewBinder = SessionGroupItemViewBinder(object : SessionGroupItemViewBinder.OnItemClickListener{
            override fun onItemClick(position: Int, data: SessionGroup, itemView: View) {
                // Tapping a group row opens its chat through SessionGroupHelper.
                SessionGroupHelper.sInstance.launchChatDetail(this@GroupListActivity,data)
            }

        },RoleManager.isTeacher())
        adapter.register(SessionGroup::class.java,itemViewBinder)
        adapter.register(String::class.java,SessionGroupEmptyItemViewBinder())
        adapter.register(SessionGroupTitleBean::class.java,SessionGroupTitleItemViewBinder(object : SessionGroupTitleItemViewBinder.ExpandClick{
            override fun expandClick(position: Int, itemView: View, data: SessionGroupTitleBean) {
                // The flag flips even when the header has no list, but only a non-null list edits
                // dataList and refreshes the adapter.
                data.isExpand = !data.isExpand
                data.list?.let {
                    if (data.isExpand) {
                        // Children go right after the header: a header at position 2 with three
                        // groups fills positions 3 to 5.
                        dataList?.addAll(position+1,it)
                    } else {
                        // Collapsing removes every element equal to one of the header's groups,
                        // wherever it sits in dataList.
                        dataList?.removeAll(it)
                    }
                    adapter.notifyDataSetChanged()
                }
            }

        }))

        initObserver()

        //request data
        groupViewModel.requestGroupListData()
    }

    private fun initObserver() {
        groupViewModel.dataList.observe(this, Observer {
            // The observed list is kept here as well as on the adapter, so header clicks can
            // insert and remove rows in it.
            this.dataList = it as MutableList<Any>
            adapter.items = it
            adapter.notifyDataSetChanged()
        })

        groupViewModel.showProcess.observe(this, Observer {
            if (it!!) {
                showProgressDialog("加载中")
            } else {
                hideProgressDialog()
            }
        })
    }

    /**
     * EventBus calls this only while the activity is registered, between onCreate and onDestroy.
     */
    @Subscribe
    fun handleRefresh(event: SessionGroupRepository.DataChangeEvent) {
        groupViewModel.updateList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
