/*
 * Reports a crop's outcome: the cut bitmap on success, or a bare error.
 */
package com.xh.common.widget.crop.callback;

import android.graphics.Bitmap;

/**
 * Result of cutting the framed part out of the image.
 */
public interface IMGCropCallback {
    void onSuccess(Bitmap cropped);

    void onError();
}
