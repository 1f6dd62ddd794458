/*
 * Shows four tool icons in a horizontal list and turns taps into mode changes on an attached
 * HandWritingView. Every change goes through select, which records the tool and action type, marks
 * the matching icon, and applies both to the view once one is attached. The shape and area icons
 * open popups whose observers call select. A second tap on the rubber opens the clear-all popup,
 * whose result goes either to a registered observer or to a stepwise clean, and resetUI stops that
 * clean and returns to the pen.
 */
package com.xh.handwritingtool.weiget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnotor.xh_handwriting.DrawType
import com.pelnotor.xh_handwriting.HandWritingView
import com.xh.handtoolview.R
import com.xh.handwritingtool.adapter.OtherToolViewAdapter
import com.xh.handwritingtool.bean.OtherToolViewParameterBean
import kotlin.jvm.internal.Ref

/**
 * Tool bar of a handwriting view: pen, rubber (tap again to clear all), shapes and area actions.
 */
class HandWritingToolView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        private const val TOOL_PEN = 1
        private const val TOOL_RUBBER = 2
        private const val TOOL_GRAPH = 3
        private const val TOOL_AREA = 4
        /**
         * Milliseconds between two undo steps when the bar clears the view itself.
         */
        private const val CLEAN_STEP_DELAY = 30L
    }

    private var mHandWritingView: HandWritingView? = null
    private val mTools = listOf(
        OtherToolViewParameterBean(TOOL_PEN, R.mipmap.ic_pop_shuxie),
        OtherToolViewParameterBean(TOOL_RUBBER, R.drawable.shape_head1_rubber_selector),
        OtherToolViewParameterBean(TOOL_GRAPH, R.drawable.shape_head1_graph_selector),
        OtherToolViewParameterBean(TOOL_AREA, R.drawable.shape_screenshot_selector)
    )
    private val mAdapter = OtherToolViewAdapter(false, 0, mTools)
    private val mGraphPopup = ChoiceGraphPopupManager(context)
    private val mRubberPopup = ChoiceRubberClearAllPopupManager(context)
    private val mAreaPopup = ChoiceAreaOperationPopupManager(context)
    private var mGraphType: DrawType? = null
    private var mTool = TOOL_PEN
    private var mActionType = 0
    private var mIsExternalProcess = false
    private var mIsTwiceRemind = false
    private var mClearStrokesObserver: (() -> Unit)? = null
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Each run of clean gets a fresh flag, and resetUI sets the current one, so a reset halts only
     * the run under way.
     */
    private var mCleanStop = Ref.BooleanRef()

    init {
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = mAdapter
        addView(recyclerView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Position indexes mTools directly because that same list is the adapter's data.
        mAdapter.setOnItemClickListener { _, view, position -> onToolClick(mTools[position].toolType, view) }
        mGraphPopup.mGraphSelectObserver = { drawType ->
            mGraphType = drawType
            select(TOOL_GRAPH)
        }
        // When external is true, clearing is handed to the registered observer, and nothing
        // happens if none was registered; otherwise the bar clears the view itself.
        mRubberPopup.mClearAllStateObserver = { external -> if (external) mClearStrokesObserver?.invoke() else clean() }
        mAreaPopup.mAreaOperationSelectObserver = { actionType -> select(TOOL_AREA, actionType) }
        select(TOOL_PEN)
    }

    fun setHandWritingView(handWritingView: HandWritingView) {
        mHandWritingView = handWritingView
        // Applies the tool chosen before any view was attached, since select skips the view while
        // none is set.
        select(mTool, mActionType)
    }

    /**
     * What the clear-all in the rubber popup does: with isExternalProcess the observer clears,
     * otherwise this bar clears the view itself; isTwiceRemind asks for confirmation first.
     */
    fun registerClearStrokesObserver(isExternalProcess: Boolean, observer: () -> Unit, isTwiceRemind: Boolean) {
        mIsExternalProcess = isExternalProcess
        mClearStrokesObserver = observer
        mIsTwiceRemind = isTwiceRemind
    }

    fun resetUI() {
        // Stops a clean that is still posting steps; that run then reports false and does not
        // reselect the pen itself.
        mCleanStop.element = true
        mGraphPopup.dismissPopupWindow()
        mRubberPopup.dismissPopupWindow()
        mAreaPopup.dismissPopupWindow()
        select(TOOL_PEN)
    }

    private fun onToolClick(tool: Int, view: View) {
        when (tool) {
            TOOL_PEN -> select(TOOL_PEN)
            // The first tap selects the rubber; a tap while the rubber is already active opens the
            // clear-all popup.
            TOOL_RUBBER -> if (mTool == TOOL_RUBBER) {
                mRubberPopup.initPopupWindow(mIsExternalProcess, mIsTwiceRemind, view, false)
            } else {
                select(TOOL_RUBBER)
            }
            // These icons don't select anything directly; selection happens when their popup's
            // observer fires.
            TOOL_GRAPH -> mGraphPopup.initPopupWindow(view, false, mGraphType)
            TOOL_AREA -> mAreaPopup.initPopupWindow(view, false)
        }
    }

    private fun select(tool: Int, actionType: Int = 0) {
        mTool = tool
        mActionType = actionType
        mTools.forEach { it.isSelect = it.toolType == tool }
        mAdapter.notifyDataSetChanged()
        val view = mHandWritingView ?: return
        // Every tool passes its action type here, so choosing the pen, rubber or a shape resets it
        // to 0.
        view.setActionType(actionType)
        when (tool) {
            TOOL_PEN -> {
                view.setToWriting()
                view.setDrawType(DrawType.CURVE)
            }
            TOOL_RUBBER -> view.setToRubber()
            TOOL_GRAPH -> {
                view.setToWriting()
                // If no shape has been picked yet, the view keeps its current draw type.
                mGraphType?.let { view.setDrawType(it) }
            }
        }
    }

    private fun clean() {
        val view = mHandWritingView ?: return
        // The counter starts at 0 and the range is null, so undo goes on until backward returns
        // false; then the view is emptied and the pen is selected again.
        mCleanStop = Ref.BooleanRef()
        HandWritingToolViewClean.runClean(
            view, HandWritingToolViewClean(CLEAN_STEP_DELAY), mCleanStop, Ref.IntRef(), null, mHandler
        ) { done -> if (done) select(TOOL_PEN) }
    }
}
