/*
 * Shows the user's own page: avatar and name, app version, and switches for message notifications
 * and voice-call ringing. It also has entries that open the quiz, chat and dark permission screens
 * or the collection. onActivityCreated builds the MineViewModel, points click listeners at the
 * fragment and subscribes to its LiveData, so the switches mirror ViewModel state rather than
 * their own taps. The notification switch sends a remote request first and flips the ViewModel
 * state only on a non-null result; the observer then pushes the new setting to
 * XhNotificationManager. For teachers with QUESTION permission, quiz configuration is requested
 * again when the page is shown again.
 */
package com.xh.arespunc.ui.views.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.collection.CollectionActivity
import com.xh.arespunc.quiz.data.model.QuizTeacherCircleConfigModel
import com.xh.arespunc.quiz.data.repository.QuizPermissionRepository
import com.xh.arespunc.quiz.util.switchLocalState
import com.xh.arespunc.quiz.util.switchRemoteState
import com.xh.arespunc.share.view.AgentWebActivity
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.repository.OnlineAnswerPermissionRepository
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.arespunc.ui.views.mine.grobal.ViewModelFactoryInjection
import com.xh.arespunc.ui.views.mine.ui.chatpermission.activity.ChatPermissionActivity
import com.xh.arespunc.ui.views.mine.ui.darkpermission.DarkPermissionActivity
import com.xh.arespunc.ui.views.mine.ui.quizpermission.activity.QuizPermissionActivity
import com.xh.common.constants.UserInfo
import com.xh.common.util.Util
import com.xh.xhcore.common.http.XHMicroServer
import com.zalnerex.platform.notification.XhNotificationConfig
import com.zalnerex.platform.notification.XhNotificationManager

import io.reactivex.disposables.CompositeDisposable

class MineFragment : CompactBaseFragment(), View.OnClickListener {
    private lateinit var viewModel: MineViewModel
    private val disposable: CompositeDisposable = CompositeDisposable()
    private var publicQuiz = false
    private var enableQuiz = false
    /**
     * Readable from outside but assigned only inside the fragment; initQuizConfig applies it only
     * when it is non-null.
     */
    var model: QuizTeacherCircleConfigModel? = null
        private set
    /**
     * Lets onHiddenChanged skip the first time the page becomes visible and react only on later
     * returns.
     */
    private var isFirstHiddenChange = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Returns before any setup when the fragment has no context, so requireContext and
        // requireView below are not reached while detached.
        context ?: return

        // The ViewModel is obtained by calling the factory's create directly rather than through a
        // ViewModelProvider.
        viewModel = ViewModelFactoryInjection.provideViewModelFactory(requireContext())
            .create(MineViewModel::class.java)
        // Customer-service accounts get a fixed head icon instead of an avatar built from the
        // user's id and name.
        if (RoleManager.isCustomerService()) {
            requireView().findViewById<AppCompatImageView>(R.id.head_portrait_text)
                .setBackgroundResource(R.drawable.ic_zalnerex_head_icon2)
        } else {
            AvatarUtil.setAvatarDrawable(
                UserInfo.getUserId(),
                UserInfo.getUserName(),
                requireView().findViewById(R.id.head_portrait_text)
            )
        }
        requireView().findViewById<TextView>(R.id.txt_name).text = RoleManager.getUserName()

        requireView().findViewById<CheckBox>(R.id.cb_voice_call_ring).setOnClickListener(this)
        requireView().findViewById<CheckBox>(R.id.cb_notify).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_quiz_circle)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_chat_circle)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_dark).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_collection)
            .setOnClickListener(this)

        // These rows stay visible only for teachers; for everyone else they are hidden here, once
        // per setup.
        if (!RoleManager.isTeacher()) {
            // 只有老师显示
            requireView().findViewById<LinearLayout>(R.id.mine_voice_call_ring).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_quiz_permission).visibility = View.GONE
        }

        // The ring checkbox only mirrors ViewModel state: a tap calls toggleVoiceCallRingStatus in
        // onClick, and the new value comes back through this observer.
        viewModel.voiceCallRingStatus.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<CheckBox>(R.id.cb_voice_call_ring).isChecked = it!!
        })
        //初始化开关，设置状态变化监听器
        viewModel.messageNotifyStatus.observe(viewLifecycleOwner) {
            requireView().findViewById<CheckBox>(R.id.cb_notify).isChecked = it!!
            // On each status change, the notification config is rebuilt for this app's package,
            // with forbidden set to the opposite of the enabled flag, and is handed to
            // XhNotificationManager.
            val config = XhNotificationConfig(
                Util.getPackageName(activity)
            )
            config.setForbidden(!it)
            requireView().findViewById<CheckBox>(R.id.cb_notify).switchRemoteState(it)
            XhNotificationManager.updateNotificationConfig(activity, config)
        }

        // Set once from the current value so the version shows right away; the observer below
        // keeps it in step with later changes.
        requireView().findViewById<TextView>(R.id.mine_text_version).text =
            viewModel.versionName.value

        viewModel.versionName.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.mine_text_version).text = it
        })

        // Each time allowPermission emits, the quiz config is requested again, but only for
        // teachers with QUESTION permission.
        OnlineAnswerPermissionRepository.allowPermission.observe(viewLifecycleOwner, Observer {
            if (checkQuestionPermissionVisible()) {
                getQuizConfig()
            }
        })
        PermissionUtil.isHasPermission("OA")
        initQuizConfig()
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps are tracked and dropped, except on checkboxes. A CheckBox flips its
        // own checked state before this listener runs, so dropping its tap would leave it out of
        // step with the stored status.
        if (Util.isFastClick() && v !is CheckBox) { //处理多次点击事件
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        if (v == requireView().findViewById<CheckBox>(R.id.cb_notify)) {
            val checked: Boolean = requireView().findViewById<CheckBox>(R.id.cb_notify).isChecked
            requireView().findViewById<CheckBox>(R.id.cb_notify).switchLocalState(checked)
            // The request asks for the opposite of the stored remote value, not for the checkbox
            // state. For example, stored true means false is sent.
            val notifyRemote: Boolean = viewModel.messageNotifyStatus.value!!
            showProgress("修改中")
            QuizPermissionRepository.setMessageNotifyPermission(!notifyRemote)
                .observe(this, Observer {
                    hideProgress()
                    // A null result puts the checkbox back to its state before the tap. Otherwise
                    // the ViewModel toggles, and the observer in onActivityCreated applies the new
                    // setting.
                    if (it == null) {
                        requireView().findViewById<CheckBox>(R.id.cb_notify).isChecked = !checked
                    } else {
                        viewModel.toggleMessageNNotifyStatus()
                    }
                })
        }


        // Only the ViewModel is toggled here; the checkbox is updated by the observer on
        // voiceCallRingStatus.
        if (v == requireView().findViewById<CheckBox>(R.id.cb_voice_call_ring)) {
            viewModel.toggleVoiceCallRingStatus()
        }


        // One click matches at most one of these entries, so the chain stops at the first view
        // that is equal.
        if (v == requireView().findViewById<LinearLayout>(R.id.mine_quiz_circle)) {
            val intent = Intent(context, QuizPermissionActivity::class.java)
            startActivity(intent)
        } else if (v == requireView().findViewById<LinearLayout>(R.id.mine_chat_circle)) {
            val intent = Intent(context, ChatPermissionActivity::class.java)
            startActivity(intent)
        } else if (v == requireView().findViewById<LinearLayout>(R.id.mine_dark)) {
            val intent = Intent(context, DarkPermissionActivity::class.java)
            startActivity(intent)
        } else if (v == requireView().findViewById<LinearLayout>(R.id.mine_collection)) {
            // 老师 的收藏 展示在一个WebView内
            if (RoleManager.isTeacher()) {
                // For teachers, the collection opens in a web page: XHMicroServer resolves a base
                // address from a service key, and a collection route is appended. Other users open
                // CollectionActivity instead.
                AgentWebActivity.toWeb(
                    requireActivity(),
                    (if (RoleManager.isTeacher())
                        XHMicroServer.getInstance().getActualIp("WEB002011") +
                                "/#/collection/teacher"
                    else XHMicroServer.getInstance().getActualIp("WEB002011") +
                            "/#/collection/student")
                )
            } else {
                val intent = Intent(
                    context,
                    CollectionActivity::class.java
                )
                startActivity(intent)
            }
        }
        // Each click that passes the fast-click check is reported here, after its handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun checkQuestionPermissionVisible(): Boolean {
        return OnlineAnswerPermissionRepository.isHasPermission("QUESTION") && RoleManager.isTeacher()
    }

    /**
     * Clears the composite rather than disposing it, so it can still take new subscriptions after
     * the fragment starts again.
     */
    override fun onStop() {
        super.onStop()
        disposable.clear()
    }

    override fun layoutId(): Int {
        return R.layout.mine_fragment
    }

    private fun initQuizConfig() {
        model?.let {
            setQuizConfig(it)
        }
    }

    /**
     * Only teachers with QUESTION permission react. The first show only clears
     * isFirstHiddenChange; later shows call getQuizConfig. For example, with show, hide, show,
     * only the second show calls it. If a hide arrives first, the flag stays set.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!OnlineAnswerPermissionRepository.isHasPermission("QUESTION") || !RoleManager.isTeacher()) return
        if (!hidden && !isFirstHiddenChange) {
            getQuizConfig()
        }
        if (!hidden && isFirstHiddenChange) {
            isFirstHiddenChange = false
        }
    }

    private fun getQuizConfig() {

    }

    private fun setQuizConfig(changeEnable: Boolean) {

    }

    private fun setQuizConfig(model: QuizTeacherCircleConfigModel) {

    }

    companion object {
        private val TAG: String = MineFragment::class.java.simpleName

        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }
}
