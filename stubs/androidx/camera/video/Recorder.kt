/*
 * Stand-in for CameraX's video recording (androidx.camera:camera-video), whose camera and encoders the JVM host
 * lacks. A recorder records once its VideoCapture is bound to the camera (the ProcessCameraProvider stand-in); what
 * the lens sees is the video file named by the system property xh.camera.video (set by a runner or test), written to
 * the recording's output file when the recording stops. With none set, or no camera bound, the recording ends with
 * an error and no file.
 */
package androidx.camera.video

import android.content.Context
import androidx.core.util.Consumer
import java.io.File
import java.util.concurrent.Executor

class Recorder private constructor() {
    internal var bound = false

    fun prepareRecording(context: Context, outputOptions: FileOutputOptions) = PendingRecording(this, outputOptions.file)

    class Builder {
        fun build() = Recorder()
    }
}

class VideoCapture<T> private constructor(val output: T) {
    companion object {
        @JvmStatic
        fun <T> withOutput(videoOutput: T) = VideoCapture(videoOutput)
    }
}

class FileOutputOptions private constructor(val file: File) {
    class Builder(private val file: File) {
        fun build() = FileOutputOptions(file)
    }
}

class PendingRecording internal constructor(private val recorder: Recorder, private val file: File) {
    fun withAudioEnabled() = this

    /**
     * Sends no Start or Status events, unlike CameraX; the listener here hears only the Finalize
     * that stop() posts.
     */
    fun start(listenerExecutor: Executor, listener: Consumer<VideoRecordEvent>) =
        Recording(recorder, file, listenerExecutor, listener)
}

class Recording internal constructor(
    private val recorder: Recorder,
    private val file: File,
    private val executor: Executor,
    private val listener: Consumer<VideoRecordEvent>
) {
    fun stop() {
        val lens = System.getProperty("xh.camera.video")
        val recorded = recorder.bound && lens != null && runCatching { File(lens).copyTo(file, true) }.isSuccess
        executor.execute { listener.accept(VideoRecordEvent.Finalize(!recorded)) }
    }
}

open class VideoRecordEvent {
    class Finalize internal constructor(private val error: Boolean) : VideoRecordEvent() {
        fun hasError() = error
    }
}
