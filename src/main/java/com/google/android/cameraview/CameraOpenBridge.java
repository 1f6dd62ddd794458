/*
 * Process-wide holder, created lazily on the first get(), that hands out a Camera from whichever
 * Callback was last registered.
 */
package com.google.android.cameraview;

import android.hardware.Camera;

public class CameraOpenBridge {

    private Callback mCallback;

    private static CameraOpenBridge instance;

    public static CameraOpenBridge get() {
        if (instance == null) {
            synchronized (CameraOpenBridge.class) {
                if (instance == null) {
                    instance = new CameraOpenBridge();
                }
            }
        }
        return instance;
    }

    private CameraOpenBridge() {

    }

    public interface Callback {
        Camera getCamera();
    }

    /**
     * Replaces any earlier callback; passing null makes getCamera return null again.
     */
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Returns null when no callback is registered, so callers must handle a missing camera.
     */
    public Camera getCamera() {
        if (mCallback != null) {
            return mCallback.getCamera();
        } else {
            return null;
        }
    }
}
