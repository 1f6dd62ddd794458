/*
 * Lets a teacher pick students from a list loaded through an activity-scoped view model, search
 * within that list, and see the picks as a horizontal avatar strip. Selection changes arrive as
 * EventBus events and are handed to the view model. The view model's observed selectedList then
 * redraws the strip, the search results and the title bar's right action with a count. Searching
 * swaps rv_list's adapter to the search adapter, and closing the search swaps it back.
 */
package com.xh.arespunc.picker.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.chat.model.viewholder.HeadViewHolder
import com.xh.arespunc.picker.data.Leaf
import com.xh.arespunc.picker.ui.adapter.EmptyDataObserver
import com.xh.arespunc.picker.ui.adapter.QuizTeacherAddStuSearchAdapter
import com.xh.arespunc.picker.ui.adapter.QuizTeacherAddStudentsAdapter
import com.xh.arespunc.picker.viewmodel.QuizTeacherAddStudentsViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.widget.ObserveScrollStateRecyclerView
import com.xh.common.widget.RegularTitleBar
import com.xh.common.widget.SearchEditText
import kotlinx.android.synthetic.main.fragment_quiz_teacher_add_student_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuizTeacherAddStudentsFragment : CompactBaseFragment() {
    private val searchAdapter by lazy {
        QuizTeacherAddStuSearchAdapter()
    }
    private lateinit var studentsAdapter: QuizTeacherAddStudentsAdapter
    /**
     * Set by refresh and read lazily by the EmptyDataObserver lambda, so the choice between the
     * empty and error view is made at each data change.
     */
    private var displayErrorView = false
    private lateinit var viewModel: QuizTeacherAddStudentsViewModel
    /**
     * Lateinit and read by the strip's getItemCount and updateViewState, so it must be assigned by
     * the first selectedList callback before either uses it.
     */
    private lateinit var selectedList: List<Leaf>
    private lateinit var selectedAdapter: SelectedHorizontalAdapter

    override fun layoutId(): Int {
        return R.layout.fragment_quiz_teacher_add_student_list
    }

    override fun initView() {
        super.initView()
        // Scoped to the activity, so every caller in the same activity asking for this class gets
        // this instance and its selection.
        viewModel = ViewModelProviders.of(requireActivity()).get(QuizTeacherAddStudentsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectedAdapter = SelectedHorizontalAdapter()
        rv_selected_list.layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        rv_selected_list.addItemDecoration(
            HorizontalSpaceItemDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.dp_24
                )
            )
        )
        rv_selected_list.adapter = selectedAdapter

        studentsAdapter = QuizTeacherAddStudentsAdapter(context)
        rv_list.layoutManager = LinearLayoutManager(this.context)
        rv_list.addOnScrollListener(ObserveScrollStateRecyclerView.OnScrollListener())
        rv_list.adapter = studentsAdapter

        // Shows the error view instead of the empty view when the last load failed
        val observer = EmptyDataObserver(
            rv_list,
            empty_data_parent,
            error_data_parent
        )
        { displayErrorView }
        studentsAdapter.registerAdapterDataObserver(observer)

        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed while
        // the fragment lives on.
        viewModel.selectedList.observe(viewLifecycleOwner) { list ->
            selectedList = list
            updateViewState()
        }

        error_data_parent.setOnClickListener {
            refresh()
        }
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        searchEditText.setOnSearchClickListener(object : SearchEditText.OnSearchClickListener {
            override fun onSearchClick(view: View, keyword: String?) {
                // A null, blank or whitespace-only keyword shows a prompt toast; otherwise the
                // untrimmed keyword is what gets matched.
                if (keyword?.trim()?.isNotEmpty() == true) {
                    requestSearchList(keyword)
                } else {
                    showToastMessage("请输入搜索内容")
                }
            }

            override fun onCloseClick(view: View) {
                rv_list.adapter = studentsAdapter
            }
        })
        refresh()
    }

    private fun requestSearchList(
        keyword: String
    ) {
        // Case-sensitive substring match over the leaves held by studentsAdapter; distinctBy keeps
        // the first leaf per id, so a leaf listed twice with id 7 shows once.
        val filter =
            studentsAdapter.getLeaf().filter { it.name.contains(keyword) }.distinctBy { it.id }
        searchAdapter.setNewData(
            filter
        )
        rv_list.adapter = searchAdapter
    }

    private fun refresh() {
        showProgress("")
        // Each call runs load again and observes the result against the fragment lifecycle; a tap
        // on the error view also lands here.
        viewModel.load().observe(this) { data ->
            hideProgress()
            if (data?.code == 0) {
                displayErrorView = false
                studentsAdapter.setData(data)
            } else {
                displayErrorView = true
            }
            // Notified in both branches so the EmptyDataObserver reruns and shows the error view
            // when displayErrorView is true.
            studentsAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: Any) {
        // Taking Any means every event posted on the default bus reaches this method, and only
        // picker change events are acted on.
        if (event is QuizTeacherAddStudentsAdapter.StudentPickerChangeEvent) {
            viewModel.updateSelections(event.operation, event.list)
            if (event.fromSearch) {
                // Reads the first element, so a search-origin event needs a non-empty list.
                studentsAdapter.checkAllSelect(event.list[0])
            }
        }
    }

    private fun updateViewState() {
        val titleBar = activity?.findViewById<RegularTitleBar>(R.id.titleBar)
        // Enabled only while something is selected; with 3 picks the label ends in (3).
        titleBar?.getRightText()?.isEnabled = selectedList.isEmpty().not()
        titleBar?.setRightText("添加(${selectedList.size})")
        // Scrolls the strip to the last, most recently appended pick.
        rv_selected_list.scrollToPosition(selectedList.size - 1)
        selectedAdapter.notifyDataSetChanged()
        // The search adapter is refreshed too so its results follow selection changes made
        // elsewhere.
        searchAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    class HorizontalSpaceItemDecoration(
        private val horizontalSpacing: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every item gets right spacing, and only position 0 also gets left, so with 24 the
            // gaps are 24 at the start, between items and at the end.
            outRect.right = horizontalSpacing
            // The first item also gets spacing on its left side
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = horizontalSpacing
            }
        }
    }

    inner class SelectedHorizontalAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            i: Int
        ): RecyclerView.ViewHolder {
            return HeadViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(
                        R.layout.item_horizontal_selected,
                        viewGroup,
                        false
                    )
            )
        }

        override fun onBindViewHolder(
            viewHolder: RecyclerView.ViewHolder,
            i: Int
        ) {
            // Binds straight from the fragment's selectedList, in its order.
            val leaf = selectedList[i]

            val headViewHolder = viewHolder as HeadViewHolder
            AvatarUtil.setAvatarDrawable(
                leaf.id,
                leaf.name,
                headViewHolder.image_head_portrait
            )
            // Removal goes through studentsAdapter.unselectItems rather than editing selectedList
            // here.
            headViewHolder.itemView.setOnClickListener {
                studentsAdapter.unselectItems(
                    listOf(
                        leaf
                    )
                )
            }
        }

        override fun getItemCount(): Int {
            return selectedList.size
        }
    }
}
