/*
 * Checks the camera path end to end. An 800x600 PNG is written to the cache and its path set in
 * xh.camera.picture, which the camera takes as its shot. Tapping the shutter starts
 * PictureEditActivity for a result, and its done button gives a result that is passed back to
 * CameraActivity. The camera then finishes with picPath set to the editor's save path. The saved
 * picture has width and height swapped, the shot turned upright.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calretro.editor.PictureEditActivity;
import com.xh.arespunc.R;
import com.xh.common.util.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The camera's shot, turned upright, opens in the picture editor; what it saves is the picture the camera hands back. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @After
    public void tearDown() {
        // Cleared so the picture path does not reach later tests in the same process.
        System.clearProperty("xh.camera.picture");
    }

    @Test
    public void shotIsEditedAndHandedBack() throws Exception {
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        File file = new File(FileUtil.getCachePath(), "lens.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("xh.camera.picture", file.getPath());
        ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup();
        ShadowActivity camera = shadowOf(c.get());
        c.get().findViewById(R.id.iv_camera).performClick();
        // Polls with the main looper running until the camera has started an activity for a
        // result; peek leaves it queued for the next line.
        waitFor(() -> camera.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult edit = camera.getNextStartedActivityForResult();
        ActivityController<PictureEditActivity> e = Robolectric.buildActivity(PictureEditActivity.class, edit.intent).setup();
        ChatDetailActivityTest.find(e.get().getWindow().getDecorView(), "完成").performClick();
        Intent edited = shadowOf(e.get()).getResultIntent();
        // Hands the editor's result back to the camera as a successful return.
        camera.receiveResult(edit.intent, Activity.RESULT_OK, edited);
        assertTrue(c.get().isFinishing());
        String picPath = camera.getResultIntent().getStringExtra("picPath");
        assertEquals(edited.getStringExtra("result_image_save_path"), picPath);
        Bitmap saved = BitmapFactory.decodeFile(picPath);
        assertEquals(600, saved.getWidth());
        // Width and height are swapped from the 800x600 shot.
        assertEquals(800, saved.getHeight());
        e.destroy();
        c.destroy();
    }
}
