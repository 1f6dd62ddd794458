/*
 * Shows a dialog with one user's avatar, name and class or group line, with actions to open a
 * one-to-one chat, preview the avatar or open a chat editing screen, and in the quiz-circle scene
 * three quiz permission checkboxes. Callers set it up through the chained setUserId and
 * setSceneType before showing it, because init reads queryUserId and sceneType once, from
 * onActivityCreated. Contact data comes first from a local group-relation lookup, then in the chat
 * scene from a local ServerContact load, and finally from ChatListModel.loadContact through a
 * callback. Whichever source answers fills contactId and userName, and the click handlers read
 * those fields when the click happens. Permission state and permission changes arrive as LiveData
 * from QuizPermissionRepository, observed with this fragment as the lifecycle owner.
 */
package com.xh.arespunc.quiz.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.xh.arespunc.R
import com.xh.arespunc.chat.beans.ChatMsgContactInfoBean
import com.xh.arespunc.chat.helper.SessionControlHelper
import com.xh.arespunc.chat.model.ChatListModel
import com.xh.arespunc.chat.view.ChatDetailActivity
import com.xh.arespunc.chat.view.ChatEditSingleActivity
import com.xh.arespunc.entity.ServerContactGroupRelationHelper
import com.xh.arespunc.entity.ServerContactHelper
import com.xh.arespunc.imagepreview.view.HeadImagePreviewActivity
import com.xh.arespunc.quiz.data.repository.QuizPermissionRepository
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.constants.UserInfo
import com.xh.common.db.ServerContact
import com.xh.common.http.DataCallback
import com.xh.common.util.ContextMessage
import com.xh.common.util.NavigationBarUtil
import com.xh.common.util.ScreenUtils
import com.xh.common.widget.WidthDensityImageView
import com.xh.common.widget.WidthDensityTextView

/**
 * The dialog keeps no saved state: the user id and scene live only in fields set by the chained
 * setters.
 */
class UserInfoDialogFragment : DialogFragment() {

    /**
     * When this is null, init skips every lookup and only wires the send-message and avatar click
     * handlers.
     */
    private var queryUserId: String? = null

    /**
     * Only SCENE_TYPE_CHAT selects the chat branch in init; any other value, including the
     * default, takes the quiz-circle branch with permission controls.
     */
    private var sceneType = SCENE_TYPE_QUIZ_CIRCLE
    private val serverContactGroupRelationHelper = ServerContactGroupRelationHelper()
    private val serverContactHelper = ServerContactHelper()
    private val chatListModel = ChatListModel()
    /**
     * contactId and userName start empty and are filled by whichever lookup succeeds; a tap that
     * comes before an asynchronous load finishes sees the empty values.
     */
    private var contactId = ""
    private var userName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // A window feature has to be requested before the window gets its content, so this sits in
        // onCreateView rather than in a later callback.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE) // 隐藏标题栏
        dialog?.window?.decorView?.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.transparent)
        )
        return inflater.inflate(R.layout.quiz_fragment_student_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置焦点不可用，显示后再恢复
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        dialog?.setOnShowListener {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

            NavigationBarUtil.hideBottomNav(dialog?.window)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init runs here because it needs requireView(), and by this point the view exists and the
        // chained setters have already run.
        init()
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, after the dialog has been shown, so the 408dp width (converted to
        // pixels) and wrapped height replace the window's default layout.
        dialog?.window?.setLayout(ScreenUtils.dipToPX(408f), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns this so calls can chain, e.g.
     * UserInfoDialogFragment().setUserId(id).setSceneType(SCENE_TYPE_CHAT).
     */
    fun setUserId(userId: String): UserInfoDialogFragment {
        queryUserId = userId
        return this
    }


    fun setSceneType(sceneType: Int): UserInfoDialogFragment {
        this.sceneType = sceneType
        return this
    }


    fun init() {
        queryUserId?.let {
            // A null result means no local relation record exists, which sends both scene branches
            // to their fallback sources.
            val contactInfo = serverContactGroupRelationHelper.getContactInfoByContactId(it)
            if (sceneType == SCENE_TYPE_CHAT) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_information)?.visibility =
                    View.VISIBLE
                val containsTea =
                    SessionControlHelper.isContainsControlTea(UserInfo.getUserId())
                if (contactInfo != null) {
                    AvatarUtil.setAvatarDrawable(
                        contactInfo.contactId,
                        contactInfo.name,
                        requireView().findViewById<WidthDensityImageView>(R.id.iv_head_portrait)
                    )
                    requireView().findViewById<WidthDensityTextView>(R.id.tv_name).text =
                        contactInfo.name
                    // With containsTea true, schoolName "S" and groupName "G" the line reads
                    // "S·G"; with an empty schoolName or containsTea false it reads "G", and a
                    // null groupName adds nothing.
                    val contactGroupStr = StringBuilder()
                        .append(
                            if (containsTea) {
                                if (TextUtils.isEmpty(contactInfo.schoolName)) {
                                    ""
                                } else {
                                    "${contactInfo.schoolName}·"
                                }
                            } else {
                                ""
                            }
                        )
                        .append(contactInfo.groupName ?: "")
                        .toString()
                    requireView().findViewById<WidthDensityTextView>(R.id.tv_group_info).text =
                        contactGroupStr
                    requireView().findViewById<TextView>(R.id.tv_send_message).visibility =
                        View.VISIBLE

                    userName = contactInfo.name
                    contactId = contactInfo.contactId
                } else {
                    requireView().findViewById<TextView>(R.id.tv_send_message).visibility =
                        View.VISIBLE
                    // The id must parse as a Long here; toLong throws otherwise.
                    val serverContact = serverContactHelper.load(it.toLong())

                    if (serverContact != null) {
                        // The conversion runs before joinClasses is read below.
                        serverContact.convertJoinClassesStr()
                        AvatarUtil.setAvatarDrawable(
                            serverContact.id.toString(),
                            serverContact.name,
                            requireView().findViewById<WidthDensityImageView>(R.id.iv_head_portrait)
                        )
                        userName = serverContact.name
                        contactId = serverContact.id.toString()
                        requireView().findViewById<WidthDensityTextView>(R.id.tv_name).text =
                            userName
                        // Only the first joined class feeds the info line; if the list is null or
                        // empty, tv_group_info keeps its inflated text.
                        val joinClasses = serverContact.joinClasses
                        if (!joinClasses.isNullOrEmpty()) {
                            val contactGroupStr = StringBuilder()
                                .append(
                                    if (containsTea) {
                                        if (TextUtils.isEmpty(joinClasses[0].schoolName)) {
                                            ""
                                        } else {
                                            "${joinClasses[0].schoolName}·"
                                        }
                                    } else {
                                        ""
                                    }
                                )
                                .append(joinClasses[0].className ?: "")
                                .toString()
                            requireView().findViewById<WidthDensityTextView>(R.id.tv_group_info).text =
                                contactGroupStr
                        }
                    } else {
                        // Network fallback for when neither local source knows the user; the
                        // callback can arrive after the dialog is gone.
                        chatListModel.loadContact(it, object : DataCallback<ServerContact>() {
                            override fun onSuccess(contact: ServerContact?) {
                                // requireView() throws when the view is null, so a late callback
                                // after dismissal stops here.
                                if (this@UserInfoDialogFragment.view == null) return

                                contact?.let { contact ->
                                    contact.convertJoinClassesBeans()
                                    AvatarUtil.setAvatarDrawable(
                                        contact.id.toString(),
                                        contact.name,
                                        requireView().findViewById<WidthDensityImageView>(R.id.iv_head_portrait)
                                    )
                                    userName = contact.name
                                    contactId = contact.id.toString()
                                    requireView().findViewById<WidthDensityTextView>(R.id.tv_name).text =
                                        contact.name

                                    val joinClasses = contact.joinClasses
                                    if (joinClasses.isNullOrEmpty()) {
                                        // This return leaves only onSuccess; name and avatar are
                                        // already set and the group line keeps its inflated text.
                                        return
                                    }

                                    val contactGroupStr = StringBuilder()
                                        .append(
                                            if (containsTea) {
                                                if (TextUtils.isEmpty(contact.joinClasses!![0].schoolName)) {
                                                    ""
                                                } else {
                                                    "${contact.joinClasses!![0].schoolName}·"
                                                }
                                            } else {
                                                ""
                                            }
                                        )
                                        .append(contact.joinClasses!![0].className ?: "")
                                        .toString()
                                    requireView().findViewById<WidthDensityTextView>(R.id.tv_group_info).text =
                                        contactGroupStr
                                }

                            }
                        })

                    }
                }
                // The tap does nothing while contactId is still empty; otherwise it opens
                // ChatEditSingleActivity with intentType "restore" and the contact id as
                // sessionId, then closes this dialog.
                requireView().findViewById<ConstraintLayout>(R.id.cl_information)
                    ?.setOnClickListener { v ->
                        if (!TextUtils.isEmpty(contactId)) {
                            val intent =
                                Intent(activity, ChatEditSingleActivity::class.java).apply {
                                    putExtra("intentType", "restore")
                                    putExtra("sessionId", contactId)
                                }
                            requireActivity().startActivity(intent)
                            dismiss()
                        }
                    }
            } else {

                // In the quiz-circle scene the send button is shown whatever the lookups return.
                requireView().findViewById<TextView>(R.id.tv_send_message).visibility = View.VISIBLE

                if (contactInfo == null) {
                    val params = mutableMapOf<String, String>().apply {
                        put("userIds", queryUserId.toString())
                    }
                    chatListModel.loadContact(it, object : DataCallback<ServerContact>() {
                        override fun onSuccess(contact: ServerContact?) {
                            if (this@UserInfoDialogFragment.view == null) return

                            contact?.let { contact ->
                                contact.convertJoinClassesBeans()
                                // If converting the beans leaves joinClasses null or empty while
                                // joinClassesStr is non-null, the string form is converted next,
                                // before joinClasses is read.
                                if (contact.joinClassesStr != null && (contact.joinClasses.isNullOrEmpty() == true)) {
                                    contact.convertJoinClassesStr()
                                }
                                AvatarUtil.setAvatarDrawable(
                                    contact.id.toString(),
                                    contact.name,
                                    requireView().findViewById<WidthDensityImageView>(R.id.iv_head_portrait)
                                )
                                userName = contact.name
                                contactId = contact.id.toString()
                                requireView().findViewById<WidthDensityTextView>(R.id.tv_name).text =
                                    contact.name

                                val joinClasses = contact.joinClasses
                                if (joinClasses.isNullOrEmpty()) {
                                    return
                                }

                                // In this scene only the first class name is shown, with no school
                                // prefix.
                                requireView().findViewById<WidthDensityTextView>(R.id.tv_group_info).text =
                                    joinClasses[0].className
                            }

                        }
                    })
                } else {
                    // The local record fills the same fields synchronously, so contactId and
                    // userName are ready before any tap.
                    showContactInfo(contactInfo)
                }

                //显示权限设置
                requireView().findViewById<Group>(R.id.permission_group).visibility = View.VISIBLE
                // The checkboxes stay disabled until a config arrives, so none can be toggled
                // before its real state is shown; a null config hides the whole permission group
                // instead.
                permissionsEnable(false)
                val userId = it
                // Observing with this fragment as owner ties delivery to its lifecycle, and every
                // emission runs the block again.
                QuizPermissionRepository.getStudentConfigById(it).observe(this) { config ->
                    if (config == null) {
                        requireView().findViewById<Group>(R.id.permission_group).visibility =
                            View.GONE
                    }
                    if (config != null) {
                        permissionsEnable(true)
                        val createQuizState =
                            config.auths.find { auth -> auth.type == 1 }
                        val addReplyState =
                            config.auths.find { auth -> auth.type == 2 }
                        val publishCameraState =
                            config.auths.find { auth -> auth.type == 3 }
                        createQuizState?.let {
                            requireView().findViewById<CheckBox>(R.id.cb_create_quiz).isChecked =
                                it.status == 1
                        }
                        addReplyState?.let {
                            requireView().findViewById<CheckBox>(R.id.cb_add_reply).isChecked =
                                it.status == 1
                        }
                        publishCameraState?.let {
                            requireView().findViewById<CheckBox>(R.id.cb_create_quiz_take_photo).isChecked =
                                it.status == 1
                        }

                        // The listeners are set inside the observer, so a later emission replaces
                        // them. By the time a listener runs, the click has already flipped
                        // isChecked, and togglePermission sends that new value.
                        requireView().findViewById<CheckBox>(R.id.cb_create_quiz).setOnClickListener {
                            val checkBox =
                                requireView().findViewById<CheckBox>(R.id.cb_create_quiz)
                            togglePermission(
                                1,
                                userId,
                                checkBox
                            )
                        }
                        requireView().findViewById<CheckBox>(R.id.cb_add_reply).setOnClickListener {
                            val checkBox = requireView().findViewById<CheckBox>(R.id.cb_add_reply)
                            togglePermission(
                                2,
                                userId,
                                checkBox
                            )
                        }
                        requireView().findViewById<CheckBox>(R.id.cb_create_quiz_take_photo)
                            .setOnClickListener {
                                val checkBox =
                                    requireView().findViewById<CheckBox>(R.id.cb_create_quiz_take_photo)
                                togglePermission(
                                    3,
                                    userId,
                                    checkBox
                                )
                            }
                    }
                }

            }
        }

        // Closes this dialog, finishes the running ChatDetailActivity if ContextMessage returns
        // one, and then launches a fresh "SINGLE" chat for queryUserId with the current userName.
        requireView().findViewById<TextView>(R.id.tv_send_message).onClick { v ->
            dismiss()
            ContextMessage.getActivity(ChatDetailActivity::class.java)?.finish()

            ChatDetailActivity.launch(activity, queryUserId, "SINGLE", userName, false)
        }

        // The preview gets contactId and userName as they are at tap time, which may still be
        // empty before a load completes.
        requireView().findViewById<WidthDensityImageView>(R.id.iv_head_portrait).onClick { v ->
            startActivity(Intent(activity, HeadImagePreviewActivity::class.java).apply {
                putExtra(HeadImagePreviewActivity.CONTACT_ID, contactId)
                putExtra(HeadImagePreviewActivity.CONTACT_NAME, userName)
            })
        }

    }

    /**
     * Enables or disables all three permission checkboxes together.
     */
    private fun permissionsEnable(enable: Boolean) {
        requireView().findViewById<CheckBox>(R.id.cb_create_quiz).isEnabled = enable
        requireView().findViewById<CheckBox>(R.id.cb_add_reply).isEnabled = enable
        requireView().findViewById<CheckBox>(R.id.cb_create_quiz_take_photo).isEnabled = enable
    }

    /**
     * Used in the quiz-circle scene when the local record exists; unlike the chat branch it shows
     * groupName directly, with no school prefix.
     */
    private fun showContactInfo(contactInfo: ChatMsgContactInfoBean) {
        AvatarUtil.setAvatarDrawable(
            contactInfo.contactId,
            contactInfo.name,
            requireView().findViewById<WidthDensityImageView>(R.id.iv_head_portrait)
        )
        userName = contactInfo.name
        contactId = contactInfo.contactId
        requireView().findViewById<WidthDensityTextView>(R.id.tv_name).text = contactInfo.name
        requireView().findViewById<WidthDensityTextView>(R.id.tv_group_info).text =
            contactInfo.groupName
    }

    /**
     * Sends the state the user just clicked and keeps it on screen while waiting. The "disabled"
     * drawable shows during the request, and the result either sets the final drawable or flips
     * the box back.
     */
    private fun togglePermission(
        permType: Int,
        userId: String,
        checkBox: CheckBox
    ) {
        // For example, a box that was unchecked reads true here after the click: it gets
        // close_btn_disabled and true is sent. A non-null result sets open_btn, while a null
        // result unchecks it again.
        val checked = checkBox.isChecked
        checkBox.setBackgroundResource(if (checked) R.drawable.close_btn_disabled else R.drawable.open_btn_disabled)
        QuizPermissionRepository
            .setStudentPermission(
                checked,
                permType,
                mutableListOf(userId.toLong())
            )
            .observe(this) {
                if (it == null) {
                    checkBox.isChecked = !checked
                } else {
                    checkBox.setBackgroundResource(if (checked) R.drawable.open_btn else R.drawable.close_btn)
                }
            }
    }

    companion object {
        /**
         * Tag for this dialog.
         */
        const val TAG = "UserInfoDialogFragment"

        /**
         * Default scene: shows the permission controls.
         */
        const val SCENE_TYPE_QUIZ_CIRCLE = 0

        /**
         * Chat scene: shows the information area and adds the school prefix when the current user
         * passes isContainsControlTea.
         */
        const val SCENE_TYPE_CHAT = 1
    }
}
