package com.xh.arespunc.video

import com.xh.arespunc.R
import com.xh.common.base.BaseVM
import com.xh.common.base.BaseVmActivity

class CameraCaptureVideoActivity : BaseVmActivity<BaseVM>() {


    override fun getLayoutResId(): Int {
        return R.layout.activity_camera_capture_video
    }


    companion object {
        /** Milliseconds used for UI animations  */
        const val ANIMATION_FAST_MILLIS = 50L
        const val ANIMATION_SLOW_MILLIS = 100L

        /** System UI visibility flags for immersive fullscreen */
        const val FLAGS_FULLSCREEN = 4357
        /**
         * Delay in milliseconds before the immersive flags are applied.
         */
        const val IMMERSIVE_FLAG_TIMEOUT = 500L
    }


}
