/*
 * Manages question-party time slots: it shows a paged list from QuizTimeManagerVM inside a
 * SmartRefreshLayout, lets each row be deleted or have its reply switch toggled, and switches
 * between an all-day mode with no appointments and a batch mode. The flag noAppointmentOn decides
 * which mode is shown. It comes first from the launch intent and later from the view model's
 * openState, and showManagerData either hides the list and clears it or shows it and starts a
 * refresh. Delete and change events only mark needAutoRefresh, and the reload waits for the next
 * onResume.
 */
package com.xh.arespunc.quiz.ui.activity

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.event.QuizQuestionPartyChangeEvent
import com.xh.arespunc.quiz.data.event.QuizQuestionPartyDeleteEvent
import com.xh.arespunc.quiz.data.model.QuestionPartyConfigModel
import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel
import com.xh.arespunc.quiz.data.repository.QuizTimeManagerRepository
import com.xh.arespunc.quiz.helper.QuizQuestionPartyConfigHelper
import com.xh.arespunc.quiz.ui.adapter.QuizTimeManagerAdapter
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.viewmodel.QuizTimeManagerVM
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.dialog.TwoButtonHintDialog
import com.xh.common.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述 : 问答时段管理
 */
class QuizTimeManagerActivity : CompactMvpActivity(), View.OnClickListener {

    private val quizTimeManagerVM by lazy { ViewModelProviders.of(this).get(QuizTimeManagerVM::class.java) }
    private val mAdapter by lazy {
        QuizTimeManagerAdapter()
    }
    /**
     * Set by either EventBus subscriber and cleared in onResume, so several events before a resume
     * cause a single reload.
     */
    private var needAutoRefresh = false // 需要自动刷新一次数据
    /**
     * When true, the config row, the setting entry and the list are hidden and the adapter is
     * emptied.
     */
    private var noAppointmentOn = false // 不设置问答时段

    override fun getLayoutResId(): Int {
        return R.layout.quiz_act_time_manager
    }

    override fun initView() {
        // Registration comes first so the subscribers work for the whole life of the screen;
        // onDestroy undoes it.
        EventBus.getDefault().register(this)
        super.initView()
        initListener()
        initObserver()
        initRcv()
        // Both helper calls run before the mode is read, so they come before the first refresh
        // that showManagerData may start.
        QuizQuestionPartyConfigHelper.get().clearTeam()
        QuizQuestionPartyConfigHelper.get().checkConfig(true)
        // A missing intent or extra falls back to false, which opens in batch mode and loads the
        // list.
        noAppointmentOn = intent?.getBooleanExtra("noAppointmentOn", false) ?: false
        showManagerData()
    }

    override fun onRestart() {
        super.onRestart()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back)?.onClick {
            finish()
        }
        findViewById<TextView>(R.id.tv_setting)?.onClick {
            startActivity(Intent(this, QuizSettingAppointmentActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_change_config)?.onClick {
            // The helper hands a value to this block, which passes it on to the config dialog; the
            // dialog reports true or false to show or hide the progress dialog.
            QuizQuestionPartyConfigHelper.get().onChangeClick {
                QuizQuestionPartyConfigHelper.get()
                    .showQuestionPartyConfigDialog(it, supportFragmentManager) {
                        if (it) showProgressDialog("") else hideProgressDialog()
                    }
            }
        }
        // Each icon and its label share the onClick handler below, so tapping either does the same
        // thing.
        findViewById<ImageView>(R.id.iv_all_day)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_all_day_text)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_batch)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_batch_text)?.setOnClickListener(this)
    }

    private fun initRcv() {
        findViewById<RecyclerView>(R.id.rcv)?.adapter = mAdapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            // Both paths re-check the config before asking the view model for a page.
            setOnRefreshListener { startRefresh() }
            setOnLoadMoreListener { startLoadMore() }
        }
        mAdapter.mCallBack = object : QuizTimeManagerAdapter.CallBack {
            override fun onDelete(item: QuizQuestionPartyModel) {
                showProgressDialog("")
                // A null id is sent as an empty string.
                QuizTimeManagerRepository.deleteQuestionParty(arrayListOf(item.id ?: ""))
                    .observe(this@QuizTimeManagerActivity) {
                        hideProgressDialog()
                        if (it.isSuccess) {
                            // This activity also receives the event, which sets needAutoRefresh,
                            // so the list reloads on the next onResume even after the local
                            // removal.
                            EventBus.getDefault().post(QuizQuestionPartyDeleteEvent(item))
                            // The row is removed at once only when the response has data;
                            // otherwise it stays until that reload.
                            if (it.data != null) {
                                mAdapter.removePartyModel(item)
                            }
                        } else {
                            ToastUtil.showToastMessage(it.msg)
                        }
                    }
            }

            override fun onChangeReplyOn(
                item: QuizQuestionPartyModel,
                isCheck: Boolean,
                buttonView: CompoundButton
            ) {
                // The switch stays disabled until the response arrives, so the user cannot send a
                // second request while the first is pending.
                buttonView.isEnabled = false
                QuizTimeManagerRepository.changeQuestionPartyReplyToggle(item.id ?: "", isCheck)
                    .observe(this@QuizTimeManagerActivity) {
                        if (it.isSuccess) {
                            item.replyOn = isCheck
                            ToastUtil.showToastMessage("${if (isCheck) "开启" else "关闭"}成功")
                        } else {
                            // On failure only the switch is flipped back; item.replyOn keeps its
                            // old value.
                            buttonView.isChecked = !isCheck
                            ToastUtil.showToastMessage(it.msg)
                        }
                        buttonView.isEnabled = true
                    }
            }
        }
    }

    private fun initObserver() {
        QuizQuestionPartyConfigHelper.get().configLv.observe(this) {
            setConfig(it)
        }
        quizTimeManagerVM.listLv.observe(this) {
            if (it.isSuccess()) {
                val data = it.result.data
                // A refresh replaces the adapter's data and a load-more appends to it.
                if (it.isRefresh) {
                    mAdapter.autoSetData(data?.content)
                } else {
                    mAdapter.autoAppendData(data?.content)
                }
                // A missing last flag counts as more pages left.
                finishLayout(true, data?.last ?: false)
            } else {
                showToast(it.result.msg)
                finishLayout(false, false)
            }
        }
        // The new open state becomes the mode and redraws the screen, which may start a refresh or
        // clear the list.
        quizTimeManagerVM.openState.observe(this) { open ->
            noAppointmentOn = open
            showManagerData()
        }
    }

    private fun finishLayout(success: Boolean, noMoreData: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            // Which end is finished depends on whether a pull-to-refresh is running; anything else
            // is treated as a load-more.
            if (isRefreshing) {
                if (noMoreData) {
                    finishRefreshWithNoMoreData()
                } else {
                    finishRefresh(success)
                    // After a refresh that came back empty, load-more is turned off, so no one can
                    // page past an empty first page.
                    setEnableLoadMore(mAdapter.data.isNotEmpty())
                }
            } else {
                if (noMoreData) {
                    finishLoadMoreWithNoMoreData()
                } else {
                    finishLoadMore(success)
                }
            }
        }

    }

    private fun startRefresh() {
        checkConfig()
        quizTimeManagerVM.startRefresh()
    }

    private fun startLoadMore() {
        checkConfig()
        quizTimeManagerVM.startLoadMore()
    }

    private fun setConfig(config: QuestionPartyConfigModel) {
        findViewById<TextView>(R.id.tv_config)?.text =
            "提前 ${config.daysInAdvance}天 可以发问"
    }

    private fun checkConfig() {
        QuizQuestionPartyConfigHelper.get().checkConfig()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuizQuestionPartyDeleteEvent(event: QuizQuestionPartyDeleteEvent) {
        needAutoRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuizQuestionPartyChangeEvent(event: QuizQuestionPartyChangeEvent) {
        needAutoRefresh = true
    }

    override fun onResume() {
        super.onResume()
        checkConfig()
        if (needAutoRefresh) {
            needAutoRefresh = false
            // autoRefresh triggers the refresh listener, which calls startRefresh, so the config
            // check and reload follow from it.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun showManagerData() {
        findViewById<ImageView>(R.id.iv_all_day)?.isSelected = noAppointmentOn
        findViewById<ImageView>(R.id.iv_batch)?.isSelected = !noAppointmentOn
        findViewById<LinearLayout>(R.id.ll_config)?.visibility =
            if (noAppointmentOn) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_setting)?.visibility =
            if (noAppointmentOn) View.GONE else View.VISIBLE
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.visibility =
            if (noAppointmentOn) View.GONE else View.VISIBLE
        if (!noAppointmentOn) {
            startRefresh()
        } else {
            // The list is emptied locally without asking the server, then redrawn.
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_batch, R.id.tv_batch_text -> {
                // Tapping batch while already in batch mode only tracks the click. The early
                // return skips the tracking call at the end, so each click is tracked once.
                if (!noAppointmentOn) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                quizTimeManagerVM.managerOpen(false)
            }

            R.id.iv_all_day, R.id.tv_all_day_text -> {
                if (noAppointmentOn) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Leaving batch mode needs confirmation; managerOpen(true) runs only from the
                // confirm callback, and the screen changes only once openState emits.
                val dialog = TwoButtonHintDialog()
                dialog.title = "关闭预约后将失效，已设置的未来预约均失效"
                dialog.successCallBack = {
                    quizTimeManagerVM.managerOpen(true)
                }
                dialog.show(supportFragmentManager)
            }
        }
        // Tracks every click that did not return early above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
