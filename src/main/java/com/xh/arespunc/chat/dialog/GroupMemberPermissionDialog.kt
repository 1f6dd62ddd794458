/*
 * Shows one group member's contact card in a dialog and lets the viewer switch three per-member
 * group restrictions on or off. initView reads the user and group ids from the fragment arguments
 * and asks the view model for the member's current permissions. It fills the header from a local
 * contact lookup and then wires the listeners. When permissions arrive, the observer reveals the
 * toggle rows and sets them; the checkbox listeners send only user-made changes to
 * GroupMemberShieldRepository. The send and information actions open other screens and then
 * dismiss the dialog.
 */
package com.xh.arespunc.chat.dialog

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.arespunc.R
import com.xh.arespunc.chat.beans.ChatMsgContactInfoBean
import com.xh.arespunc.chat.helper.SessionControlHelper
import com.xh.arespunc.chat.view.ChatDetailActivity
import com.xh.arespunc.chat.view.ChatEditSingleActivity
import com.xh.arespunc.chat.viewmodel.GroupPersonPermissionViewModel
import com.xh.arespunc.entity.ServerContactGroupRelationHelper
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.arespunc.ui.views.shield.data.GroupMemberShieldRepository
import com.xh.common.base.BaseDialogFragment
import com.xh.common.constants.UserInfo
import com.xh.common.util.ContextMessage
import com.xh.common.widget.WidthDensityImageView
import com.xh.common.widget.WidthDensityTextView
import com.xh.xhcore.common.util.DensityUtil

/**
 * 群成员状态控制的dialog
 */
class GroupMemberPermissionDialog :
    BaseDialogFragment<GroupPersonPermissionViewModel>() {
    /**
     * Each view lookup is lazy and asserts contentView is non-null, so none may be read before the
     * base class has inflated getLayout().
     */
    val tvHead by lazy {
        contentView!!.findViewById<WidthDensityImageView>(R.id.tv_head)
    }
    val tvName by lazy {
        contentView!!.findViewById<WidthDensityTextView>(R.id.tv_name)
    }
    val tvGroupInfo by lazy {
        contentView!!.findViewById<WidthDensityTextView>(R.id.tv_group_info)
    }
    val tvSend by lazy {
        contentView!!.findViewById<TextView>(R.id.tv_send)
    }
    val clInformation by lazy {
        contentView!!.findViewById<ConstraintLayout>(R.id.cl_information)
    }

    val cbNote by lazy {
        contentView!!.findViewById<CheckBox>(R.id.cb_note)
    }
    val cbPhoto by lazy {
        contentView!!.findViewById<CheckBox>(R.id.cb_photo)
    }
    val cbSilence by lazy {
        contentView!!.findViewById<CheckBox>(R.id.cb_silence)
    }
    val flNote by lazy {
        contentView!!.findViewById<FrameLayout>(R.id.fl_note)
    }
    val flPhoto by lazy {
        contentView!!.findViewById<FrameLayout>(R.id.fl_photo)
    }
    val flSilence by lazy {
        contentView!!.findViewById<FrameLayout>(R.id.fl_silence)
    }
    /**
     * Both ids come from the arguments under the companion keys and are null when a key is
     * missing.
     */
    val userId by lazy {
        arguments?.getString(USER_ID)
    }
    val groupId by lazy {
        arguments?.getString(GROUP_ID)
    }
    private val serverContactGroupRelationHelper = ServerContactGroupRelationHelper()
    private var contactInfoByContactId: ChatMsgContactInfoBean? = null
    override fun initView(view: View) {
        userId?.let { userIdLet ->
            mViewModel.getPersonPermission(userId!!, groupId!!)
            contactInfoByContactId =
                serverContactGroupRelationHelper.getContactInfoByContactId(userIdLet)
            // Only when the current user is in the control set does the group line get a school
            // prefix: schoolName "A" and groupName "B" give "A·B", otherwise just "B".
            val isControle =
                SessionControlHelper.isContainsControlTea(UserInfo.getUserId())
            contactInfoByContactId?.let { contactInfoBean ->
                val avatar = contactInfoBean.contactId ?: ""
                val name = contactInfoBean.name ?: ""
                AvatarUtil.setAvatarDrawable(avatar, name, tvHead)
                tvName.text = name
                val schoolName = if (isControle) {
                    if (!TextUtils.isEmpty(contactInfoBean.schoolName)) {
                        "${contactInfoBean.schoolName}·"
                    } else {
                        ""
                    }
                } else {
                    ""
                }
                val groupName = contactInfoBean.groupName ?: ""
                tvGroupInfo.text = schoolName + groupName
            }
        }
        setListener()
    }

    private fun setListener() {
        // The three rows are made visible only once a permission result is delivered, and the
        // checkboxes take their states from it.
        mViewModel.permissionSuccess.observe(this) {
            flNote.visibility = View.VISIBLE
            flPhoto.visibility = View.VISIBLE
            flSilence.visibility = View.VISIBLE
            cbNote.isChecked = it.note.note
            cbPhoto.isChecked = it.pic.isPic
            cbSilence.isChecked = it.silence.isSilence
        }
        // The isPressed guard separates real taps from the programmatic isChecked writes in the
        // observer, so showing the initial state never sends an update back.
        cbNote.setOnCheckedChangeListener { buttonView, b ->
            if (buttonView.isPressed) {
                // userId must parse as an Int, since every update sends the member as a
                // one-element list of numeric ids.
                GroupMemberShieldRepository.updateGroupMemberNoteShield(
                    groupId.toString(),
                    b,
                    arrayListOf(userId!!.toInt())
                )
            }
        }
        cbPhoto.setOnCheckedChangeListener { buttonView, b ->
            if (buttonView.isPressed) {
                GroupMemberShieldRepository.updateGroupMemberCameraShield(
                    groupId!!,
                    b,
                    arrayListOf(userId!!.toInt())
                )
            }
        }
        cbSilence.setOnCheckedChangeListener { buttonView, b ->
            if (buttonView.isPressed) {
                // Checked puts the member in the disable list and unchecked puts them in the other
                // list, so for userId "42" and b true the call gets ([42], []).
                val disableShareList = ArrayList<Int>()
                val unDisableShareList = ArrayList<Int>()
                if (b) {
                    disableShareList.add(userId!!.toInt())
                } else {
                    unDisableShareList.add(userId!!.toInt())
                }
                GroupMemberShieldRepository.updateGroupShieldInfo(
                    groupId!!,
                    disableShareList,
                    unDisableShareList
                )
            }
        }
        tvSend.setOnClickListener {
            if (!TextUtils.isEmpty(userId)) {
                // If ContextMessage returns an open ChatDetailActivity, it is finished before a
                // fresh single chat with this member is launched.
                val chatActivity =
                    ContextMessage.getActivity(ChatDetailActivity::class.java)
                if (chatActivity != null) {
                    chatActivity.finish()
                }
                ChatDetailActivity.launch(
                    activity,
                    userId,
                    "SINGLE",
                    contactInfoByContactId?.name ?: "",
                    false
                )
                dismiss()
            }
        }

        clInformation?.setOnClickListener {
            // Nothing happens on tap when the contact lookup returned null; otherwise the edit
            // screen opens in "restore" mode for this contact's id.
            contactInfoByContactId?.let { contactInfo ->
                val activity = activity
                val intent = Intent(activity, ChatEditSingleActivity::class.java)
                intent.putExtra("intentType", "restore")
                intent.putExtra("sessionId", contactInfo.contactId)
                requireActivity().startActivity(intent)
                dismiss()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.dialog_group_member_permission

    }

    override fun getDialogWidth(): Int {
        // The dialog width is fixed at 360dp, converted to pixels.
        return DensityUtil.dp2px(360f)
    }

    companion object {
        /**
         * These are the argument keys that userId and groupId are read from.
         */
        const val USER_ID = "USER_ID"
        const val GROUP_ID = "GROUP_ID"
    }
}
