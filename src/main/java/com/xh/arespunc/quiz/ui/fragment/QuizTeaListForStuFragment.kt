/*
 * Shows the student a two-column grid of circles loaded through QuizStuRepository, and what a tap
 * does depends on whether an imagePath argument was passed. With an image, tapping a circle opens
 * the crop screen for it; without one, it routes to the teacher quiz screen with a
 * NewQuizConfigModel. Tapping the main_ll child sends a quizTop call and then reloads the list.
 * Pull-to-refresh, retry views and onViewCreated all go through request(), which feeds
 * reqCircleList. Each successful load replaces the companion's circleModelList, which every
 * instance shares.
 */
package com.xh.arespunc.quiz.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.arespunc.R
import com.xh.arespunc.app.ResponseApplication
import com.xh.arespunc.quiz.data.model.NewQuizConfigModel
import com.xh.arespunc.quiz.data.model.QuizCircleModel
import com.xh.arespunc.quiz.data.repository.QuizStuRepository
import com.xh.arespunc.quiz.ui.adapter.QuizTeaListAdapter
import com.xh.arespunc.router.RouteUtil
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.common.util.ImageCropUtil
import com.xh.common.util.ToastUtil
import com.xh.common.util.Util
import com.xh.common.widget.swipe.SwipeItemLayout
import com.zalnerex.provider.core.CPVDManager
import kotlinx.android.synthetic.main.quiz_frag_tea_list_for_stu.*

class QuizTeaListForStuFragment : CompactBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var teaListAdapter: QuizTeaListAdapter

    // An empty value selects browse mode; onViewCreated fills it from the arguments before the
    // first request.
    private var imagePath = ""

    companion object {
        /**
         * This is shared by all instances and replaced on each non-null load, so it holds
         * whichever instance loaded last; a null result leaves it unchanged.
         */
        var circleModelList: MutableList<QuizCircleModel> = mutableListOf()

        /**
         * The bundle is attached only for a non-empty path, so a default instance has null
         * arguments and imagePath stays empty.
         */
        fun newInstance(imagePath: String = ""): QuizTeaListForStuFragment {
            return QuizTeaListForStuFragment().apply {
                if (!TextUtils.isEmpty(imagePath)) {
                    val bundle = Bundle()
                    bundle.putString("imagePath", imagePath)
                    arguments = bundle
                }
            }
        }

        /**
         * This is false on an empty list, for example before any load, and true only for a row
         * with a matching teacherId and type 0.
         */
        fun isContainsCircle(teacherId: Long): Boolean {
            return circleModelList.any { it.teacherId == teacherId && it.type == 0 }
        }
    }

    override fun layoutId(): Int {
        return R.layout.quiz_frag_tea_list_for_stu
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        teaListAdapter = QuizTeaListAdapter()
        teaListAdapter.addChildClickViewIds(R.id.main_ll)
        teaListAdapter.setOnItemChildClickListener { _, view, position ->
            // a tap inside a closed swipe row is handed to the row itself
            val parentParent = view.parent?.parent
            if (parentParent != null && parentParent is SwipeItemLayout) {
                if (!parentParent.isOpen) {
                    parentParent.performClick()
                    return@setOnItemChildClickListener
                }
            }

            val item = teaListAdapter.data[position] as QuizCircleModel
            showProgress("")
            // The first argument is true exactly when the row's topTime is 0L.
            QuizStuRepository.quizTop(item.topTime == 0L, item.circleId).observe(this@QuizTeaListForStuFragment) {
                // On a true result the progress stays visible until reqCircleList's observer hides
                // it after the reload.
                if (it != true) hideProgress()
                it?.let {
                    if (it) {
                        ToastUtil.showToastMessage("操作成功")
                        reqCircleList()
                    }
                }
            }
        }
        teaListAdapter.setOnItemClickListener { _, _, position ->
            if (Util.isFastClick()) {
                return@setOnItemClickListener
            }
            val item = teaListAdapter.getItem(position)
            if (!TextUtils.isEmpty(imagePath)) {
                // with an image passed in, open the crop screen for the chosen circle
                if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                    ToastUtil.showToastMessage("无此权限")
                    return@setOnItemClickListener
                }
                ImageCropUtil.launchQuizCrop(activity, activity?.intent, imagePath, item.circleId, false)
            } else {
                RouteUtil.startActivity("/app/teacherQuiz", "quizConfig", NewQuizConfigModel(item.circleId, item.teacherId, item.type, item.circleName))
                (parentFragment as? QuizStuMainFragment2)?.setNeedRefresh(true)
            }
        }

        val gridLayoutManager = GridLayoutManager(activity, 2)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // these adapter view types take the full row
                return when (teaListAdapter.getItemViewType(position)) {
                    268436002, 268436821 -> gridLayoutManager.spanCount
                    else -> 1
                }
            }
        })
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        rv_list.layoutManager = gridLayoutManager
        rv_list.adapter = teaListAdapter
        refresh_view.setOnRefreshListener(this)
        // This throws if CPVDManager.context is null.
        refresh_view.setColorSchemeColors(ContextCompat.getColor(CPVDManager.context!!, R.color.color_59d1a3))
        // This must run before request(), because imagePath decides both the auth call and the
        // list type.
        arguments?.let {
            imagePath = it.getString("imagePath", "")
        }
        request()
    }

    fun request() {
        if (!TextUtils.isEmpty(imagePath)) {
            // The auth codes and the list load run independently, so the codes may arrive after
            // the list does; a null response stores an empty list.
            QuizStuRepository.getAuthForStudent().observe(this) {
                RoleManager.quizAuthForStudent = it?.codes ?: mutableListOf()
            }
        }
        reqCircleList()
    }


    private fun reqCircleList() {
        // Type 0 needs both browse mode and isHasQuizGrade(); any imagePath, or no grade
        // permission, gives 1.
        val type = if (TextUtils.isEmpty(imagePath) && PermissionUtil.isHasQuizGrade()) 0 else 1
        QuizStuRepository.loadQuizTeaList(type).observe(this) { list ->
            hideRefresh()
            hideProgress()
            // A null result is treated as a failure, so the previous adapter rows and the shared
            // list are kept.
            if (list == null) {
                teaListAdapter.setEmptyView(getErrorView())
                return@observe
            }
            circleModelList.clear()
            circleModelList.addAll(list)
            teaListAdapter.setList(list)
            // A non-empty list sets no empty view.
            if (list.isEmpty()) {
                teaListAdapter.setEmptyView(getEmptyDataView())
            }
        }
    }

    // Tapping the error view retries the full request, auth call included.
    private fun getErrorView() = LayoutInflater.from(getContextFromFragment())
        .inflate(R.layout.layout_error_view, rv_list, false).apply {
            setOnClickListener { onRetry() }
        }

    private fun getContextFromFragment(): Context {
        // The application context is used when the fragment is detached from its activity.
        return activity ?: ResponseApplication.getResApp()
    }

    private fun getEmptyDataView() = LayoutInflater.from(getContextFromFragment())
        .inflate(R.layout.layout_empty_view, rv_list, false).apply {
            setOnClickListener { onRetry() }
        }

    private fun onRetry() {
        request()
    }

    private fun hideRefresh() {
        // The spinner is cleared only if it is showing, since progress-driven loads also pass
        // through here.
        if (refresh_view.isRefreshing) {
            refresh_view.isRefreshing = false
        }
    }

    // The swipe gesture reloads, and the loading spinner stops when reqCircleList's observer calls
    // hideRefresh.
    override fun onRefresh() {
        request()
    }
}
