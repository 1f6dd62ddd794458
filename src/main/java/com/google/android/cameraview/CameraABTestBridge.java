/*
 * Reports whether camera startup optimization is on by asking an optional Callback, which can be
 * given at construction or replaced later through setCallback.
 */
package com.google.android.cameraview;

public class CameraABTestBridge {

    private Callback mCallback;

    public CameraABTestBridge() {

    }

    public CameraABTestBridge(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        boolean cameraStartupOptimizationEnable();
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Returns false whenever no callback is set.
     */
    public boolean cameraStartupOptimizationEnable() {
        if (mCallback != null) {
            return mCallback.cameraStartupOptimizationEnable();
        } else {
            return false;
        }
    }
}
