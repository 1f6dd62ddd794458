/*
 * Reports a save's outcome: the saved image's Uri on success, or a bare error.
 */
package com.xh.common.widget.crop.callback;

import android.net.Uri;

/**
 * Result of saving the cropped image.
 */
public interface IMGSaveCallback {
    void onSuccess(Uri saveUri);

    void onError();
}
