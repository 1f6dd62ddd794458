/*
 * Stand-in for CameraX's camera provider (androidx.camera:camera-lifecycle), which needs a camera device and its
 * camera2 backend that the JVM host lacks: a camera with no lens. Bound use cases get no frames; a bound
 * VideoCapture's recorder records what the recorder stand-in (androidx.camera.video) hands over.
 */
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {

    /**
     * Returns nothing and ignores the owner and selector, unlike CameraX, where bindToLifecycle
     * returns the bound Camera.
     */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: Any) {
        for (useCase in useCases) {
            ((useCase as? VideoCapture<*>)?.output as? Recorder)?.bound = true
        }
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}
