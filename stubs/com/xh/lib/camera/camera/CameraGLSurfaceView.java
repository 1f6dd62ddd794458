/*
 * Stand-in for the maker's GL camera preview (com.xh.lib.camera): no camera or GL renderer here; it
 * reports portrait orientation once attached and forwards taps as focus points to its activity.
 */
package com.xh.lib.camera.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xh.lib.camera.dao.IPoint;
import com.xh.lib.camera.dao.IRotateChange;

public class CameraGLSurfaceView extends View {
    private final CameraProxy cameraProxy = new CameraProxy();

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraProxy getCameraProxy() {
        return cameraProxy;
    }

    public SurfaceTexture getSurfaceTexture() {
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof IRotateChange) {
            ((IRotateChange) getContext()).rotate(90);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getContext() instanceof IPoint) {
            IPoint point = (IPoint) getContext();
            point.point((int) event.getRawX(), (int) event.getRawY());
            postDelayed(point::focus, 800);
        }
        return true;
    }
}
