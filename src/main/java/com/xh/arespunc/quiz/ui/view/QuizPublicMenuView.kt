/*
 * Shows a one-row grid of publish options and gathers the choice into publicParams, which the
 * hosting dialog reads on confirm. Three parallel lists hold each option's icon, label and type
 * id; they are extended before the adapter is built from them. When type 5 is picked and the
 * teacher has more than one grade or subject, grade and subject wheels are shown, and their
 * listeners keep publicParams.grade and subject in step with the wheel positions.
 */
package com.xh.arespunc.quiz.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizPublicMenuInfo
import com.xh.arespunc.quiz.data.model.QuizPublicParams
import com.xh.arespunc.quiz.data.model.SubjectDetailInfo
import com.xh.arespunc.quiz.data.model.TeacherGradeModel
import com.xh.arespunc.quiz.ui.adapter.QuizPublicMenuAdapter
import com.xh.arespunc.quiz.util.showView
import com.xh.arespunc.ui.utils.LevelCacheManager
import com.xh.arespunc.ui.utils.PermissionUtil
import kotlinx.android.synthetic.main.view_quiz_public_menu.view.*

/**
 * 公开选项
 */

class QuizPublicMenuView : FrameLayout {
    // 是否还有不公开
    var isUnPublicEnable = true
    // icons, names and publicIds are parallel lists: index i of each describes the same option, so
    // any insert must touch all three.
    var icons: MutableList<Int> = arrayListOf(R.drawable.quiz_public_mine_selector)
    var names: MutableList<String> = arrayListOf("我的答疑圈")
    var publicIds: MutableList<Int> = arrayListOf(2)
    var teaGradleList: MutableList<TeacherGradeModel> = mutableListOf()
    var publicParams: QuizPublicParams = QuizPublicParams()
    // Mirrors publicParams.publicType for the last tapped option.
    var currentPublicType: Int = 0

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        init(context)
    }

    constructor(context: Context, isUnPublicEnable: Boolean = true) : super(context) {
        // Property initializers have already run at this point, so this value sticks and initRv
        // below reads the caller's flag.
        this.isUnPublicEnable = isUnPublicEnable
        init(context)
    }

    fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_quiz_public_menu, this)
        initRv()
    }

    private fun initRv() {
        // 取消公开
        if (isUnPublicEnable) {
            // Prepended so unpublish comes first; with both extra options the ids become [3, 2,
            // 5].
            icons.add(0, R.drawable.quiz_public_lock_selector)
            names.add(0, "取消公开")
            publicIds.add(0, 3)
        }

        // 是不是有本年级权限
        if (PermissionUtil.isHasQuizGrade()) {
            icons.add(R.drawable.quiz_public_grade_selector)
            names.add("年级答疑圈")
            publicIds.add(5)
        }
        // The span count equals the option count, so every option sits in one row, e.g. three
        // columns for three options.
        rv_menu.layoutManager = GridLayoutManager(context, icons.size)
        val layoutParams = rv_menu.layoutParams
        layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_368)
        rv_menu.layoutParams = layoutParams

        val adapter = QuizPublicMenuAdapter(menuData())

        // 设置年级数据
        LevelCacheManager.getGradeModel(context as LifecycleOwner) { mTeaGradleList ->
            if (mTeaGradleList.isNullOrEmpty()) {
                return@getGradeModel
            }
            teaGradleList.clear()
            teaGradleList.addAll(mTeaGradleList)
            wp_grade.setDataList(mTeaGradleList.map { it.grade })
            wp_subject.setDataList(mTeaGradleList[0].subject)
            // Defaults to the first grade and its first subject, falling back to -1 and an empty
            // id.
            publicParams.grade = teaGradleList[0].grade?.gradeId ?: -1
            publicParams.subject = teaGradleList[0].subject[0]?.subjectId ?: ""


            // Changing grade reloads the subject wheel, moves it to the top and resets the chosen
            // subject to that grade's first.
            wp_grade.setOnWheelChangeListener { _, position ->
                publicParams.grade = teaGradleList[position].grade!!.gradeId

                wp_subject.apply {
                    setDataList(teaGradleList[position].subject)
                    currentPosition = 0
                    publicParams.subject = teaGradleList[position].subject[0]?.subjectId ?: ""
                }
            }

            wp_subject.setOnWheelChangeListener { _, position ->
                val subjectInfo = wp_subject.dataList[position]
                // Only SubjectDetailInfo entries update the chosen subject; other items leave it
                // unchanged.
                if (subjectInfo is SubjectDetailInfo) {
                    publicParams.subject = subjectInfo.subjectId
                }
            }
        }

        adapter.setItemClickListener(object : QuizPublicMenuAdapter.OnItemClickListener {
            override fun onClick(view: View, position: Int, publicType: Int) {
                currentPublicType = publicType
                publicParams.publicType = publicType
                // The wheel area is toggled by whether type 5 was picked and isMulti holds.
                ll_wheel_root.showView(publicType == 5 && isMulti())
            }
        })
        rv_menu.adapter = adapter
    }

    /**
     * 判断是否需要选择年级
     */
    private fun isMulti(): Boolean {
        // Example: one grade with two subjects gives true; one grade with one subject gives false,
        // since the defaults already select it.
        return if (teaGradleList.isNotEmpty()) {
            if (teaGradleList.size > 1) {
                true
            } else teaGradleList[0].subject.size > 1
        } else {
            false
        }
    }

    private fun menuData(): MutableList<QuizPublicMenuInfo> {
        val datas = mutableListOf<QuizPublicMenuInfo>()
        // Builds one unchecked entry for each index of the parallel lists.
        icons.forEachIndexed { index, _ ->
            datas.add(QuizPublicMenuInfo(icons[index], names[index], publicIds[index], false))
        }
        return datas
    }


}
