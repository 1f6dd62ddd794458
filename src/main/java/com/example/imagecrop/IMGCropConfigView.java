/*
 * Declares the crop view contract, adding a way to show screen orientation.
 */
package com.example.imagecrop;

import com.xh.image.code.crop.ui.IMGCropView;

public interface IMGCropConfigView extends IMGCropView {
    void showScreenOrientation(String orientation);
}
