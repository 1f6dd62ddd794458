package com.google.android.cameraview;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Smoothing function that implements a rolling window.
 */
public class MedianFilterSmoothing {

    /**
     * The default time constant for the rolling window
     */
    public static float DEFAULT_TIME_CONSTANT = 0.18f;

    /**
     * Smoothing window
     */
    private ArrayDeque<float[]> values;

    /**
     * Window time constant in seconds
     */
    private float timeConstant;

    /**
     * Timestamp of when the last event occurred
     */
    private long timestamp;

    /**
     * The total number of events that have occurred
     */
    private int count;

    /**
     * The start time in nanoseconds
     */
    private long startTime;

    private float[] output;

    /**
     * Default constructor
     */
    public MedianFilterSmoothing() {
        this(DEFAULT_TIME_CONSTANT);
    }

    /**
     * Constructor
     *
     * @param timeConstant The time constant for the rolling window calculation
     */
    public MedianFilterSmoothing(float timeConstant) {
        this.timeConstant = timeConstant;
        this.values = new ArrayDeque<>();
        reset();
    }

    private static final String tag = MedianFilterSmoothing.class.getSimpleName();

    /**
     * Filters an input value by calculating a rolling median
     * over a specific time period.
     *
     * @param in The input value
     * @return The output value
     */
    public float[] filter(float[] in) {
        if (startTime == 0) {
            startTime = System.nanoTime();
        }
        timestamp = System.nanoTime();


        float timeInSeconds = (timestamp - startTime) / 1000000000.0f;
        // Rate is samples so far over elapsed time, so the window tracks the actual event rate
        // instead of assuming a fixed rate.
        final float framesPerSecond = count++ / timeInSeconds;
        // Window length in samples, e.g. 60 events/s * 0.18 s = 10.8, rounded up to 11 samples.
        int filterSize = Math.max(1, (int) Math.ceil(framesPerSecond * timeConstant));
        // A copy is stored so later changes by the caller to its array cannot alter the window
        // contents.
        values.addLast(Arrays.copyOf(in, in.length));

        // Oldest samples are dropped first, so the window keeps only the newest filterSize
        // entries.
        while (values.size() > filterSize) {
            values.removeFirst();
        }
        output = getMean(values);
        return output;
    }

    public float[] getOutput() {
        return output;
    }

    /**
     * Returns the per-axis median of the values in the window.
     */
    private float[] getMean(ArrayDeque<float[]> list) {
        // Output is always three values, one per axis, whatever the input length.
        float[] outputs = new float[3];

        double[][] data = new double[3][list.size()];
        int count = 0;
        for (float[] floats : list) {
            for (int i = 0; i < floats.length; i++) {
                // Each input row is spread into per-axis columns; rows longer than three values do
                // not fit these columns.
                data[i][count] = floats[i];
            }
            count++;
        }

        for (int i = 0; i < 3; i++) {
            // The 50th percentile of each column is its median.
            outputs[i] = (float) percentile(data[i], 50);
        }

        return outputs;
    }

    /**
     * Set the time constant for the rolling window
     *
     * @param timeConstant The time constant T
     */
    public void setTimeConstant(float timeConstant) {
        this.timeConstant = timeConstant;
    }

    /**
     * Resets the values
     */
    public void reset() {
        // A zero startTime makes the next filter call take a new start time and restart the rate
        // estimate.
        startTime = 0;
        timestamp = 0;
        count = 0;
        if (values != null) {
            values.clear();
        }
    }

    private static final Percentile PERCENTILE = new Percentile();

    public static double percentile(double values[], double p) {
        return PERCENTILE.evaluate(values, p);
    }
}
