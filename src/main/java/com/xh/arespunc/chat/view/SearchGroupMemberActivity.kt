/*
 * Searches the members of one session while the user types. initView wires the cancel button, the
 * Enter key and a text watcher on the search field, attaches the adapter, then asks the view model
 * to load members for the sessionId extra. Both the first load and every later search come back
 * through members and replace the adapter's data.
 */
package com.xh.arespunc.chat.view

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.abtract.AbstractTextChangeListener
import com.xh.arespunc.chat.adapter.GroupMembersAdapter
import com.xh.arespunc.chat.viewmodel.SearchGroupMemberViewModel
import com.xh.common.base.BaseVmActivity
import com.xh.common.util.StringUtils
import com.xh.common.util.ViewUtils
import com.xh.common.widget.ClearEditText
import com.xh.common.widget.ObserveScrollStateRecyclerView

class SearchGroupMemberActivity : BaseVmActivity<SearchGroupMemberViewModel>(),
    View.OnKeyListener {
    val adapter = GroupMembersAdapter()
    override fun initView() {
        super.initView()
        findViewById<TextView?>(R.id.tv_cancel)?.setOnClickListener { v: View? ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The search text is read only when the runnable fires, so a delayed run always uses the
        // latest text in the field.
        val keyWordSearchRunnable = Runnable {
            if (findViewById<ClearEditText>(R.id.search_et) != null && findViewById<ClearEditText>(R.id.search_et).text != null) {
                search()
            }
        }
        findViewById<ClearEditText?>(R.id.search_et)?.setOnKeyListener(this)
        findViewById<ClearEditText>(R.id.search_et).addTextChangedListener(object : AbstractTextChangeListener() {
            override fun afterChange(s: String) {
                // The field has no handler while it is detached from a window, and such a change
                // is ignored.
                if (findViewById<ClearEditText>(R.id.search_et).handler == null) {
                    return
                }
                // Each change cancels the pending search and posts a new one 100 ms later. A burst
                // of keystrokes less than 100 ms apart therefore runs a single search with the
                // final text.
                findViewById<ClearEditText>(R.id.search_et).handler.removeCallbacks(
                    keyWordSearchRunnable
                )
                findViewById<ClearEditText>(R.id.search_et).handler.postDelayed(keyWordSearchRunnable, 100)
            }
        })
        StringUtils.setEmojiFilter(findViewById<ClearEditText>(R.id.search_et))
        initAdapter()
        // The session id is read under the key "sessionId". getMembers_2 loads from it, and the
        // observer below receives the list.
        mViewModel?.sessionId = intent.getStringExtra("sessionId")
        mViewModel?.getMembers_2()
        mViewModel?.members?.observe(this) { sessionContactRelations ->
            if (adapter != null) {
                adapter.setNewData(sessionContactRelations)
            }
        }
    }

    private fun initAdapter() {
        findViewById<ObserveScrollStateRecyclerView?>(R.id.recycler_search)?.setLayoutManager(LinearLayoutManager(this))
        findViewById<ObserveScrollStateRecyclerView?>(R.id.recycler_search)?.setAdapter(adapter)
    }

    private fun search() {
        mViewModel?.search(findViewById<ClearEditText?>(R.id.search_et)?.text.toString())
    }

    /**
     * Enter is checked without looking at the key action, so both its key-down and key-up events
     * run search. Returning false leaves the event to the field's own handling.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            ViewUtils.hideIme(v as EditText)
            search()
        }
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_group_member_search
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_EEEEEE_1
    }
}
