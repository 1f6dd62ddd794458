/*
 * Shows a grid popup of graph draw types next to an anchor view and reports the chosen type and
 * the popup's visibility through two optional callbacks. The inflated root layout is cached across
 * calls. Each initPopupWindow call still builds a new window, grid manager and adapter seeded with
 * the currently selected type. Picking an item marks it selected, notifies the select callback and
 * dismisses the window. The dismiss listener then sends false to the state callback, after the
 * true sent on show.
 */
package com.xh.handwritingtool.weiget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.handtoolview.R
import com.xh.handwritingtool.adapter.ChoiceGraphDrawTypeAdapter
import com.xh.handwritingtool.uils.GraphResConfig
import com.xh.handwritingtool.uils.HandToolUtils
import com.xh.handwritingtool.weiget.base.BasePopupWindow
import com.pelnotor.xh_handwriting.DrawType

class ChoiceGraphPopupManager(context: Context) {

    private val mContext = context

    private val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private var mPopupWindow: BasePopupWindow? = null

    private val mPopupWindowWidth = HandToolUtils.getDimension(mContext, R.dimen.dp_416)

    private val mPopupWindowHeight = HandToolUtils.getDimension(mContext, R.dimen.dp_126)

    private val mMarginDimension = HandToolUtils.getDimension(mContext, R.dimen.dp_8)

    private var mRootLayout: View? = null

    private var mRecyclerView: RecyclerView? = null

    private var mChoiceGraphDrawTypeAdapter: ChoiceGraphDrawTypeAdapter? = null

    /**
     * 图形选择状态监听器
     */
    var mGraphStateObserver: ((Boolean) -> Unit)? = null

    /**
     * 图形选择监听器
     */
    var mGraphSelectObserver: ((DrawType) -> Unit)? = null

    @SuppressLint("InflateParams")
    fun initPopupWindow(attachView: View, orientationIsVertical: Boolean, selectedGraphType: DrawType?) {
        val graphDrawTypeList = GraphResConfig.getGraphDrawTypeList()

        if (mRootLayout == null) {
            //缓存布局，防止重复生成view
            mRootLayout = mLayoutInflater.inflate(R.layout.layout_hand_writing_tool_graph_popup_window, null)
        }

        // The RecyclerView is looked up again on each call from the cached layout and gets a new
        // four-column grid manager.
        mRecyclerView = mRootLayout!!.findViewById(R.id.recycler_view_graph_hand_writing_tool)

        mRecyclerView!!.layoutManager = GridLayoutManager(mContext, 4)

        // Each call creates a new window, and mPopupWindow points at the latest one, which is the
        // one dismissPopupWindow closes.
        val basePopupWindow = BasePopupWindow(mContext)
        mPopupWindow = basePopupWindow

        basePopupWindow.contentView = mRootLayout
        // No wider than the screen: the grid's last column would lie outside it.
        basePopupWindow.width = minOf(mPopupWindowWidth, mContext.resources.displayMetrics.widthPixels)
        // The row count is size / 4 + 1 in integer division: 6 types give 2 rows and 8 types give
        // 3 rows, each row using the dp_126 height.
        basePopupWindow.height = mPopupWindowHeight * (graphDrawTypeList.size / 4 + 1)
        basePopupWindow.setOnDismissListener {
            mGraphStateObserver?.invoke(false)
        }

        mChoiceGraphDrawTypeAdapter = ChoiceGraphDrawTypeAdapter(graphDrawTypeList, selectedGraphType).also {
            it.setOnItemClickListener { _, _, position ->
                mChoiceGraphDrawTypeAdapter?.let { adapter ->
                    val drawType = adapter.data[position]
                    adapter.setSelectedGraphType(drawType)
                    mGraphSelectObserver?.invoke(drawType)
                    mPopupWindow!!.dismiss()
                }
            }
        }

        mRecyclerView!!.adapter = mChoiceGraphDrawTypeAdapter


        basePopupWindow.isOutsideTouchable = true
        basePopupWindow.setBackgroundDrawable(ColorDrawable())
        basePopupWindow.isClippingEnabled = false

        // In vertical mode the popup sits right of the anchor with a margin and moves up by the
        // anchor height, so its top lines up with the anchor's top. In horizontal mode it is
        // left-aligned, one margin below the anchor.
        if (orientationIsVertical) {
            mPopupWindow?.showAsDropDown(
                attachView,
                attachView.width + mMarginDimension,
                -attachView.height
            )
        } else {
            mPopupWindow?.showAsDropDown(attachView, 0, mMarginDimension)
        }
        mGraphStateObserver?.invoke(true)
    }

    fun dismissPopupWindow() {
        mPopupWindow?.dismiss()
    }


}
