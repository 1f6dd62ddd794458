/*
 * Makes a view draggable inside its parent by changing its margins, and reports single taps to a
 * callback. bindDragView must run first, because the gesture listener reads the stored view.
 * onDown records the start point, each onScroll moves the view by the finger's change since the
 * last event, and onSingleTapConfirmed runs the callback.
 */
package com.xh.arespunc.chat.helper

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class PhotoDragHelper {


  //可见部分
  var visibleLength = 0
  val TAG = PhotoDragHelper::class.java.simpleName
  var dragView: View? = null

  var clickCallback: (() -> Unit)? = null

  fun bindDragView(v: View, photoM: (() -> Unit)?) {
    dragView = v
    clickCallback = photoM
    val detector = GestureDetector(v.context, simpleOnGestureListener)
    // ACTION_UP is also handed to the first child, so the bound view must be a ViewGroup; the
    // detector's result decides whether the event is consumed.
    v.setOnTouchListener { view, event ->
      if (event.action == MotionEvent.ACTION_UP) {
        Log.d(TAG, "ACTION_UP")
        (view as ViewGroup).getChildAt(0)
          .onTouchEvent(event)
      }
      return@setOnTouchListener detector.onTouchEvent(event)
    }
  }

  var simpleOnGestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {

    //手指触摸时
    var lastX = 0f
    var lastY = 0f
    override fun onDown(e: MotionEvent?): Boolean {
      // 需要注册一下 true 才 会响应
      lastX = e!!.rawX
      lastY = e.rawY

      //当前view不允许父类view拦截事件
      (dragView as ViewGroup).requestDisallowInterceptTouchEvent(true)
      // This is a third of the view's width, recomputed on each touch. onScroll clamps both
      // margins with it, from -2 times this value up to the parent's size minus it.
      visibleLength = dragView?.width?.div(3) ?: 0
      // Returning true consumes ACTION_DOWN; otherwise the rest of the gesture would not reach
      // this listener.
      return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
      Log.d(TAG, "onSingleTapConfirmed")
      clickCallback?.invoke()
      return super.onSingleTapConfirmed(e)
    }

    override fun onShowPress(e: MotionEvent?) {
      Log.d(TAG, "onShowPress")
      // 手指触摸屏幕响应一段时间
      super.onShowPress(e)
    }


    override fun onSingleTapUp(e: MotionEvent?): Boolean {
      Log.d(TAG, "onSingleTapUp")
      //手指离开屏幕的时候被调用
      return super.onSingleTapUp(e)
    }

    //手指滑动时
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
      val arr = IntArray(2)
      dragView?.getLocationInWindow(arr)
      val l = dragView?.layoutParams as ViewGroup.MarginLayoutParams?
      l!!.topMargin = -(dragView?.height ?: 0)
      l.leftMargin = -(dragView?.width ?: 0)
      // Moving the finger 10 pixels right lowers rightMargin by 10. lastX is reset afterwards, so
      // each movement is counted only once.
      var nextMar = l.rightMargin - (e2!!.rawX - lastX).toInt()
      var botNextMar = l.bottomMargin - (e2.rawY - lastY).toInt()

      if (nextMar < -visibleLength * 2) nextMar = -visibleLength * 2
      if (botNextMar < -visibleLength * 2) botNextMar = -visibleLength * 2
      if (nextMar > (dragView?.parent as View).width - visibleLength) {
        nextMar = (dragView?.parent as View).width - visibleLength
      }
      if (botNextMar > (dragView?.parent as View).height - visibleLength) {
        botNextMar = (dragView?.parent as View).height - visibleLength
      }
      l.rightMargin = nextMar
      l.bottomMargin = botNextMar
      dragView?.layoutParams = l
      Log.d(
          TAG,
          "arr x: " + arr[0] + " disX:" + distanceX + "  deltaX: " + (e2.rawX - lastX)
      )
      lastX = e2.rawX
      lastY = e2.rawY
      return super.onScroll(e1, e2, distanceX, distanceY)
    }
  }
}
