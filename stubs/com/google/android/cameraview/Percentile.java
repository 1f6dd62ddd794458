// Replacement for the percentile estimator used by the maker's fork of Google's cameraview (not published):
// the estimate commons-math gives by default, interpolating between the two closest sorted values.
package com.google.android.cameraview;

import java.util.Arrays;

public class Percentile {

    /**
     * @param p percentile, 0 to 100
     */
    public double evaluate(double[] values, double p) {
        int n = values.length;
        if (n == 0) {
            return Double.NaN;
        }
        double[] sorted = values.clone();
        Arrays.sort(sorted);
        // p has no range check here, unlike commons-math, which throws for p outside (0, 100].
        double pos = p * (n + 1) / 100;
        if (pos < 1) {
            return sorted[0];
        }
        if (pos >= n) {
            return sorted[n - 1];
        }
        int lower = (int) Math.floor(pos);
        return sorted[lower - 1] + (pos - lower) * (sorted[lower] - sorted[lower - 1]);
    }
}
