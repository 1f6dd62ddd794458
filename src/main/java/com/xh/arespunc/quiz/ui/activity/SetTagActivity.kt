/*
 * Lets the user pick one quiz tag from a two-column grid and then confirm it. The tags come from
 * TagRepository.nowTagModel, and the initial selection comes from whichever injected model,
 * setTagModel or setTagListModel, carries a tagId. In single-question mode the choice is saved
 * through TagRepository.makeTag, and a QuizTagEvent is posted only if the save succeeds. In list
 * mode the event is posted at once and the screen closes. Both injected fields are filled from
 * intent extras by SetTagActivity$$ARouter$$Autowired.
 */
package com.xh.arespunc.quiz.ui.activity

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.arespunc.R
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.quiz.data.event.QuizTagEvent
import com.xh.arespunc.quiz.data.model.SetTagListModel
import com.xh.arespunc.quiz.data.model.SetTagModel
import com.xh.arespunc.quiz.data.model.TagContentModel
import com.xh.arespunc.quiz.data.repository.TagRepository
import com.xh.arespunc.quiz.ui.adapter.RecyclerViewItemClickListener
import com.xh.arespunc.quiz.ui.adapter.TagListAdapter
import com.xh.arespunc.quiz.ui.view.CommonTitleBar
import com.xh.arespunc.quiz.util.setImmersion
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.util.ToastUtil

import org.greenrobot.eventbus.EventBus

/**
 * 设置标签
 */
class SetTagActivity : CompactMvpActivity() {
    @JvmField
    var setTagModel: SetTagModel? = null

    @JvmField
    var setTagListModel: SetTagListModel? = null


    var tags: List<TagContentModel> = emptyList()
    lateinit var tagAdapter: TagListAdapter
    var selectTagId: Long = -1
    private var confirmFragment: EasyDialogFragment? = null

    override fun getLayoutResId(): Int = R.layout.act_set_tag

    override fun initView() {
        super.initView()
        setImmersion(false, true, R.color.color_f5f5f5)
        findViewById<CommonTitleBar>(R.id.common_title).setRightText("确定") {
            // The confirm action needs a positive selection; if nothing is selected, the toast
            // appears only when the question had no tag before.
            if (selectTagId > 0) {
                makeTag()
            } else if (0 >= (setTagModel?.tagId ?: -1)) {
                ToastUtil.showToastMessage("请选择标签")
            }
        }
        tags = TagRepository.nowTagModel?.tags ?: emptyList()
        // The single-question model takes priority, then the list model; with neither, -1 means no
        // selection.
        selectTagId = setTagModel?.tagId ?: setTagListModel?.tagId ?: -1
        initRecyclerView()
        // The repository's tag objects are shared, so select flags left over from an earlier use
        // are cleared before the current tag is marked.
        tags.forEach {
            it.select = false
        }
        tags.find { it.tagId == selectTagId }?.select = true
        tagAdapter.notifyDataSetChanged()
        // Confirm stays disabled until the user taps a tag, even when a tag is already
        // preselected.
        findViewById<CommonTitleBar>(R.id.common_title).getRightText().isEnabled = false
    }


    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_tags).layoutManager = GridLayoutManager(this, 2)
        // The adapter's list is a copy, but it holds the same tag objects, so select changes made
        // through `tags` show after notifyDataSetChanged.
        tagAdapter = TagListAdapter(tags.toMutableList(), 1)
        findViewById<RecyclerView>(R.id.rv_tags).adapter = tagAdapter
        tagAdapter.itemClickListener = (object : RecyclerViewItemClickListener {
            override fun onClick(view: View, position: Int, type: Int) {
                val model = tags[position]
                val select = model.select
                tags.forEach {
                    it.select = false
                }
                // Tapping the selected tag deselects it: for example, tapping tag 5 while it is
                // selected sets selectTagId to -1 and disables confirm.
                model.select = !select
                selectTagId = if (model.select) {
                    model.tagId
                } else {
                    -1
                }
                findViewById<CommonTitleBar>(R.id.common_title).getRightText().isEnabled =
                    selectTagId != -1L
                tagAdapter.notifyDataSetChanged()

            }
        })
    }

    fun getConfirmFragment(): EasyDialogFragment? {
        return this.confirmFragment
    }

    fun setConfirmFragment(confirmFragment: EasyDialogFragment?) {
        this.confirmFragment = confirmFragment
    }


    private fun makeTag() {
        setTagModel?.let {
            TagRepository.makeTag(mutableListOf(it.questionId), selectTagId)
                .observe(this) { b ->
                    if (b == true) {
                        EventBus.getDefault().post(QuizTagEvent(selectTagId, it.questionId))
                        finish()
                    }
                }
        }

        // List mode makes no repository call; it sends the tag with questionId 0 and type 2 so
        // that the receiver can apply it.
        setTagListModel?.let {
            EventBus.getDefault().post(QuizTagEvent(selectTagId, 0, 2))
            finish()
        }
    }
}
