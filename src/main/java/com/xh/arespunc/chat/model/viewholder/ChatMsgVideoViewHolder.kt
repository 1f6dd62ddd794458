/*
 * Binds a video chat row's views at construction and builds its pop-up action menu from the user's
 * role, message ownership, message age and login mode. The view fields stay null until the
 * generated view binder assigns them, and because every lookup is optional, any field can remain
 * null when the layout lacks that ID. Subclasses override the contact-info flag to switch between
 * own and other-party rows.
 */
package com.xh.arespunc.chat.model.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.xh.arespunc.R
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.db.ChatMsg
import com.xh.common.util.TimeUtil
import com.xh.common.util.ToastUtil
import com.xh.common.widget.ProcessView
import com.xh.common.widget.popmenu.MenuItem
import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser
import java.util.ArrayList
import java.util.Date

// Views are filled in by ChatMsgVideoViewHolder$$ViewBinder
open class ChatMsgVideoViewHolder(itemView: View) :
    BaseMsgViewHolder<ChatMsg>(itemView) {
    @JvmField
    var ivThumbnail: ImageView? = null

    @JvmField
    var contactHeadPortrait: ImageView? = null

    @JvmField
    var viewContent: View? = null

    @JvmField
    var llmsgrevoke: FrameLayout? = null

    @JvmField
    var msgFailedImage: ImageView? = null

    @JvmField
    var progressBar: ProcessView? = null

    @JvmField
    var relMain: RelativeLayout? = null

    @JvmField
    var tvshowRevokeInfo: TextView? = null

    init {
        // Fills the view fields from itemView through the matching generated view binder, so they
        // are available to every method called after construction.
        ButterKnife.bind(this, itemView)
    }

    protected override fun hasContactInfo(): Boolean {
        return false
    }

    protected override fun hasMsgReadStatus(): Boolean {
        return true
    }

    /**
     * With a null message, this shows a toast and returns without building a menu. For a teacher,
     * an own message gets revoke when TimeUtil.compareTimeSecond on its creation time is below
     * REVOKE_TIME, or under dynamic-code login. Forward, delete, multi-select and
     * add-to-group-files are always added for a teacher. A non-teacher gets revoke only for an own
     * message under dynamic-code login.
     */
    override fun initMenu(
        position: Int,
        chatMsg: ChatMsg?
    ) {
        if (chatMsg == null) {
            ToastUtil.showToastMessage("请传入消息对象")
            return
        }
        val menuItemList: MutableList<MenuItem> = ArrayList()
        val isMe = chatMsg.fromId == UserInfo.getUserId()
        // The stored user is asserted non-null with !!, so a missing user throws
        // NullPointerException before any menu is built.
        val user: CPVDUser =
            CPVDUserData.getUser(XhBaseApplication.mContext)!!
        val dynamicCodeLogin: Boolean = user.isDynamicCodeLogin()
        if (UserInfo.isTeacher()) { // 老师
            if (TimeUtil.compareTimeSecond(
                    Date(
                        chatMsg.createdTime
                    )
                ) < REVOKE_TIME || dynamicCodeLogin) {
                if (isMe) {
                    menuItemList.add(
                        MenuItem(
                            "撤回", R.drawable.ic_chat_msg_pop_revoke
                        )
                    )
                }
            }
            menuItemList.add(
                MenuItem(
                    "转发", R.drawable.ic_chat_msg_pop_forward
                )
            )
            menuItemList.add(
                MenuItem(
                    "删除", R.drawable.ic_chat_msg_pop_delete
                )
            )
            menuItemList.add(
                MenuItem(
                    "多选", R.drawable.ic_chat_msg_pop_multi_choice
                )
            )
            menuItemList.add(
                MenuItem(
                    "添加群文件", R.drawable.pop_choice_add
                )
            )
        } else { // 非老师
            if (isMe && dynamicCodeLogin) {
                menuItemList.add(
                    MenuItem(
                        "撤回", R.drawable.ic_chat_msg_pop_revoke
                    )
                )
            }
        }

        // Collect is gated by RoleManager rather than the UserInfo check above and is appended
        // last, so it ends up after the role-specific items, or alone for a non-teacher who has no
        // revoke entry.
        if (RoleManager.isTeacher()) {
            menuItemList.add(MenuItem("收藏", R.drawable.pop_collect_btn))
        }
        // viewContent anchors the pop-up and is asserted non-null, so a layout without
        // view_content throws here.
        createMenuPopupViewAndShow(menuItemList, viewContent!!)
    }
}
