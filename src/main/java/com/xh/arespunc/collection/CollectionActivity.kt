/*
 * Shows the user's collected items as a paged list filtered by type, with pull-to-refresh,
 * load-more paging, a search entry and deletion. Each radio button maps to a type number from 0 to
 * 4, which goes to the view model's refreshData with page 0, and the adapter's load-more footer
 * calls loadMore. Results come back through the view model's LiveData. successList fills or
 * extends the adapter, errorData stops the spinner and shows a toast, and deleteSuccess removes
 * the matching row. A delete starts from a DELETE_COLLECTION message event, not from a view on
 * this screen.
 */
package com.xh.arespunc.collection

import android.content.Intent
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaeger.recyclerviewdivider.RecyclerViewDivider
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.collection.adapter.CollectionAdapter
import com.xh.arespunc.collection.bean.CollectContent
import com.xh.arespunc.collection.viewmodel.CollectionViewModel
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.adapter.module.BaseLoadMoreModule
import com.xh.common.base.BaseVmActivity
import com.xh.common.util.ToastUtil

/**
 * 收藏列表界面
 */
class CollectionActivity : BaseVmActivity<CollectionViewModel>() {

    val radioGroup by lazy { findViewById<RadioGroup>(R.id.radio_group) }
    val rbAll by lazy { findViewById<RadioButton>(R.id.rb_all) }
    val rbText by lazy { findViewById<RadioButton>(R.id.rb_text) }
    val rbVoice by lazy { findViewById<RadioButton>(R.id.rb_voice) }
    val rbImg by lazy { findViewById<RadioButton>(R.id.rb_img) }
    val rbNote by lazy { findViewById<RadioButton>(R.id.rb_note) }
    val swipeRefreshLayout by lazy { findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout) }
    val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    /**
     * One adapter instance is shared by the list, the load-more callbacks and the delete handler,
     * so all of them see the same data.
     */
    val collectionAdapter by lazy { CollectionAdapter() }
    val search by lazy { findViewById<RelativeLayout>(R.id.rl_search) }

    override fun getLayoutResId(): Int = R.layout.activity_collection

    override fun getStatusBarColor(): Int = R.color.color_EEEEEE_2

    override fun initView() {
        super.initView()
        recyclerView.apply {
            adapter = collectionAdapter
            // The divider is transparent, so it only adds a 24-unit gap between cards and 24-unit
            // side margins.
            addItemDecoration(
                RecyclerViewDivider.Builder(this@CollectionActivity)
                    .setStyle(3)
                    .setColorRes(R.color.transparent)
                    .setSize(24f)
                    .setMarginLeft(24f)
                    .setMarginRight(24f).build()
            )
        }
        // Listeners and observers are set before initData so that the first result, and any change
        // callback fired by check, are both handled.
        setListener()
        initData()
    }

    private fun initData() {
        mViewModel.refreshData(0)
        // If the layout does not already check rb_all, this fires the listener above, which asks
        // for type 0 page 0 again.
        radioGroup.check(R.id.rb_all)
    }

    private fun setListener() {
        with(mViewModel) {
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    // The first argument is the type filter and the second is the page: 0 is all,
                    // 1 text, 2 voice, 3 image and 4 note.
                    R.id.rb_all -> refreshData(0, 0)
                    R.id.rb_text -> refreshData(1, 0)
                    R.id.rb_voice -> refreshData(2, 0)
                    R.id.rb_img -> refreshData(3, 0)
                    R.id.rb_note -> refreshData(4, 0)
                }
                // Reports the selection to the Sensors Data tracker by hand after the new request
                // has been sent.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            }
            search.onClick {
                startActivity(Intent(this@CollectionActivity, CollectionSearchActivity::class.java))
            }
        }
        with(collectionAdapter) {
            loadMoreModule.setOnLoadMoreListener {
                mViewModel.loadMore()
            }
        }
        // Pull-to-refresh keeps the currently selected type
        swipeRefreshLayout.setOnRefreshListener {
            mViewModel.refreshData(requestPage = 0)
        }
        with(mViewModel) {
            successList.observe(this@CollectionActivity) {
                swipeRefreshLayout.isRefreshing = false
                with(collectionAdapter) {
                    // isFirstPage is read when the result arrives, so it reflects the page of the
                    // latest request in the view model.
                    if (mViewModel.isFirstPage()) {
                        setList(it)
                    } else {
                        addData(it)
                        loadMoreModule.loadMoreComplete()
                    }
                    // Paging stops once the adapter holds totalElement rows. For example, with 25
                    // items in pages of 10, the third page brings data.size to 25, so the footer
                    // ends and no further loadMore is called.
                    if (data.size >= totalElement) {
                        loadMoreModule.loadMoreEnd()
                    } else {
                        loadMoreModule.loadMoreComplete()
                    }
                }
            }
            errorData.observe(this@CollectionActivity) {
                swipeRefreshLayout.isRefreshing = false
                // A failed page puts the footer back to complete without rebinding it, so the
                // page is asked for again once the user scrolls to the end again (rebinding it
                // now would ask again at once, over and over while the network is down).
                if (collectionAdapter.loadMoreModule.status == BaseLoadMoreModule.LOADING) {
                    collectionAdapter.loadMoreModule.reset()
                }
                ToastUtil.showToastMessage(it)
            }
            // id arrives as a String, so each row's numeric id is turned into text before it is
            // compared.
            deleteSuccess.observe(this@CollectionActivity) { id ->
                var data: CollectContent? = null
                // The whole list is scanned and the last row with a matching id is kept. If
                // nothing matches, nothing is removed.
                collectionAdapter.data.forEach {
                    if (it.id.toString() == id) {
                        data = it
                    }
                }
                data?.let { collectionAdapter.remove(it) }
            }
        }
    }

    override fun onMsgEvent(action: String?, any: Any?) {
        super.onMsgEvent(action, any)
        when (action) {
            DELETE_COLLECTION -> {
                // The payload is turned into a string by a template, so a null payload is sent as
                // the text "null".
                mViewModel.deleteColection("$any")
            }
        }
    }

    companion object {
        /**
         * Action key that the sender of the message event must use to ask this screen to delete an
         * item.
         */
        val DELETE_COLLECTION = "DELETE_COLLECTION"
    }
}
