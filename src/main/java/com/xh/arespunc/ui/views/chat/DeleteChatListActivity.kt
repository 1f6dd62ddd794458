/*
 * Hosts DeleteChatListFragment inside R.id.container, using the delete_chat_list_activity layout.
 */
package com.xh.arespunc.ui.views.chat

import com.xh.arespunc.R
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.views.chat.deletechatlist.DeleteChatListFragment

class DeleteChatListActivity : CompactMvpActivity() {

    companion object {
        const val DELETE_CHAT_LIST_ACTION = "DELETE_CHAT_LIST"
    }

    override fun initView() {
        super.initView()
        // The fragment is only added when mBundle is null, and commitNow attaches it synchronously
        // within initView.
        if (mBundle == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, DeleteChatListFragment.newInstance())
                .commitNow()
        }
    }

    override fun getLayoutResId(): Int = R.layout.delete_chat_list_activity

}
