/*
 * Stand-in for the device camera behind the maker's document camera (com.xh.lib.camera): a camera
 * with no lens. takePicture delivers the bytes of the image file named by the system property
 * xh.camera.picture (set by a runner or test); with none set, no picture is delivered.
 */
package com.xh.lib.camera.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CameraProxy {

    public void startPreview(SurfaceTexture surfaceTexture) {
    }

    public void takePicture(Camera.PictureCallback callback) {
        String picture = System.getProperty("xh.camera.picture");
        if (picture == null) {
            return;
        }
        try {
            byte[] data = Files.readAllBytes(Paths.get(picture));
            new Handler(Looper.getMainLooper()).post(() -> callback.onPictureTaken(data, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getLatestRotation() {
        return 0;
    }

    public boolean isFrontCamera() {
        return false;
    }

    public void releaseCamera() {
    }
}
