/*
 * Shows a dialog listing tags, where the user can pick one tag, switch between three filter tabs,
 * or long-press a tag to open a small delete/rename popup. The caller supplies the list with
 * setTag and the listeners with the with/set methods before the view is built, because initTagList
 * reads them only once. onCreateView inflates the layout, onActivityCreated calls init, and init
 * wires the tabs and builds the adapter through initTagList. Picks and filters go to
 * TagItemClickListener, and popup actions go to TagMenuActionClickListener. The popup is a lazily
 * inflated view cached in menuContainer; showMenuContainer attaches it to root_view or detaches
 * it, while fl_intercept_click_layer covers the screen and closes it on tap.
 */
package com.xh.arespunc.quiz.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.event.QuizAddTagEvent
import com.xh.arespunc.quiz.data.model.TagContentModel
import com.xh.arespunc.quiz.ui.adapter.RecyclerViewItemClickListener
import com.xh.arespunc.quiz.ui.adapter.RecyclerViewItemLongClickListener
import com.xh.arespunc.quiz.ui.adapter.TagListAdapter
import com.xh.arespunc.quiz.ui.view.ActionMenuDialog.MenuInfo
import com.xh.arespunc.quiz.ui.view.RecyclerViewCornerRadius
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.common.util.NavigationBarUtil
import com.xh.common.util.ScreenUtils
import com.xh.common.widget.WidthDensityTextView
import org.greenrobot.eventbus.EventBus

class TagSelectDialogFragment : DialogFragment() {

    private var tagItemClickListener: TagItemClickListener? = null

    fun getTagItemClickListener(): TagItemClickListener? {
        return tagItemClickListener
    }

    fun setTagItemClickListener(tagItemClickListener: TagItemClickListener?) {
        this.tagItemClickListener = tagItemClickListener
    }

    fun withTagItemClickListener(tagItemClickListener: TagItemClickListener): TagSelectDialogFragment {
        this.tagItemClickListener = tagItemClickListener
        return this
    }

    private var menuContainer: ViewGroup? = null

    private var menuActionListener: TagMenuActionClickListener? = null

    fun getMenuActionListener(): TagMenuActionClickListener? {
        return menuActionListener
    }

    fun setMenuActionListener(menuActionListener: TagMenuActionClickListener?) {
        this.menuActionListener = menuActionListener
    }

    fun withMenuActionListener(menuActionListener: TagMenuActionClickListener): TagSelectDialogFragment {
        this.menuActionListener = menuActionListener
        return this
    }

    private var tags: List<TagContentModel>? = null

    /**
     * With the note permission, the first system tag is moved to index 2 of a copy, e.g. [A, S, B,
     * C] becomes [A, B, C] after removal and then [A, B, S, C]; the insert needs at least two
     * items left after removal. Must be called before the view is created, since initTagList reads
     * tags only then.
     */
    fun setTag(list: List<TagContentModel>): TagSelectDialogFragment {
        val newList = list.toMutableList()
        if (PermissionUtil.isHasTagNote()) {
            val index = list.indexOfFirst { it.isSystemTag() }
            if (index != -1) {
                val item = newList.removeAt(index)
                newList.add(2, item)
            }
        }
        this.tags = newList
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title feature has to be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.quiz_layout_tag_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 清除焦点
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // The window starts with FLAG_NOT_FOCUSABLE so it takes no input focus; this listener
        // clears the flag only once the dialog is shown, then hides the navigation bar on that
        // window.
        dialog?.setOnShowListener {
            // 显示后恢复可获取焦点
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            NavigationBarUtil.hideBottomNav(dialog?.window)
        }
    }

    /**
     * Runs after onViewCreated, so every requireView() call in init finds the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    /**
     * Marks exactly one of the three tabs selected; any value other than the SELECT_ constants
     * leaves all three unchanged.
     */
    private fun selectType(type: Int) {
        when (type) {
            SELECT_ALL -> {
                requireView().findViewById<TextView>(R.id.tv_all).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_public).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_public_no).isSelected = false
            }
            SELECT_PUBLIC -> {
                requireView().findViewById<TextView>(R.id.tv_all).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_public).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_public_no).isSelected = false
            }
            SELECT_UNPUBLIC -> {
                requireView().findViewById<TextView>(R.id.tv_all).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_public).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_public_no).isSelected = true
            }
        }
    }

    /**
     * Stays null when tags were never set, so the ?. calls in the tab listeners then do nothing.
     */
    var tagAdapter: TagListAdapter? = null

    fun init() {
        // One tap on this full-screen layer closes both the popup menu and the tag tip, then hides
        // the layer itself.
        requireView().findViewById<FrameLayout>(R.id.fl_intercept_click_layer).setOnClickListener {
            showMenuContainer(false)
            showTagTip(false)
            it.visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.iv_tag_tip).setOnClickListener {
            showTagTip(true)
        }
        val rvTags: RecyclerView = requireView().findViewById(R.id.rv_tags)
        initTagList(rvTags)

        // Starts on the All tab; only All asks the adapter to show counts, and the list itself is
        // not refiltered here.
        selectType(SELECT_ALL)
        requireView().findViewById<TextView>(R.id.tv_all).setOnClickListener {
            selectType(SELECT_ALL)
            tagAdapter?.setShowCount(true)
        }
        requireView().findViewById<TextView>(R.id.tv_public).setOnClickListener {
            selectType(SELECT_PUBLIC)
            tagAdapter?.setShowCount(false)
        }
        requireView().findViewById<TextView>(R.id.tv_public_no).setOnClickListener {
            selectType(SELECT_UNPUBLIC)
            tagAdapter?.setShowCount(false)
        }
    }

    private fun initTagList(rv_tags: RecyclerView) {
        // When tags is null, the count text, the icons, the adapter and both click listeners are
        // all skipped.
        tags?.let {
            requireView().findViewById<TextView>(R.id.tv_tag_size).text =
                resources.getString(R.string.quiz_tag_count, it.size)

            // The tip and add icons are visible only for teachers; for others they are GONE.
            val visibility = if (RoleManager.isTeacher()) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.iv_tag_tip).visibility = visibility
            requireView().findViewById<ImageView>(R.id.iv_add_tag).visibility = visibility
            requireView().findViewById<ImageView>(R.id.iv_add_tag).setOnClickListener {
                EventBus.getDefault().post(QuizAddTagEvent())
                this.dismiss()
            }

            rv_tags.layoutManager = LinearLayoutManager(context)
            // Only the bottom two corners of the list are rounded, by 8dp each.
            rv_tags.addItemDecoration(RecyclerViewCornerRadius(rv_tags).apply {
                setCornerRadius(
                    topLeft = 0,
                    topRight = 0,
                    bottomLeft = ScreenUtils.dipToPX(8f),
                    bottomRight = ScreenUtils.dipToPX(8f),
                )
            })

            // The adapter gets a new list, but the TagContentModel objects are the same, so
            // setting select on items of it is visible to the adapter.
            tagAdapter = TagListAdapter(
                it.toMutableList(),
                0
            )
            rv_tags.adapter = tagAdapter
            tagAdapter?.itemClickListener = (object : RecyclerViewItemClickListener {
                override fun onClick(view: View, position: Int, type: Int) {
                    // Position indexes straight into the tags list, which assumes adapter
                    // positions match it one to one.
                    when (type) {
                        1 -> {
                            // Single selection: every select flag is cleared first, so only the
                            // clicked tag ends up true.
                            it.forEach { item -> item.select = false }
                            val itemModel = it[position]
                            itemModel.select = true
                            tagAdapter?.notifyDataSetChanged()
                            requireView().findViewById<TextView>(R.id.tv_tag_size).text =
                                "${itemModel.tagName}(${itemModel.questionNum})"
                            this@TagSelectDialogFragment.dismiss()

                            tagItemClickListener?.onTagItemClick(itemModel)
                        }
                        2 -> {
                            // Only the first tag with tagType 1 and that name is sent, its Long id
                            // narrowed to Int; if none matches, no callback is made.
                            val tagNoteSystemItems =
                                it.filter { item -> item.tagType == 1L && "笔记" == item.tagName }
                            if (tagNoteSystemItems.isNotEmpty()) {
                                tagItemClickListener?.onTagFilterCallBack(
                                    TagItemClickListener.TAG_ALL_FILTER_NOTE_TAG,
                                    mutableListOf(tagNoteSystemItems[0].tagId.toInt())
                                )
                            }
                        }
                        // The un-filter action always sends an empty id list.
                        3 -> {
                            tagItemClickListener?.onTagFilterCallBack(
                                TagItemClickListener.TAG_ALL_UN_FILTER_NOTE_TAG,
                                mutableListOf()
                            )
                        }
                    }
                }
            })

            tagAdapter?.itemLongClickListener = (object : RecyclerViewItemLongClickListener {
                override fun onLongClick(itemView: View, position: Int) {
                    // Tags with id -1 or 0 get no menu, and neither do system tags when the note
                    // permission is present.
                    this@TagSelectDialogFragment.tags?.let {
                        val itemModel = it[position]
                        if (itemModel == null || itemModel.tagId == -1L || itemModel.tagId == 0L) {
                            return
                        }
                        if (PermissionUtil.isHasTagNote() && itemModel.isSystemTag()) {
                            return
                        }
                        this@TagSelectDialogFragment.menuContainer = getMenuLayout()
                        // Delete carries tag 1 and rename tag 2; without the note permission a
                        // system tag loses rename, so [delete, rename] becomes [delete].
                        val infos = mutableListOf<MenuInfo>().apply {
                            add(
                                MenuInfo(
                                    "删除",
                                    1
                                )
                            )
                            add(
                                MenuInfo(
                                    "重命名",
                                    2
                                )
                            )
                            if (!PermissionUtil.isHasTagNote() && itemModel.isSystemTag()) {
                                this.removeAt(1)
                            }
                        }
                        // The handler gets the clicked item view, whose tag is 1 or 2, so the
                        // listener can tell the action; it then hides the layer and closes the
                        // dialog.
                        setMenuInfos(
                            infos,
                            this@TagSelectDialogFragment.menuContainer!!
                        ) { view ->
                            menuActionListener?.onTagMenuActionClick(view, itemModel)
                            requireView().findViewById<FrameLayout>(R.id.fl_intercept_click_layer).visibility =
                                View.GONE
                            this@TagSelectDialogFragment.dismiss()
                        }
                        // The menu items are built for any role but only shown to teachers.
                        if (RoleManager.isTeacher()) {
                            this@TagSelectDialogFragment.menuContainer?.let { menuContainer ->
                                requireView().findViewById<FrameLayout>(R.id.fl_intercept_click_layer).visibility =
                                    View.VISIBLE
                                showMenuContainer(true, position, itemView)
                            }
                        }
                    }
                }
            }
            )
        }
    }

    /**
     * The popup layout is inflated with no root and only ll_menu_container is kept; that view
     * still belongs to its inflated parent, which is why showMenuContainer detaches it before
     * adding it to root_view.
     */
    fun getMenuLayout(): ViewGroup? {
        if (menuContainer == null) {
            menuContainer =
                LayoutInflater.from(context).inflate(R.layout.quiz_reply_pop_menu, null)
                    .findViewById(R.id.ll_menu_container)
        }
        return menuContainer
    }

    private fun showTagTip(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        requireView().findViewById<WidthDensityTextView>(R.id.tv_tag_tip).visibility =
            visibility
        requireView().findViewById<FrameLayout>(R.id.fl_intercept_click_layer).visibility =
            visibility
    }

    /**
     * Always detaches the menu first, so show=false only removes it. For show=true it sits 24dp
     * right of and 32dp above the item's window position, 40dp tall; e.g. an item at (0, 500) with
     * 2px per dp gives margins 48 and 436. With no view, the location stays (0, 0).
     */
    fun showMenuContainer(show: Boolean, position: Int? = 0, view: View? = null) {
        getMenuLayout()?.apply {
            (this.parent as? ViewGroup)?.removeView(this)
            if (show) {
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    ScreenUtils.dipToPX(40f),
                )
                val location = intArrayOf(0, 0)
                view?.getLocationInWindow(location)
                params.leftMargin = location[0] + ScreenUtils.dipToPX(24f)
                params.topMargin = location[1] - ScreenUtils.dipToPX(32f)
                requireView().findViewById<FrameLayout>(R.id.root_view).addView(this, params)
            }
        }
    }

    /**
     * 绑定菜单项
     */
    fun setMenuInfos(
        menuInfos: List<MenuInfo>,
        menuContainer: ViewGroup,
        clickListener: View.OnClickListener?
    ) {
        // Clearing first keeps items from repeated long presses from stacking up.
        menuContainer.removeAllViews()
        val size = menuInfos.size
        for (i in 0 until size) {
            val menuInfo = menuInfos[i]
            val menuView = onBindMenuInfo(
                menuInfo,
                menuContainer
            )
            menuView.setOnClickListener {
                clickListener?.onClick(it)
                showMenuContainer(false)
            }
            // Dividers go only between items, so n items get n − 1 dividers.
            if (i != menuInfos.size - 1) {
                onBindDivider(
                    menuContainer
                )
            }
        }
    }

    private fun onBindDivider(viewGroup: ViewGroup) {
        val divider = View(viewGroup.context)
        divider.setBackgroundColor(Color.parseColor("#0FFFFFFF"))
        // A 1-pixel-wide, full-height line that separates adjacent menu items.
        divider.layoutParams = ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
        viewGroup.addView(divider)
    }

    /**
     * menu菜单item
     */
    private fun onBindMenuInfo(menuInfo: MenuInfo, viewGroup: ViewGroup): View {
        // Inflated without attaching, then added by hand; the MenuInfo tag is copied to the view
        // so the click handler can read it.
        val itemMenuView =
            LayoutInflater.from(context).inflate(R.layout.quiz_item_pop_menu, viewGroup, false)
                    as TextView
        itemMenuView.text = menuInfo.text
        itemMenuView.tag = menuInfo.tag
        viewGroup.addView(itemMenuView)
        return itemMenuView
    }

    /**
     * Works only once the dialog exists; before that, dialog is null and the call does nothing.
     */
    fun canCancelable(cancelable: Boolean): TagSelectDialogFragment {
        dialog?.setCanceledOnTouchOutside(cancelable)
        return this
    }

    /**
     * onTagItemClick reports a single picked tag; onTagFilterCallBack reports one of the two
     * actions below with the tag ids to filter by.
     */
    interface TagItemClickListener {

        companion object {
            // 内置系统 "笔记" 标签
            const val TAG_ALL_FILTER_NOTE_TAG = 1

            // 全部
            const val TAG_ALL_UN_FILTER_NOTE_TAG = 2
        }

        fun onTagItemClick(model: TagContentModel)

        fun onTagFilterCallBack(action: Int, filterIds: List<Int>)
    }

    interface TagMenuActionClickListener {
        fun onTagMenuActionClick(
            view: View,
            model: TagContentModel
        )
    }

    /**
     * The SELECT_ values are the only ones selectType acts on.
     */
    companion object {

        const val TAG = "TagSelectDialogFragment"

        const val SELECT_ALL = 0
        const val SELECT_PUBLIC = 1
        const val SELECT_UNPUBLIC = 2
    }
}
