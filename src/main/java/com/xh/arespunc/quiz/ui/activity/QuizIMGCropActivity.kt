/*
 * Redirects the shared crop screen's success step: the launching intent decides whether the result
 * goes back to the caller or on to the question description route.
 */
package com.xh.arespunc.quiz.ui.activity

import android.content.Intent
import com.example.imagecrop.XyIMGCropActivity
import com.xh.arespunc.quiz.data.model.QuizMaterialModel
import com.xh.arespunc.router.RouteUtil

/**
 * Crop screen for a question picture. Opened for a result, it returns the cropped path to its
 * caller; otherwise (a chosen circle "circleId", or a picture sent from a chat) it goes on to
 * describe the question.
 */
class QuizIMGCropActivity : XyIMGCropActivity() {
    override fun successFinish(intent: Intent?) {
        // this.intent is the intent that launched the crop screen, while the parameter carries the
        // crop result.
        val circleId = this.intent.getLongExtra("circleId", -1L)
        if (circleId == -1L && callingActivity != null) {
            super.successFinish(intent)
            return
        }
        val path = intent?.getStringExtra("data") ?: ""
        RouteUtil.startActivity("/app/quizDesc", "quizConfig",
            QuizMaterialModel(path, null, circleId, this.intent.getStringExtra("packageName")))
        finish()
    }
}
