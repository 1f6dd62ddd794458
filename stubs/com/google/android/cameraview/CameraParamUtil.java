// Replacement for the camera parameter helper of the maker's fork of Google's cameraview (not published): only
// its debug-log switch is used.
package com.google.android.cameraview;

public class CameraParamUtil {
    public static final boolean DEBUG = false;
}
