/*
 * Shows the search entry screen for one chat session and forwards the user to a specific kind of
 * search. launch puts the session id and type into the intent extras. initView reads the type to
 * decide whether the group-member option is visible, then wires the click handlers. Every handler
 * copies the incoming extras into the next intent, so each search screen gets the same session id
 * and type. The picture/video and note searches share one result screen and are told apart by an
 * added SEARCH_TYPE of "IMG" or "NOTE".
 */
package com.xh.arespunc.chat.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.base.BaseVM
import com.xh.common.base.BaseVmActivity

class SearchChatMsgActivity : BaseVmActivity<BaseVM>() {
    val tvPicVideo by lazy {
        findViewById<TextView>(R.id.tv_pic_video)
    }

    val tvFile by lazy {
        findViewById<TextView>(R.id.tv_file)
    }

    val tvNote by lazy {
        findViewById<TextView>(R.id.tv_note)
    }

    val tvGroupMember by lazy {
        findViewById<TextView>(R.id.tv_group_member)
    }

    val vGroupMemberSplit by lazy {
        findViewById<View>(R.id.v_group_member_split)
    }

    val tvDate by lazy {
        findViewById<TextView>(R.id.tv_date_search)
    }

    override fun getLayoutResId(): Int = R.layout.activity_search_chat_msg

    override fun getStatusBarColor() = R.color.color_f5f5f5

    override fun initView() {
        super.initView()
        // Only the exact value "GROUP" counts as a group chat; a missing extra gives null, so the
        // member search and its divider are hidden.
        val groupChat = intent.getStringExtra(SESSION_TYPE) == "GROUP"
        tvGroupMember.visibility = if (groupChat) View.VISIBLE else View.GONE
        vGroupMemberSplit.visibility = if (groupChat) View.VISIBLE else View.GONE
        setListener()
    }

    private fun setListener() {
        tvPicVideo.onClick {
            val nextIntent = Intent(this@SearchChatMsgActivity,SearchPicVideoNoteResultActivity::class.java)
            // The `!!` throws if the activity was started without extras; launch always adds two,
            // so starts through launch have a bundle.
            val bundle =this@SearchChatMsgActivity.intent.extras!!
            bundle.putString("SEARCH_TYPE", "IMG")
            nextIntent.putExtras(bundle)
            startActivity(nextIntent)
        }
        tvNote.onClick {
            val nextIntent = Intent(this@SearchChatMsgActivity,SearchPicVideoNoteResultActivity::class.java)
            val bundle =this@SearchChatMsgActivity.intent.extras!!
            bundle.putString("SEARCH_TYPE", "NOTE")
            nextIntent.putExtras(bundle)
            startActivity(nextIntent)
        }
        // File, date and member searches forward the extras unchanged, with no SEARCH_TYPE added.
        tvFile.onClick {
            val nextIntent = Intent(this@SearchChatMsgActivity,SearchFileResultActivity::class.java)
            val bundle =this@SearchChatMsgActivity.intent.extras!!
            nextIntent.putExtras(bundle)
            startActivity(nextIntent)
        }

        tvDate.onClick {
            val nextIntent = Intent(this@SearchChatMsgActivity, SearchDateActivity::class.java)
            val bundle =this@SearchChatMsgActivity.intent.extras!!
            nextIntent.putExtras(bundle)
            startActivity(nextIntent)
        }
        tvGroupMember.onClick {
            val nextIntent = Intent(this@SearchChatMsgActivity, SearchGroupMemberResultActivity::class.java)
            val bundle =this@SearchChatMsgActivity.intent.extras!!
            nextIntent.putExtras(bundle)
            startActivity(nextIntent)
        }
    }

    companion object {
        const val SESSION_ID = "session_id"
        const val SESSION_TYPE = "SESSION_TYPE"

        /**
         * sessionId may be null and is stored as is, but SearchDateActivity later reads it with
         * `!!`, so the date search needs a real id.
         */
        fun launch(context: Context, sessionId: String?, sessionType: String) {
            val intent = Intent(context, SearchChatMsgActivity::class.java).apply {
                putExtra(SESSION_ID, sessionId)
                putExtra(SESSION_TYPE, sessionType)
            }
            context.startActivity(intent)
        }
    }
}
