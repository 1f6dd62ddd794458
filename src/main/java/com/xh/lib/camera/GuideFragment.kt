/*
 * One guide page: plays an animation named in the arguments, shows two texts, and opens the camera
 * activity from its next button for a result. Visibility hints from the pager play the animation
 * on show and rewind and pause it on hide. Only a page given number 1 fades the next button in
 * after its animation ends.
 */
package com.xh.lib.camera

import android.content.Intent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.lib.camera.util.OnClickHelper
import com.xh.lib.camera.widget.GifView

class GuideFragment : BaseFragment() {

    lateinit var img: GifView
    lateinit var next: TextView

    /**
     * -2 means initView has not run, so setUserVisibleHint, which can come before the view exists,
     * leaves the lateinit views alone.
     */
    private var number = -2;

    override fun getLayoutResId(): Int {
        return R.layout.fragment_guide
    }

    override fun initView() {

        img = findViewById(R.id.img)
        next = findViewById(R.id.next)
        val text1 = findViewById<TextView>(R.id.text1)
        val text2 = findViewById<TextView>(R.id.text2)
        // getInt yields 0, not null, when the key is missing; id is null only when there are no
        // arguments.
        var id = b?.getInt("id")
        if (id == null) id = R.drawable.gif1
        img.setGifResource(id)
        number = b?.getInt("number", -1) ?: -1
        text1.text = b?.getString("text1", "")
        text2.text = b?.getString("text2", "")
        img.setTimes(number)
        if (1 == number) img.setListener(object : GifView.AnimationListener {
            override fun end() {
                animate()
            }
        })
        // Only the first page plays at once; the others start when they become visible.
        if (R.drawable.gif1 == id) img.play()
        next.setOnClickListener { v ->
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            val new = activity
            // Started on the activity with request code 0, so GuideActivity.onActivityResult gets
            // the camera's result.
            new?.startActivityForResult(Intent(new, GLSurfaceCameraActivity::class.java), 0)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (-2 == number) return
        if (isVisibleToUser) {
            img.play()
        } else {
            // Rewinds and hides next, so on return the page replays from the start and the button
            // must appear again.
            img.currentAnimationTime = 0
            img.pause()
            if (next.visibility == View.VISIBLE) next.visibility = View.GONE
        }
    }

    private fun animate() {
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 300
        animation.interpolator = DecelerateInterpolator()
        animation.repeatCount = 0
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                next.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        next.startAnimation(animation)
    }

}
