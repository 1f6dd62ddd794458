/*
 * Turns accelerometer readings into a coarse screen orientation of 0, 90 or 270 degrees and
 * reports changes to the subclass's onOrientationChanged. enable registers an inner listener with
 * the SensorManager; each sensor event is smoothed by the median filter, scaled by updatePoint,
 * then classified by dispatchOrientationChanged, which calls back only when the classified angle
 * differs from the stored mOrientation. disable unregisters it, and both are no-ops without an
 * accelerometer.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * 对应竖屏、横屏变换。一直开启，判断当前屏幕方向，设置拍摄图片角度
 */
public abstract class CameraOrientationEventListener {
  private static final String TAG = CameraOrientationEventListener.class.getSimpleName();
  private static final boolean DEBUG = false;
  private SensorManager mSensorManager;
  private Sensor mSensor;
  private int mRate;
  private SensorEventListener mSensorEventListener;
  /**
   * Last reported angle; it starts as ORIENTATION_UNKNOWN (-1), so the first classified angle
   * always triggers a callback.
   */
  private int mOrientation = ORIENTATION_UNKNOWN;
  private boolean mEnabled = false;
  private MedianFilterSmoothing mMedianFilterAccelerationSmoothing;


  /**
   * Orientation is unknown.
   */
  public static final int ORIENTATION_UNKNOWN = -1;

  public CameraOrientationEventListener(Context context, int rate) {
    mSensorManager = (SensorManager)
        context.getSystemService(Context.SENSOR_SERVICE);
    mRate = rate;
    mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    if (mSensor != null) {
      // The listener is built only when a sensor exists; enable and disable check mSensor first,
      // so a null listener is never registered.
      mSensorEventListener = new SensorEventListenerImpl();
    }
    // Initialize median filter acceleration smoothing.
    mMedianFilterAccelerationSmoothing = new MedianFilterSmoothing();
    mMedianFilterAccelerationSmoothing.setTimeConstant(0.5f);
  }

  public CameraOrientationEventListener(Context context) {
    this(context, SensorManager.SENSOR_DELAY_NORMAL);
  }

  public void enable() {
    if (mSensor == null) {
      Log.w(TAG, "Cannot detect sensors. Not enabled");
      return;
    }
    // mEnabled keeps repeated enable calls from registering the listener twice.
    if (mEnabled == false) {
      mSensorManager.registerListener(mSensorEventListener, mSensor, mRate);
      mEnabled = true;
    }
  }

  public void disable() {
    if (mSensor == null) {
      Log.w(TAG, "Cannot detect sensors. Invalid disable");
      return;
    }
    if (mEnabled == true) {
      mSensorManager.unregisterListener(mSensorEventListener);
      mEnabled = false;
    }
  }

  public boolean canDetectOrientation() {
    return mSensor != null;
  }


  public abstract void onOrientationChanged(int orientation);

  /**
   * X、Y轴范围：-0.4 ~ 0.4
   * <p/>
   * 0度（从90或270度转回）：|x| < 0.15 ; |y| > 0.1
   * 90度：x < -0.2 ; -0.05 < y < 0.05
   * 270度：x > 0.2 ; -0.05 < y < 0.05
   */
  class SensorEventListenerImpl implements SensorEventListener {

    private float x;
    private float y;


    @Override
    public void onSensorChanged(SensorEvent event) {
      /*
       * 通过传感器获取当前加速度变化值
       */
      final float values[] = event.values;
      // Smooth accelerometer data.
      final float[] filteredAcceleration = mMedianFilterAccelerationSmoothing.filter(values);

      // Only the x and y axes are used; the z axis is ignored.
      updatePoint(filteredAcceleration[0], filteredAcceleration[1]);
    }

    /**
     * 将x,y轴加速度限制在重力加速度范围内，并缩放到 -0.4 ~ 0.4
     */
    private void updatePoint(float xx, float yy) {
      if(xx > 9.80665f) {
        xx = 9.80665f;
      }
      if (xx < -9.80665f) {
        xx = -9.80665f;
      }
      // Clamped to plus or minus g and then scaled: xx=7.0 gives 7/9.80665*0.4 ≈ 0.286, which is
      // above the 0.2 landscape threshold.
      x =  xx / 9.80665f * 0.4f;
      if(yy > 9.80665f){
        yy = 9.80665f;
      }

      if (yy < -9.80665f) {
        yy = -9.80665f;
      }
      y =  yy / 9.80665f * 0.4f;
      dispatchOrientationChanged();
    }


    private void dispatchOrientationChanged() {
      int screenChangeDegree = -1;
      // A return to 0 is accepted only from 90 or 270, so a device held upright at startup reports
      // nothing until it has been turned sideways once.
      if ((mOrientation == 90 || mOrientation == 270)
          && Math.abs(x) < 0.15 && Math.abs(y) > 0.1) {
        screenChangeDegree = 0;
      } else if (x > 0.2f && Math.abs(y) < 0.05) {
        screenChangeDegree = 270;
      } else if (x < -0.2f && Math.abs(y) < 0.05) {
        screenChangeDegree = 90;
      } else {
        screenChangeDegree = -1;
      }

      // Readings that fall between the thresholds keep the previous orientation.
      if (screenChangeDegree == -1) return;
      if (mOrientation != screenChangeDegree) {
        mOrientation = screenChangeDegree;
        onOrientationChanged(mOrientation);
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
      //nothing to do
    }

  }

}
