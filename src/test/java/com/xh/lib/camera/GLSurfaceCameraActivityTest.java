/*
 * Runs the document camera and its editor end to end. The picture comes from the xh.camera.picture
 * property, and the shutter starts EditActivity for a result. Two taps on next move from crop to
 * the black-and-white step and then save. The editor's result is handed back, so the camera
 * finishes with a path in the caller's folder. resetGuard runs before and after each test so
 * neither the property nor an old tap time leaks between tests.
 */
package com.xh.lib.camera;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.xh.arespunc.R;
import com.xh.lib.camera.util.OnClickHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The document camera's shot is kept in the caller's folder, goes through the editor's crop and black-and-white steps and comes back saved there. */
@RunWith(RobolectricTestRunner.class)
public class GLSurfaceCameraActivityTest {
    @Before // the static fast-tap guard keeps the clock of earlier tests' taps; each test's clock starts over
    @After
    public void resetGuard() {
        System.clearProperty("xh.camera.picture");
        // Half of Long.MIN_VALUE puts the last tap far in the past while keeping a current time
        // minus it within long range, which Long.MIN_VALUE itself would overflow.
        ReflectionHelpers.setStaticField(OnClickHelper.class, "lastClickTime", Long.MIN_VALUE / 2);
    }

    @Test
    public void shotIsEditedAndSaved() throws Exception {
        // A blank 400 x 300 PNG; both sizes are checked on the saved page at the end.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File lens = new File(dir, "page.png");
        try (FileOutputStream out = new FileOutputStream(lens)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera reads its shot from this file.
        System.setProperty("xh.camera.picture", lens.getPath());
        File quiz = new File(dir, "image/quiz");
        quiz.mkdirs(); // a folder that exists already, as after an earlier shot
        ActivityController<GLSurfaceCameraActivity> c = Robolectric.buildActivity(GLSurfaceCameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GLSurfaceCameraActivity.class)
                        .putExtra(GLSurfaceCameraActivity.CAMERA_CACHE_PATH, quiz.getPath())).setup(); // the folder, as NewQuiz passes it
        ShadowActivity camera = shadowOf(c.get());
        c.get().findViewById(R.id.take_picture_iv).performClick();
        // The shot is handled asynchronously, so the test waits until the editor's start is
        // recorded.
        waitFor(() -> camera.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult edit = camera.getNextStartedActivityForResult();
        ActivityController<EditActivity> e = Robolectric.buildActivity(EditActivity.class, edit.intent).setup();
        TextView next = e.get().findViewById(R.id.next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // taps closer than 500 ms are dropped
        next.performClick();
        // The button text turning to 保存 marks the move from crop to the last step.
        waitFor(() -> "保存".contentEquals(next.getText()));
        assertTrue(((RadioButton) e.get().findViewById(R.id.enhance)).isChecked()); // the black-and-white page is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        next.performClick();
        Intent saved = shadowOf(e.get()).getResultIntent();
        // Delivers the editor's result back to the camera as its activity result.
        camera.receiveResult(edit.intent, Activity.RESULT_OK, saved);
        assertTrue(c.get().isFinishing());
        Intent result = camera.getResultIntent();
        Bitmap page = BitmapFactory.decodeFile(result.getStringExtra(Constants.PATH));
        // The edited page is written into the quiz folder with an edit_ prefix.
        assertTrue(result.getStringExtra(Constants.PATH).startsWith(new File(quiz, "edit_").getPath()));
        // The original shot is also kept there as a non-empty IMG_XY_ file.
        assertTrue(new File(quiz.listFiles((d, name) -> name.startsWith("IMG_XY_"))[0].getPath()).length() > 0); // the history's picture
        assertEquals(400, result.getIntExtra(Constants.WIDTH, 0));
        assertEquals(300, page.getHeight());
        e.destroy();
        c.destroy();
    }
}
