/*
 * Shows one collected image full screen in a zoomable, subsampling image view. The image URL comes
 * in through the IMG_URL intent extra. Glide decodes it as a Bitmap, and the bitmap is handed to
 * the view once it is ready, while zoom is capped at three times.
 */
package com.xh.arespunc.collection

import android.graphics.Bitmap
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.xh.arespunc.R
import com.xh.common.base.BaseVM
import com.xh.common.base.BaseVmActivity

/**
 * 收藏大图浏览
 */
class CollectionPreviewActivity : BaseVmActivity<BaseVM>() {

    val photoView by lazy { findViewById<SubsamplingScaleImageView>(R.id.photoView) }

    override fun getLayoutResId(): Int = R.layout.activity_collection_preview

    override fun getStatusBarColor(): Int = R.color.color_black

    override fun initView() {
        super.initView()
        // Caps zoom at 3x the view's base scale.
        photoView?.maxScale = 3f
        // This uses the Glide 3 asBitmap and SimpleTarget API. The bitmap is only shown in
        // onResourceReady, and a failed load leaves the view empty.
        Glide.with(this)
            .load(intent.getStringExtra(IMG_URL))
            .asBitmap()
            .into(object : SimpleTarget<Bitmap>() {

                override fun onResourceReady(
                    resource: Bitmap?,
                    glideAnimation: GlideAnimation<in Bitmap>?
                ) {
                    Log.d(TAG, "resource width:${resource?.width} height:${resource?.height}")
                    resource?.let { photoView.setImage(ImageSource.bitmap(it)) }
                }
            })
    }

    companion object {
        val TAG = CollectionPreviewActivity::class.java.simpleName

        /**
         * Intent extra key that callers must fill with the image URL before they start this
         * activity.
         */
        val IMG_URL = "IMG_URL"
    }
}
