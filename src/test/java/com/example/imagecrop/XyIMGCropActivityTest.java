/*
 * Drives the crop screen under Robolectric, started as the app starts it, with synthetic drags on
 * the crop view. The title's right text serves as the confirm button, and the tests read the
 * result the screen sets. Both tests wait for layout and for the picture to load before touching
 * the view.
 */
package com.example.imagecrop;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.xh.common.util.FileUtil;
import com.xh.common.util.ImageCropUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The crop window, dragged past the picture, stays on it, and the saved crop has the window's size; the two turns look different. */
@RunWith(RobolectricTestRunner.class)
public class XyIMGCropActivityTest {
    /**
     * Sends a down, one move and an up with a shared timestamp, so the view sees the whole offset
     * in a single move step.
     */
    private static void drag(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Saves the picture under the name and opens the crop screen on it, as the app's crop launcher does. */
    private static XyIMGCropActivity crop(Bitmap picture, String name) throws Exception {
        File file = new File(FileUtil.getCachePath(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCropUtil.launchNormalCrop(host, file.getPath());
        // The intent the host started is taken from its shadow and used to build the screen, which
        // setup takes through create, start and resume.
        return Robolectric.buildActivity(XyIMGCropActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void cropWindowStaysInsideThePictureAndGivesItsSize() throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        int[] red = new int[300 * 300];
        Arrays.fill(red, Color.RED);
        picture.setPixels(red, 0, 300, 0, 0, 300, 300); // red, with a blue right quarter
        XyIMGCropActivity screen = crop(picture, "photo.png");
        // Rotate left and rotate right must show different drawables, compared by their constant
        // states.
        assertNotSame(((ImageView) screen.findViewById(R.id.iv_rotate_left)).getDrawable().getConstantState(),
                ((ImageView) screen.findViewById(R.id.iv_rotate_right)).getDrawable().getConstantState());
        ImageView crop = screen.findViewById(R.id.civ_crop_image);
        waitFor(() -> crop.getWidth() > 0 && crop.getDrawable() != null);
        // The drawable's bounds mapped through the image matrix give where the picture sits on
        // screen; the drags use these coordinates.
        RectF shown = new RectF(0, 0, crop.getDrawable().getIntrinsicWidth(), crop.getDrawable().getIntrinsicHeight());
        crop.getImageMatrix().mapRect(shown);
        float quarter = shown.width() / 4;
        // Touches start at the picture's right edge, then left of its centre, then at its top
        // edge; the second and third drags move a full height up, and the second also moves five
        // quarters right, well past the picture.
        drag(crop, shown.right, shown.centerY(), -quarter, 0);
        drag(crop, shown.centerX() - quarter, shown.centerY(), 5 * quarter, -shown.height());
        drag(crop, shown.centerX(), shown.top, 0, -shown.height());
        screen.getTitleView().getRightTv().performClick();
        waitFor(screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        // The result's data extra is the saved crop's file path.
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("data"));
        assertEquals(300, saved.getWidth());
        assertEquals(300, saved.getHeight());
        // Column 10 must be red and column 290 blue, so the crop has to start in the red three
        // quarters and end in the blue right quarter rather than spill off the picture.
        assertTrue(Color.blue(saved.getPixel(290, 150)) > 200 && Color.red(saved.getPixel(10, 150)) > 200);
    }

    @Test
    public void confirmBeforeThePictureShowsLeavesNoLoadingDialogAndCropsLater() throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        XyIMGCropActivity screen = crop(picture, "early.png");
        ImageView crop = screen.findViewById(R.id.civ_crop_image);
        // Right after setup the picture is not shown yet, so this confirm comes before the load.
        assertNull(crop.getDrawable());
        screen.getTitleView().getRightTv().performClick();
        // Passes when no dialog was ever made or the latest one is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> crop.getWidth() > 0 && crop.getDrawable() != null);
        Thread.sleep(1100); // past the confirm button's one-second repeat guard
        screen.getTitleView().getRightTv().performClick();
        waitFor(screen::isFinishing);
        // The confirm after the load still crops, and the screen ends with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
