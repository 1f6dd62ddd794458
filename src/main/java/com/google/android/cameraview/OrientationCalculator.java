/*
 * Turns pitch and roll readings into one of four orientation values in degrees, kept in one lazily
 * created shared instance. Each update rounds both angles, averages them over a history window,
 * then picks an orientation, biased by the current one; getOrientation returns the last result.
 */
package com.google.android.cameraview;

import android.util.Log;

public class OrientationCalculator {

    private static OrientationCalculator instance;

    public static OrientationCalculator getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new OrientationCalculator();

        }
        return instance;
    }

    public int getOrientation() {
        return orientation;
    }

    public void update(float pitch, float roll) {
        averagePitch = addValue(pitch, pitches);
        averageRoll = addValue(roll, rolls);
        orientation = calculateOrientation();
        if (CameraParamUtil.DEBUG) {
            Log.d(TAG, "update: orientation = " + orientation);
        }
    }

    /**
     * Shifts the rounded value into the history and returns the average of the history.
     */
    private float addValue(float value, float[] values) {
        value = Math.round(value);
        float average = 0;
        // With smoothness 1 this loop never runs, so the average is just the rounded value, e.g.
        // 12.6 gives 13.
        for (int i = 1; i < smoothness; i++) {
            values[i - 1] = values[i];
            average += values[i];
        }
        // pitches and rolls must have length smoothness, or this index fails.
        values[smoothness - 1] = value;
        average = (average + value) / smoothness;
        return average;
    }

    public static final String TAG = OrientationCalculator.class.getSimpleName();
    private final int ORIENTATION_PORTRAIT = 0;
    private final int ORIENTATION_LANDSCAPE_REVERSE = 90;
    private final int ORIENTATION_LANDSCAPE = 270;
    private final int ORIENTATION_PORTRAIT_REVERSE = 180;
    private int smoothness = 1;
    private float averagePitch = 0;
    private float averageRoll = 0;
    private int orientation = 0;
    private float[] pitches = new float[1];
    private float[] rolls = new float[1];

    private int calculateOrientation() {
        int newOrientation;

        boolean currentlyPortrait = (orientation == ORIENTATION_PORTRAIT || orientation == ORIENTATION_PORTRAIT_REVERSE);
        // While portrait, a roll within 30 degrees keeps portrait. For example, pitch 10 and roll
        // 40 fall through, and pitch under 30 with positive roll gives 90.
        if (currentlyPortrait && averageRoll > -30 && averageRoll < 30) {
            newOrientation = (averagePitch > 0) ? ORIENTATION_PORTRAIT_REVERSE : ORIENTATION_PORTRAIT;
        } else {
            if (Math.abs(averagePitch) >= 30) {
                newOrientation = (averagePitch > 0) ? ORIENTATION_PORTRAIT_REVERSE : ORIENTATION_PORTRAIT;
            } else {
                newOrientation = (averageRoll > 0) ? ORIENTATION_LANDSCAPE_REVERSE : ORIENTATION_LANDSCAPE;
            }
        }
        return newOrientation;
    }
}
