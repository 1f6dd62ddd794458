/*
 * Builds a side menu that slides in and out horizontally. init inflates the layout and wires the
 * expand icon to open and the close text to close. setData fills menu_layout with one vertical
 * block per group, holding a header, tagged clickable rows and dividers, and setSelectId then
 * marks one row by its tag. open and close both call show, which animates translationX of rl_menu
 * between the root's width and zero over 250 ms, and then record the state that isExpand reports.
 * mSelectedView carries the marked row from one setSelectId call to the next, and it can only find
 * rows that setData has already built.
 */
package com.xh.arespunc.quiz.ui.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.GroupMenu
import com.xh.arespunc.quiz.data.model.MenuInfo
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.util.showView
import com.xh.xhcore.common.util.DensityUtil

/**
 * 可收缩菜单栏
 */
class FoldMenuView : FrameLayout {
    /**
     * Starts at 0, which matches neither constant, so isExpand returns false until open is called.
     */
    private var mStatus: Int = 0
    /**
     * Holds only the animator from the latest show call, and each call replaces it with a new one.
     */
    var transAnimator: ObjectAnimator? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    fun init(context: Context) {
        // Inflating with this as the root makes the layout's views children of this view, so every
        // findViewById here resolves against them.
        LayoutInflater.from(context).inflate(R.layout.view_fold_menu, this)
        findViewById<ImageView>(R.id.iv_expand).onClick {
            open()
        }
        findViewById<TextView>(R.id.tv_close).onClick {
            close()
        }
    }


    /**
     * Row last marked by setSelectId, kept so that the next call can clear its selected state and
     * indicator.
     */
    private var mSelectedView: View? = null

    /**
     * 设置菜单
     */
    fun setData(list: MutableList<GroupMenu>, listener: OnClickListener) {
        // Clearing first makes repeated calls replace the menu instead of appending to it.
        findViewById<LinearLayout>(R.id.menu_layout).removeAllViews()
        for (i in 0 until list.size) {
            val parentView = menuGroupParentView(list[i].groupName)
            for (j in 0 until list[i].arrayMenu.size) {
                // Each entry is cast to MenuInfo, so an element of any other type throws
                // ClassCastException. Its id becomes the row's tag, which setSelectId searches for
                // and which the shared listener can read from the clicked view.
                val type = (list[i].arrayMenu[j] as MenuInfo).id
                val view = menuGroupChildView((list[i].arrayMenu[j] as MenuInfo).text)
                view.tag = type
                view.setOnClickListener(listener)
                parentView.addView(view)
                // Inset dividers go only between rows, so a group of 3 rows gets 2 inset dividers,
                // and then one divider with the inflated layout's own params follows the last row.
                if (j != list[i].arrayMenu.size - 1)
                    addDivider(parentView, DensityUtil.dp2px(22f))
            }
            addDivider(parentView)
            findViewById<LinearLayout>(R.id.menu_layout).addView(parentView)
        }

    }

    /**
     * The header is padded 24 dp left and 22 dp top, and setData adds the rows beneath it in the
     * same vertical block.
     */
    private fun menuGroupParentView(name: String): ViewGroup {
        val parLay = LinearLayout(this.getContext())
        parLay.orientation = LinearLayout.VERTICAL
        val textView = TextView(this.getContext())
        textView.text = name
        textView.textSize = 18f
        textView.setPadding(horPadding(), verPadding(), 0, 0)
        textView.setTextColor(context.resources.getColor(R.color.color_66000000))
        parLay.addView(textView)
        return parLay
    }

    private fun horPadding(): Int {
        return DensityUtil.dp2px(24f)
    }

    private fun verPadding(): Int {
        return DensityUtil.dp2px(22f)
    }

    /**
     * A margin of 0 keeps the layout params from the inflated divider. Any other value replaces
     * them with match-parent width, 1 dp height and equal left and right margins.
     */
    private fun addDivider(viewGroup: ViewGroup, margin: Int = 0) {
        val line = LayoutInflater.from(context).inflate(R.layout.item_group_menu_divider, viewGroup, false)
        if (margin != 0) {
            line.layoutParams = LinearLayout.LayoutParams(-1, DensityUtil.dp2px(1f)).apply {
                leftMargin = margin
                rightMargin = margin
            }
        }
        viewGroup.addView(line)
    }

    /**
     * A row is a horizontal line holding a 12 dp indicator and a label whose color follows the
     * selected state. The indicator stays INVISIBLE rather than GONE, so it still takes its space
     * and the labels stay aligned.
     */
    private fun menuGroupChildView(name: String): View {
        val parentView = LinearLayout(this.getContext())
        parentView.orientation = LinearLayout.HORIZONTAL
        val selectView = View(this.getContext())
        // setSelectId uses this id to find the indicator inside a row.
        selectView.id = R.id.fold_menu_selected
        selectView.visibility = View.INVISIBLE
        selectView.setBackgroundResource(R.drawable.quiz_reply_indicator)
        selectView.layoutParams = LinearLayout.LayoutParams(DensityUtil.dp2px(12f), DensityUtil.dp2px(12f))
        parentView.addView(selectView)
        val textView = TextView(this.getContext())
        textView.text = name
        textView.textSize = 20f
        // Entries are matched in order, so the unselected state gets color_666666 and the selected
        // state gets color_333333.
        val array = arrayOf(
            intArrayOf(-android.R.attr.state_selected), intArrayOf(android.R.attr.state_selected)
        )
        val colors = intArrayOf(
            context.resources.getColor(R.color.color_666666), context.resources.getColor(R.color.color_333333)
        )
        val csl = ColorStateList(array, colors)
        textView.setBackgroundResource(R.drawable.quiz_selector_menu)
        textView.setPadding(DensityUtil.dp2px(4f), verPadding(), 0, verPadding())
        parentView.setPadding(DensityUtil.dp2px(8f), 0, 0, 0)
        textView.setTextColor(csl)
        parentView.gravity = Gravity.CENTER_VERTICAL
        parentView.addView(textView)
        return parentView
    }

    /**
     * 设置选中状态
     */
    fun setSelectId(id: Int) {
        // findViewWithTag compares tags with equals, so the boxed Int matches the row whose
        // MenuInfo id equals id. If no row matches, view is null: the old row is still cleared and
        // mSelectedView becomes null.
        val view = findViewById<LinearLayout>(R.id.menu_layout).findViewWithTag<View>(id)
        val selectView = view?.findViewById<View>(R.id.fold_menu_selected)
        // Selecting the same row again does nothing, which also stops the reset of the old row
        // below from undoing the new selection.
        if (view == mSelectedView) {
            return
        }
        // The selected state set on the row container is passed down to its children, so the label
        // switches to its selected color.
        view?.isSelected = true

        selectView?.visibility = View.VISIBLE

        mSelectedView?.let {
            it.isSelected = false
            val indicator = it.findViewById<View>(R.id.fold_menu_selected)
            indicator?.visibility = View.INVISIBLE
        }
        mSelectedView = view
    }

    fun updateGroupDisplay(index: Int, isShow: Boolean) {
        // index counts group blocks in setData order. An index outside that range makes getChildAt
        // return null, and the next line then throws.
        val group = findViewById<LinearLayout>(R.id.menu_layout).getChildAt(index)
        group.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun close() {
        // The status is recorded as soon as the animation starts, not when it ends.
        show(false)
        this.mStatus = FOLD_MENU_STATUS_CLOSE
    }

    fun open() {
        show(true)
        this.mStatus = FOLD_MENU_STATUS_EXPAND
    }

    fun isExpand(): Boolean {
        return mStatus == FOLD_MENU_STATUS_EXPAND
    }

    fun show(isShow: Boolean) {
        // Opening slides rl_menu from an offset equal to the root's width back to 0, and closing
        // does the reverse. For example, with a 300 px root, open goes 300 to 0 and close goes 0
        // to 300. A root that has not been laid out yet has width 0, so nothing moves.
        val startVlue = if (isShow) findViewById<RelativeLayout>(R.id.fold_menu_root).width.toFloat() else 0F
        val endValue = if (isShow) 0F else findViewById<RelativeLayout>(R.id.fold_menu_root).width.toFloat()
        this.transAnimator = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_menu), "translationX", startVlue, endValue)

        transAnimator?.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // The expand icon comes back only after the slide-out has finished.
                    if (!isShow) {
                        this@FoldMenuView.findViewById<ImageView>(R.id.iv_expand).showView(true)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // Only opening changes views at the start: the expand icon is hidden, and the menu
                // list and close text are shown before the slide-in.
                override fun onAnimationStart(animation: Animator?) {
                    if (!isShow) {
                        return
                    }
                    findViewById<ImageView>(R.id.iv_expand).showView(false)
                    this@FoldMenuView.findViewById<LinearLayout>(R.id.menu_layout).showView(true)
                    this@FoldMenuView.findViewById<TextView>(R.id.tv_close).showView(true)
                }

            }
            )
            duration = 250
            start()
        }
    }

    /**
     * Values that open and close store in mStatus.
     */
    companion object {
        const val FOLD_MENU_STATUS_EXPAND = 1
        const val FOLD_MENU_STATUS_CLOSE = 2
    }

}
