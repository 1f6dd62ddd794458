/*
 * Takes a bitmap delivered by a Glide load, logs its pixel size under the detail fragment's tag
 * and shows it in the wrapped image view. A null resource leaves the view unchanged.
 */
package com.xh.arespunc.quiz.ui.fragment

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.xh.xhcore.common.http.strategy.LogUtils

class ImageBitmapTarget(private val imageView: ImageView) : SimpleTarget<Bitmap>() {


    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
        resource?.let { bitmap ->
            LogUtils.d(QuizDetailFragment2.TAG, "bitmap width ${bitmap.width}, height ${bitmap.height}")
            imageView.setImageBitmap(bitmap)
        }
    }
}
