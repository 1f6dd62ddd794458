/*
 * Glide target that puts a loaded bitmap into the given ImageView and logs its pixel width and
 * height under QuizDetailFragment.TAG.
 */
package com.xh.arespunc.quiz.ui.activity

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.xh.xhcore.common.http.strategy.LogUtils

class QuizDetailFragmentShowImageTarget(private val imageView: ImageView) :
    SimpleTarget<Bitmap?>() {
    override fun onResourceReady(
        resource: Bitmap?,
        glideAnimation: GlideAnimation<in Bitmap?>?
    ) {
        // A null bitmap is ignored, so the ImageView keeps whatever it showed before.
        if (resource != null) {
            LogUtils.d(
                QuizDetailFragment.TAG,
                "bitmap width ${resource.width}, height ${resource.height}"
            )
            imageView.setImageBitmap(resource)
        }
    }
}
