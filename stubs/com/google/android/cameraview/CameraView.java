// Stand-in for the maker's fork of Google's cameraview (com.google.android.cameraview.CameraView): a camera device
// with no lens. takePicture delivers the bytes of the image file named by the system property xh.camera.picture
// (set by a runner or test); with none set, no picture is delivered.
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean opened;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        opened = true;
        for (Callback c : new ArrayList<>(callbacks)) c.onCameraOpened(this);
    }

    public void stop() {
        opened = false;
        for (Callback c : new ArrayList<>(callbacks)) c.onCameraClosed(this);
    }

    public void takePicture() {
        String path = System.getProperty("xh.camera.picture");
        if (!opened || path == null) return;
        byte[] data;
        try {
            data = FileUtils.readFileToByteArray(new File(path));
        } catch (IOException e) {
            return;
        }
        for (Callback c : new ArrayList<>(callbacks)) c.onPictureTaken(this, data);
    }

    public void resumePreview() {
    }

    public void setPictureSize(int width, int height) {
    }

    public void setShowFocus(boolean show) {
    }

    public void setOnMoveListener(OnMoveListener listener) {
    }

    public interface OnMoveListener {
        void onMove(boolean isLeft);
    }

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
