/*
 * Plays the video named by the intent extra "path" through the proxy URL from VideoCacheHelper
 * instead of the raw path, with media controls attached.
 */
package com.xh.arespunc.video

import android.widget.MediaController
import android.widget.VideoView

import com.xh.arespunc.R
import com.xh.arespunc.video.helper.VideoCacheHelper
import com.xh.common.base.BaseVM
import com.xh.common.base.BaseVmActivity

open class VideoPreviewActivity : BaseVmActivity<BaseVM>() {

    val videoView: VideoView by lazy {
        findViewById(R.id.video_view)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_video_preview
    }

    override fun initView() {
        super.initView()
        // The progress dialog stays up until the player reports it is prepared or has failed.
        showProgressDialog("")
        val path = intent.getStringExtra("path")
        val mediaController = MediaController(this)
        videoView.setVideoPath(VideoCacheHelper.getProxy(this).getProxyUrl(path))
        videoView.setMediaController(mediaController)
        videoView.setOnPreparedListener {
            videoView.start()
            hideProgressDialog()
        }
        videoView.setOnErrorListener { _, _, _ ->
            hideProgressDialog()
            // Returning false marks the error as unhandled, so VideoView goes on to its own
            // default error handling.
            false
        }
        // A timeout of 0 keeps the controls showing until they are hidden, instead of fading out.
        mediaController.show(0)
    }

}
