/*
 * Shows the question list of one circle, either a grade circle or a teacher's Q&A circle, and lets
 * the user filter it by tag. initView reads the circle config from the intent and puts a
 * QuizCommonListFragment in the content frame. QuizCircleEvent messages on the EventBus drive the
 * rest: they reload tags, close the screen on a 401 error, or show and hide the ask button. A
 * chosen tag is written into the fragment's view model as mTagId. Tapping ask checks the student's
 * permission, opens the question screen and sets isNeedRefresh, so onResume reloads the list on
 * return.
 */
package com.xh.arespunc.quiz.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.arespunc.R
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.arespunc.quiz.data.event.QuizCircleEvent
import com.xh.arespunc.quiz.data.model.NewQuizConfigModel
import com.xh.arespunc.quiz.data.model.TagContentModel
import com.xh.arespunc.quiz.data.model.TagModel
import com.xh.arespunc.quiz.data.repository.QuizStuRepository
import com.xh.arespunc.quiz.data.repository.TagRepository
import com.xh.arespunc.quiz.ui.fragment.QuizCommonListFragment
import com.xh.arespunc.quiz.ui.fragment.TagSelectDialogFragment
import com.xh.arespunc.quiz.util.setImmersion
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.router.RouteUtil
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.util.ToastUtil
import com.xh.common.widget.WidthDensityTextView
import com.zalnerex.launcher.common.util.RippleUtil
import com.zalnerex.service.date.DateUtil
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuizCircleActivity : CompactMvpActivity() {
    lateinit var quizConfigModel: NewQuizConfigModel
    /**
     * 0 means the "all" entry and -1 the "no tag" entry, as built in getFinalTag; the value is
     * kept across tag reloads so the selection survives them.
     */
    var selectTagId = 0L
    /**
     * The dialog gets this same list object, and getTags refills it in place, so a later dialog
     * shows the latest tags.
     */
    val tags = mutableListOf<TagContentModel>()
    var isNeedRefresh = false
    private lateinit var mInsideFragment: QuizCommonListFragment
    private var mCurrentTagModel: TagContentModel? = null

    override fun onResume() {
        super.onResume()
        //从提问页返回时刷新
        if (isNeedRefresh) {
            // Runs reset before request so the list is fetched again from the start; the flag is
            // then cleared so later resumes do not reload.
            mInsideFragment.reset()
            mInsideFragment.request()
            isNeedRefresh = false
        }
    }

    override fun getLayoutResId() = R.layout.quiz_activity_circle

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        setImmersion(this, titleBar = false, statusBarLight = true, titleBarBgColor = R.color.color_fff5f5f5)
        // The intent must carry a NewQuizConfigModel under "quizConfig", because a missing extra
        // makes this non-null cast throw.
        quizConfigModel =
            this.intent.extras?.getSerializable("quizConfig") as NewQuizConfigModel
        // circleType 1 passes 8 to the fragment and any other type passes 2, together with the
        // circle id.
        val argCircle = if (quizConfigModel.circleType == 1) 8 else 2
        mInsideFragment = QuizCommonListFragment.newInstance(argCircle, circleId = quizConfigModel.circleId)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, mInsideFragment).commit()
        setListener()

        if (isGradeCircle()) {
            findViewById<WidthDensityTextView>(R.id.tv_title).text =
                quizConfigModel.circleName + "年级圈"
            // Grade circles hide the tag label, and the tag row's click handler also ignores taps
            // for them.
            findViewById<TextView>(R.id.tv_tag).visibility = View.GONE
        } else {
            // Uses only the first character of circleName, or else of the teacher contact loaded
            // by teacherId, or else an empty string; for example circleName "Li" gives "L老师的答疑圈".
            val displayStr = if (!TextUtils.isEmpty(quizConfigModel.circleName)) {
                quizConfigModel.circleName!![0].toString()
            } else {
                val teacherContact = ContactDaoHelper().load(quizConfigModel.teacherId)
                teacherContact?.let {
                    if (it.name.isNotEmpty()) {
                        it.name[0].toString()
                    } else {
                        ""
                    }
                } ?: ""
            }

            findViewById<WidthDensityTextView>(R.id.tv_title).text = displayStr + "老师的答疑圈"
        }

        initRipple()
    }

    private fun isGradeCircle() = (quizConfigModel.circleType == 1)

    private fun initRipple() {
        RippleUtil.convertToRippleDrawableWithoutBackground(findViewById<ConstraintLayout>(R.id.cl_tag_root), R.color.color_1A000000)
        RippleUtil.convertToRippleDrawableWithoutBackground(findViewById<TextView>(R.id.tv_quiz), R.color.color_1A000000)
        RippleUtil.convertToRippleDrawableWithoutBackground(findViewById<ImageView>(R.id.iv_back), R.color.color_1A000000)
    }

    private fun setListener() {
        findViewById<TextView>(R.id.tv_quiz).setOnClickListener {
            loadAuth()
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<ConstraintLayout>(R.id.cl_tag_root).setOnClickListener {
            if (isGradeCircle()) {
                return@setOnClickListener
            }
            showTagListDialog()
        }
    }

    private fun loadAuth() {
        // Users for whom this check is true only see a toast, and no permission request is made.
        if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
            ToastUtil.showToastMessage(R.string.quiz_no_use)
            return
        }
        // Null results are ignored. When enabled, the same config is routed to the question screen
        // and a refresh is marked for onResume. Otherwise any message is toasted and this screen
        // closes.
        QuizStuRepository.loadStuAuth(quizConfigModel.circleId, 1).observe(this) {
            if (it == null) {
                return@observe
            }
            if (it.enable) {
                isNeedRefresh = true
                RouteUtil.startActivity("/app/newQuiz", "quizConfig", quizConfigModel)
            } else {
                if (!TextUtils.isEmpty(it.message)) {
                    ToastUtil.showToastMessage(it.message)
                }
                finish()
            }

        }
    }

    private fun showTagListDialog() {
        TagSelectDialogFragment()
            .setTag(tags)
            .canCancelable(true)
            .withTagItemClickListener(object : TagSelectDialogFragment.TagItemClickListener {
                override fun onTagItemClick(model: TagContentModel) {
                    // selectTagId is set first so that a later getTags reload keeps this tag
                    // selected.
                    selectTagId = model.tagId
                    mCurrentTagModel = model
                    tagText(model)
                    getInsideViewModel().mTagId.value = selectTagId
                }

                // Filter callbacks are accepted but do nothing on this screen.
                override fun onTagFilterCallBack(action: Int, filterIds: List<Int>) {
                }
            })
            .show(supportFragmentManager, "TagSelectDialogFragment")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(clazz: Any?) {
        clazz.run {
            if (this is QuizCircleEvent) {
                if (isRefreshTag) {
                    getTags()
                } else if (errorCode != 0 && errorCode == 401) {
                    finish()
                } else if (type == 2) {
                    updateCreateBtState(isCanQuestion)
                }
            }
        }
    }

    private fun tagText(it: TagContentModel) {
        val createdate = Date(it.createdDate)

        // The "all" (0) and "no tag" (-1) entries get no date suffix; other tags get "- " plus the
        // yyyy-MM-dd creation date and the short Chinese weekday.
        val date = if (it.tagId != 0L && it.tagId != -1L)
            "- " + DateUtil.dateToString(createdate, "yyyy-MM-dd") + " " + DateUtil.getWeek(
                createdate
            ).cn_s
        else ""
        // For example a tag "A" with 5 questions and id 0 shows "A(5问)   ".
        findViewById<TextView>(R.id.tv_tag).text = it.tagName + "(" + it.questionNum + "问) " + date + "  "
    }

    private fun getTags() {
        TagRepository.getTags(quizConfigModel.circleId).observe(this) {
            if (it == null) {
                return@observe
            }
            tags.clear()
            // The list always starts with the two fixed entries from getFinalTag, so tags[0] below
            // exists even when the server returns no tags.
            tags.addAll(getFinalTag(it))
            //选中的记录
            val select = tags.filter {
                it.tagId == selectTagId
            }.firstOrNull()

            // If the selected tag no longer exists, the list falls back to "all" and sends id 0 to
            // the view model. When the tag is still found, only the label and select flag are
            // updated, because the view model already holds that id.
            if (select == null) {
                //如果没有已选中的tag，选择全部
                selectTagId = 0
                tags[0].select = true
                tagText(tags[0])
                getInsideViewModel().mTagId.value = selectTagId

            } else {
                tags.filter {
                    it.tagId == selectTagId
                }.forEach {
                    tagText(it)
                    it.select = true
                }
            }
        }
    }

    private fun updateCreateBtState(isCanQuestion: Boolean) {
        //有提问权限的时候显示提问按钮
        findViewById<TextView>(R.id.tv_quiz).visibility = if (isCanQuestion) View.VISIBLE else View.INVISIBLE
    }

    private fun getInsideViewModel(): QuizCommonListViewModel {
        return mInsideFragment.viewModel
    }

    /**
     * Puts two fixed entries first, "all" with allNum and id 0 and "none" with noTagNum and id -1,
     * then the server's tags in their given order.
     */
    private fun getFinalTag(it: TagModel): List<TagContentModel> {
        val result = mutableListOf<TagContentModel>()
        result.clear()
        result.add(TagContentModel(it.allNum, getString(R.string.quiz_tag_all), 0))
        result.add(TagContentModel(it.noTagNum, getString(R.string.quiz_tag_none), -1))
        result.addAll(it.tags)
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so a closed activity stops receiving events.
        EventBus.getDefault().unregister(this)
    }
}
