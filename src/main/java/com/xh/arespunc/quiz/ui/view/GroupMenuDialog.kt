/*
 * Shows the same group-and-row menu as a dialog. setData fills menu_layout with a header per group
 * followed by tagged text rows, each row followed by a divider. setSelectId toggles the selected
 * state of one row, and showLocationBottom places the window at a view's horizontal centre and
 * bottom edge before showing it. menu_layout comes from the content view set in onCreate, so
 * setData, setSelectId and updateGroupDisplay rely on that having run.
 */
package com.xh.arespunc.quiz.ui.view

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.GroupMenu
import com.xh.arespunc.quiz.data.model.MenuInfo
import com.xh.xhcore.common.util.DensityUtil

class GroupMenuDialog(context: Context) : Dialog(context, R.style.type_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pop_contact_menu)
    }

    fun setData(list: MutableList<GroupMenu>, listener: View.OnClickListener) {
        findViewById<LinearLayout>(R.id.menu_layout).removeAllViews()
        for (i in 0 until list.size) {
            val parentView = menuGroupParentView(list[i].groupName)
            for (j in 0 until list[i].arrayMenu.size) {
                // Each entry is cast to MenuInfo, and its id becomes the row's tag, which
                // setSelectId looks up later.
                val type = (list[i].arrayMenu[j] as MenuInfo).id
                val view = menuGroupChildView((list[i].arrayMenu[j] as MenuInfo).text)
                view.tag = type
                view.setOnClickListener(listener)
                parentView.addView(view)
                // A divider follows every row, the last one included, so a group of 3 rows gets 3
                // dividers.
                addDivider(parentView)
            }
            findViewById<LinearLayout>(R.id.menu_layout).addView(parentView)
        }

    }

    private fun menuGroupParentView(name: String): ViewGroup {
        val parLay = LinearLayout(this.getContext())
        parLay.orientation = LinearLayout.VERTICAL
        val textView = TextView(this.getContext())
        textView.text = name
        textView.textSize = 18f
        textView.setPadding(horPadding(), verPadding(), 0, 0)
        textView.setTextColor(context.resources.getColor(R.color.color_66FFFFFF))
        parLay.addView(textView)
        return parLay
    }

    private fun horPadding(): Int {
        return DensityUtil.dp2px(24f)
    }

    private fun verPadding(): Int {
        return DensityUtil.dp2px(22f)
    }

    private fun addDivider(viewGroup: ViewGroup) {
        val line = LayoutInflater.from(context).inflate(R.layout.item_group_menu_divider, viewGroup, false)
        viewGroup.addView(line)
    }

    private fun menuGroupChildView(name: String): View {
        val textView = TextView(this.getContext())
        textView.text = name
        textView.textSize = 20f
        val array = arrayOf(
            intArrayOf(-android.R.attr.state_selected), intArrayOf(android.R.attr.state_selected)
        )
        // The unselected state gets white and the selected state gets color_08CC4D, and
        // setSelectId switches between them.
        val colors = intArrayOf(
            context.resources.getColor(R.color.white), context.resources.getColor(R.color.color_08CC4D)
        )
        val csl = ColorStateList(array, colors)
        textView.setBackgroundResource(R.drawable.quiz_selector_menu)
        textView.setPadding(horPadding(), verPadding(), 0, verPadding())
        textView.setTextColor(csl)
        return textView
    }

    /**
     * Here the row is the TextView itself, so toggling its isSelected switches the text color
     * directly.
     */
    private var mSelectedView: TextView? = null

    /**
     * 设置选中状态
     */
    fun setSelectId(id: Int) {
        // If no row carries the tag, view is null: the previous row is still deselected and
        // mSelectedView becomes null.
        val view = findViewById<LinearLayout>(R.id.menu_layout).findViewWithTag<TextView>(id)
        if (view == mSelectedView) {
            return
        }
        view?.isSelected = true
        mSelectedView?.isSelected = false
        mSelectedView = view
    }

    /**
     * 定位
     */
    fun showLocationBottom(view: View?) {
        val window: Window = window!!
        val lp = window.attributes
        // With TOP or LEFT gravity, x and y act as offsets from the top-left corner. view.left and
        // view.bottom are measured within that view's parent.
        lp.gravity = Gravity.TOP or Gravity.LEFT
        if (view != null) {
            // For example, a view with left 100 and width 60 gives x = 130, so the dialog's left
            // edge sits at the view's horizontal centre.
            lp.x = view.left + view.width / 2
            lp.y = (view.bottom)
        }
        // 设置外触摸关闭dialog
        this.setCanceledOnTouchOutside(true)
        window.attributes = lp
        // 去除遮罩
        this.getWindow()!!.setDimAmount(0f)
        this.show()
    }

    fun updateGroupDisplay(index: Int, isShow: Boolean) {
        val group = findViewById<LinearLayout>(R.id.menu_layout).getChildAt(index)
        // An index outside the group count makes getChildAt return null, and this line then
        // throws.
        group.visibility = if (isShow) View.VISIBLE else View.GONE
    }


}
