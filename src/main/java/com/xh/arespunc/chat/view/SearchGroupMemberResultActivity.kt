/*
 * Searches group members and opens one member's message history. initView attaches the adapter,
 * sets up debounced search on the field, observes members and then passes the launching intent to
 * the view model's initData. Search text goes to the view model's search, and its results replace
 * the list through members. A tap forwards this screen's extras, plus the tapped member's contact
 * id, to GroupMemberMsgHistoryActivity.
 */
package com.xh.arespunc.chat.view

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xh.arespunc.R
import com.xh.arespunc.abtract.AbstractTextChangeListener
import com.xh.arespunc.chat.adapter.SearchGroupMemberAdapter
import com.xh.arespunc.chat.viewmodel.SearchGroupMemberResultViewModel
import com.xh.common.base.BaseVmActivity
import com.xh.common.db.SessionContactRelation
import com.xh.common.util.StringUtils
import com.xh.common.util.ViewUtils
import com.xh.common.widget.ClearEditText

class SearchGroupMemberResultActivity : BaseVmActivity<SearchGroupMemberResultViewModel>(),
    View.OnKeyListener {
    val rv by lazy{
        findViewById<RecyclerView>(R.id.rv)
    }
    val etSearch by lazy {
        findViewById<ClearEditText>(R.id.et_search)
    }
    val adapter = SearchGroupMemberAdapter()
    override fun initView() {
        super.initView()
        initAdapter()
        initSearch()
        mViewModel.members.observe(this) { sessionContactRelations ->
            if (adapter != null) {
                adapter.setNewData(sessionContactRelations)
            }
        }
        // initData receives the launching intent after the members observer is registered.
        mViewModel.initData(intent)
    }

    private fun initAdapter() {
        rv?.setLayoutManager(LinearLayoutManager(this))
        rv?.setAdapter(adapter)
        adapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { a: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val intent1 = Intent(this, GroupMemberMsgHistoryActivity::class.java)
            // fromId goes into this activity's own intent, not intent1. The next line copies all
            // of that intent's extras into intent1, which is how fromId and this screen's launch
            // extras reach the history screen. After this put, extras is non-null, so !! holds.
            intent.putExtra("fromId", (adapter.data.get(position) as SessionContactRelation?)?.contactId)
            intent1.putExtras(intent.extras!!)
            startActivity(intent1)
        })
    }

    private fun initSearch() {
        etSearch.setOnKeyListener(this)
        // The runnable reads etSearch only when it fires, so it searches with whatever text the
        // field holds at that moment.
        val keyWordSearchRunnable = Runnable {
            if (etSearch != null && etSearch.text != null) {
                search()
            }
        }
        etSearch.addTextChangedListener(object : AbstractTextChangeListener() {
            override fun afterChange(s: String) {
                if (etSearch.handler == null) {
                    return
                }
                // Dropping the pending run before posting a new one keeps a single search queued.
                // Typing several characters within 100 ms of each other therefore searches once,
                // with the last text.
                etSearch.handler.removeCallbacks(keyWordSearchRunnable)
                etSearch.handler.postDelayed(keyWordSearchRunnable, 100)
            }
        })
        // Clearing the field also closes the keyboard and takes focus away from it.
        etSearch.setClearListener {
            ViewUtils.hideIme(etSearch)
            etSearch?.clearFocus()
        }
        StringUtils.setEmojiFilter(etSearch)
    }

    private fun search() {
        mViewModel?.search(etSearch?.text.toString())
    }

    /**
     * Enter is matched on every key action, so key-down and key-up each run search. Returning
     * false lets the field process the key as usual.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            ViewUtils.hideIme(v as EditText)
            search()
        }
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_search_group_member
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_f5f5f5
    }
}
