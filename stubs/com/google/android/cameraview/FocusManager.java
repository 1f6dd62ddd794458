// Stand-in for the focus manager of the maker's fork of Google's cameraview: a camera device with no lens never
// focuses, so it only keeps the registered focus UI callback and sends it nothing.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Point;

public class FocusManager {

    public interface UiCallback {
        void showStart();

        void showSuccess(boolean timeout);

        void showFail(boolean timeout);

        Point getFocusSize();

        void setFocusArea(int x, int y, int width, int height);

        void clear();
    }

    private static final FocusManager INSTANCE = new FocusManager();
    private UiCallback callback;

    public static FocusManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setCallback(UiCallback callback) {
        this.callback = callback;
    }
}
