package com.xh.arespunc.quiz.ui.activity

import android.content.Intent
import com.example.imagecrop.XyIMGCropActivity
import com.xh.arespunc.quiz.data.model.QuizMaterialModel
import com.xh.arespunc.router.RouteUtil

/**
 * Crop screen for a question picture. Opened for a chosen circle ("circleId"), it goes on to
 * describe the question in that circle; otherwise it returns the cropped path to its caller.
 */
class QuizIMGCropActivity : XyIMGCropActivity() {
    override fun successFinish(intent: Intent?) {
        val circleId = this.intent.getLongExtra("circleId", -1L)
        if (circleId == -1L) {
            super.successFinish(intent)
            return
        }
        val path = intent?.getStringExtra("data") ?: ""
        RouteUtil.startActivity("/app/quizDesc", "quizConfig",
            QuizMaterialModel(path, null, circleId, this.intent.getStringExtra("packageName")))
        finish()
    }
}
