/*
 * Shows three fixed guide pages in a horizontal RecyclerView. PagerSnapHelper makes each swipe
 * settle on one page, and when scrolling stops the indicator follows the first fully visible page.
 */
package com.xh.arespunc.quiz.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.GuideDataModel
import com.xh.arespunc.quiz.ui.adapter.GuideListAdapter
import com.xh.arespunc.quiz.ui.view.ImageCountView
import com.xh.arespunc.ui.global.CompactMvpActivity

/**
 * Introduction to the quiz circle: pages swiped sideways with a page indicator; the last page's
 * start button opens the quiz home.
 */
@Route(path = "/app/introduction")
class QuizGuideActivity : CompactMvpActivity() {
    override fun getLayoutResId() = R.layout.activity_quiz_guide

    override fun initView() {
        super.initView()
        val pages = listOf(
            GuideDataModel(R.drawable.quiz_ic_pic, "拍照提问", "拍下不会的题目，发给老师"),
            GuideDataModel(R.drawable.quiz_ic_audit, "老师解答", "老师用手写、图片或微课回复你"),
            GuideDataModel(R.drawable.quiz_ic_public, "收藏与公开", "收藏好的解答，也可公开给同学")
        )
        val count = findViewById<ImageCountView>(R.id.icv_count)
        count.setCount(pages.size)
        // The indicator starts on page 0 because no scroll event fires before the first swipe.
        count.setSelectOrder(0)
        // Kept as a local of type LinearLayoutManager because RecyclerView's own layoutManager
        // property has the base type, which lacks findFirstCompletelyVisibleItemPosition.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_guide).apply {
            this.layoutManager = layoutManager
            adapter = GuideListAdapter(this@QuizGuideActivity, pages)
            PagerSnapHelper().attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Checking only at SCROLL_STATE_IDLE updates the indicator once per swipe,
                        // after snapping. If no page is fully visible, the position passed on is
                        // -1 (RecyclerView.NO_POSITION).
                        count.setSelectOrder(layoutManager.findFirstCompletelyVisibleItemPosition())
                    }
                }
            })
        }
    }
}
