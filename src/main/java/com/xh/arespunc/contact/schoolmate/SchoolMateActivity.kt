/*
 * Shows a paged schoolmate list fed by SchoolMateViewModel. The first page is requested at setup,
 * and each scroll to the bottom asks for more. Each response is appended to one item list shared
 * with the adapter. That list ends with an Int loading sentinel until the last page arrives, then
 * with an EndItem. Errors show a no-data message only while nothing has loaded.
 */
package com.xh.arespunc.contact.schoolmate

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.xh.arespunc.R
import com.xh.arespunc.contact.schoolmate.bean.Content
import com.xh.arespunc.contact.schoolmate.bean.EndItem
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.global.parseState
import kotlinx.android.synthetic.main.activity_school_mate_list.*

class SchoolMateActivity : CompactMvpActivity() {
    private lateinit var schoolMateViewModel: SchoolMateViewModel
    private val adapter = MultiTypeAdapter()
    // This is the same list object the adapter reads from. The observer mutates it in place and
    // then calls notifyDataSetChanged.
    private var adapterItems: MutableList<Any> = mutableListOf()
    // Sentinel item kept at the end of the list while more pages can be loaded
    private val loadingItem = -1

    override fun getLayoutResId(): Int {
        return R.layout.activity_school_mate_list
    }

    override fun initView() {
        super.initView()
        schoolMateViewModel = ViewModelProviders.of(this).get(SchoolMateViewModel::class.java)
        rv_school_mate.adapter = adapter
        rv_school_mate.layoutManager = LinearLayoutManager(this)
        rv_school_mate.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(1) is false once the bottom edge is reached, so the next
                // page is requested at that point.
                if (!rv_school_mate.canScrollVertically(1)) {
                    schoolMateViewModel.loadMore()
                }
            }
        })

        adapter.items = adapterItems
        adapter.register(Content::class.java, SchoolMateItemViewBinder())
        adapter.register(EndItem::class.java, SchoolMateEndViewBinder())
        // The sentinel is stored boxed inside a List<Any>, so the binder must be registered for
        // java.lang.Integer rather than primitive int.
        adapter.register(Int::class.javaObjectType, SchoolMateLoadingViewBinder())
        initObserver()
        schoolMateViewModel.loadFirstPage()
    }

    private fun initObserver() {
        schoolMateViewModel.searchResponse.observe(this, Observer {
            parseState(it, {
                // Example: [a, b, -1] plus a non-last page [c, d] becomes [a, b, c, d, -1]. If
                // that page is the last one, it becomes [a, b, c, d, EndItem(total)].
                if (adapterItems.lastOrNull() == loadingItem) {
                    adapterItems.removeAt(adapterItems.lastIndex)
                }
                adapterItems.addAll(it.content)
                if (it.last)
                    adapterItems.add(EndItem(it.totalElements))
                else
                    adapterItems.add(loadingItem)
                adapter.notifyDataSetChanged()
            }, {
                // An error after data has loaded leaves the list unchanged.
                if (adapterItems.isEmpty()) {
                    rv_school_mate.visibility = View.GONE
                    txt_no_data.visibility = View.VISIBLE
                    if (it.errCode == 4001) txt_no_data.text = it.errorMsg
                    else txt_no_data.text = "暂无相关内容"
                }
            })
        })

        schoolMateViewModel.showProcess.observe(this, Observer {
            if (it) {
                showProgressDialog("加载中")
            } else {
                hideProgressDialog()
            }
        })
    }
}
