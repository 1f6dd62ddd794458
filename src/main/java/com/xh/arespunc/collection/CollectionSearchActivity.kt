/*
 * Searches the user's collection by keyword and shows the results with the same card adapter as
 * the main collection list. The shared search screen drives the flow: search reads the input, the
 * presenter runs the query, and showData puts the results into recSearch. createSearchAdapter
 * returns null and otherAdapter supplies a CollectionAdapter, so the adapter getter casts
 * recSearch's adapter to that type.
 */
package com.xh.arespunc.collection

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaeger.recyclerviewdivider.RecyclerViewDivider
import com.xh.arespunc.R
import com.xh.arespunc.collection.adapter.CollectionAdapter
import com.xh.arespunc.collection.adapter.CollectionSearchAdapter
import com.xh.arespunc.collection.bean.CollectContent
import com.xh.arespunc.collection.presenter.CollectionSearchPresenter
import com.xh.arespunc.search.view.ISearchBaseView
import com.xh.arespunc.search.view.SearchBaseActivity

/**
 * 收藏 搜索界面
 */
class CollectionSearchActivity :
    SearchBaseActivity<ISearchBaseView, CollectionSearchPresenter>() {

    override fun initPresenter(): CollectionSearchPresenter = CollectionSearchPresenter()

    /**
     * The results are cast without a check to a list of CollectContent, so the presenter must send
     * only that type.
     */
    override fun showData(data: MutableList<Any?>?) {
        recSearch.visibility = View.VISIBLE
        noData.visibility = View.GONE
        adapter.setList(data as List<CollectContent>)
        adapter.notifyDataSetChanged()
    }

    override fun createSearchAdapter(): CollectionSearchAdapter? = null

    /**
     * This getter casts on every access. It throws if recSearch does not hold a CollectionAdapter.
     */
    val adapter: CollectionAdapter
        get() = recSearch.adapter as CollectionAdapter

    override fun otherAdapter(): RecyclerView.Adapter<*> {
        return CollectionAdapter()
    }

    override fun initView() {
        super.initView()
        recSearch.addItemDecoration(
            RecyclerViewDivider.Builder(this)
                .setStyle(1)
                .setColorRes(R.color.transparent)
                .setSize(24f)
                .setMarginLeft(24f)
                .setMarginRight(24f).build()
        )
        // Turns off isSwipe on the adapter for search results.
        adapter.isSwipe = false
    }

    override fun search() {
        if (TextUtils.isEmpty(etSearch.text)) {
            return
        }
        // Trims every character at or below a space, such as control characters. For example, "
        // abc\n" becomes "abc", and an input of only blanks returns before any request is made.
        val keyword = etSearch.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        presenter.searchCollection(keyword)
    }
}
