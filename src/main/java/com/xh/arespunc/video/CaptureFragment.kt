/*
 * Binds the back camera's preview and a Recorder-backed VideoCapture to the view lifecycle.
 * CaptureView's start and stop callbacks then drive one Recording at a time. Each recording writes
 * an mp4 named by timestamp into the cache path. Only a Finalize event without an error sends the
 * file path to ChatDetailActivity through ContextMessage and closes the host activity.
 */
package com.xh.arespunc.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.xh.arespunc.chat.view.ChatDetailActivity
import com.xh.arespunc.databinding.FragmentCaptureBinding
import com.xh.common.util.ContextMessage
import com.xh.common.util.FileUtil
import java.io.File

/**
 * 拍摄视频：预览相机画面，点拍摄控件开始录制、再点停止，录好的视频发到打开拍摄的会话
 */
class CaptureFragment : Fragment() {

    private var _captureViewBinding: FragmentCaptureBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if it is read outside that
     * window.
     */
    private val captureViewBinding get() = _captureViewBinding!!

    private lateinit var videoCapture: VideoCapture<Recorder>
    private var currentRecording: Recording? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _captureViewBinding = FragmentCaptureBinding.inflate(inflater, container, false)
        return captureViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(captureViewBinding.previewView.surfaceProvider)
        // videoCapture must be set here, before the capture control can trigger startRecording,
        // which reads this lateinit field.
        videoCapture = VideoCapture.withOutput(Recorder.Builder().build())
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // Binding waits for the provider future and runs on the main executor. Using
        // viewLifecycleOwner releases the camera when the view is destroyed.
        cameraProviderFuture.addListener({
            cameraProviderFuture.get().bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, videoCapture)
        }, ContextCompat.getMainExecutor(requireContext()))

        captureViewBinding.captureView.onStart = { startRecording() }
        captureViewBinding.captureView.onStop = {
            currentRecording?.stop()
            currentRecording = null
        }
    }

    private fun startRecording() {
        val file = File(FileUtil.getCachePath(), "VID_${System.currentTimeMillis()}.mp4")
        currentRecording = videoCapture.output
            .prepareRecording(requireContext(), FileOutputOptions.Builder(file).build())
            .withAudioEnabled()
            .start(ContextCompat.getMainExecutor(requireContext())) { event ->
                if (event is VideoRecordEvent.Finalize && !event.hasError()) {
                    ContextMessage.sendMsg(ChatDetailActivity.SEND_VIDEO, file.path)
                    activity?.finish()
                }
            }
    }

    override fun onDestroyView() {
        // Cleared so the binding does not outlive the view.
        _captureViewBinding = null
        super.onDestroyView()
    }
}
