/*
 * Builds a settings screen of permission entries, each of which opens another screen when tapped.
 * The view model is created in initView, and the note entry uses it to start a background fetch on
 * the same click that opens its screen. A permission check on "OA" decides whether the answer
 * entry is visible. The presenter and the view interface add nothing to their base types and exist
 * only to fill BaseActivity's type parameters.
 */
package com.xh.arespunc.ui.views.mine.ui.chatpermission.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.xh.arespunc.R
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.arespunc.ui.views.mine.NotePermissionActivity
import com.xh.arespunc.ui.views.mine.ui.OAPermissionActivity
import com.xh.arespunc.ui.views.mine.ui.chatpermission.model.ChatPermissionViewModel
import com.xh.arespunc.ui.views.mine.ui.unreadpermission.activity.UnreadPermissionActivity
import com.xh.common.base.BaseActivity
import com.xh.xhcore.common.base.XhBasePresenter
import kotlinx.android.synthetic.main.activity_chat_permission.*

class ChatPermissionActivity : BaseActivity<ChatPermissionActivity.IChatView, ChatPermissionActivity.DefaultPresenter>() {
    private var viewModel: ChatPermissionViewModel? = null

    override fun initView() {
        super.initView()
        // The view model is scoped to this activity and stays null until initView runs, which is
        // why the click listener reaches it through a safe call.
        viewModel = ViewModelProviders.of(this).get(ChatPermissionViewModel::class.java)
        mine_note_permission.setOnClickListener {
            startActivity(Intent(this, NotePermissionActivity::class.java))
            // startActivity only queues the launch and returns, so the fetch starts on the same
            // click, before the new screen appears.
            viewModel?.getNotePermissionFromNet()
        }
        // When PermissionUtil reports no "OA" permission, the answer entry is hidden; its listener
        // is still attached below but cannot be tapped while the view is gone.
        val hasOAPanel = PermissionUtil.isHasPermission("OA")
        //是非没有答案本权限
        if (!hasOAPanel) {
            mine_answer_permission.visibility = View.GONE
        }
        mine_answer_permission.setOnClickListener {
            startActivity(Intent(this@ChatPermissionActivity, OAPermissionActivity::class.java))
        }
        mine_ydwd_permission.setOnClickListener {
            startActivity(Intent(this@ChatPermissionActivity, UnreadPermissionActivity::class.java))
        }
    }


    override fun initPresenter(): DefaultPresenter = DefaultPresenter()

    // Has no members of its own and only binds XhBasePresenter to IChatView.
    class DefaultPresenter : XhBasePresenter<IChatView>()

    override fun getLayoutResId(): Int {
        return R.layout.activity_chat_permission
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_ffffff_1
    }

    interface IChatView {
    }

}
