/*
 * Checks the crop screen used for an image shared into a chat session. A 400×300 PNG is written to
 * the cache, and `ImageCropUtil.launchSessionCrop` starts the crop from a share intent. The crop
 * is confirmed, and the test then checks that the forward screen receives the cropped file. That
 * path must match the crop screen's own result.
 */
package com.xh.arespunc.quiz.ui.activity;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.example.imagecrop.R;
import com.example.imagecrop.XyIMGCropActivity;
import com.xh.arespunc.bean.ImageItem;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ImageCropUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** An image shared in for a session is cropped, and the crop goes on to the forward screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionIMGCropActivityTest {
    @Test
    public void croppedSharedImageGoesToTheForwardScreen() throws Exception {
        File file = new File(FileUtil.getCachePath(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The PNG is written at quality 100; PNG ignores quality, so the file keeps every
            // pixel.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A plain activity serves as the launcher, so the crop's start intent can be read from its
        // shadow.
        Activity host = Robolectric.setupActivity(Activity.class);
        ImageCropUtil.launchSessionCrop(host, new Intent().putExtra("shareType", "IMAGE")
                .putExtra("content", "[{\"path\":\"" + file.getPath() + "\",\"width\":400,\"height\":300}]"), file.getPath());
        XyIMGCropActivity screen = Robolectric.buildActivity(SessionIMGCropActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView crop = screen.findViewById(R.id.civ_crop_image);
        // Confirming before the view is sized and its bitmap set would leave nothing to crop.
        waitFor(() -> crop.getWidth() > 0 && crop.getDrawable() != null);
        screen.getTitleView().getRightTv().performClick();
        waitFor(screen::isFinishing);
        // The forward screen is started through the application, not the host, so the next intent
        // is read from there.
        Intent forward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgForWardActivity.class.getName(), forward.getComponent().getClassName());
        // The forward intent's `content` is a JSON list of `ImageItem`; its first path is the
        // cropped file.
        String cropped = GsonUtil.toObjectList(forward.getStringExtra("content"), ImageItem.class).get(0).path;
        // The crop screen's result `data` and the forwarded path must name the same file.
        assertEquals(shadowOf(screen).getResultIntent().getStringExtra("data"), cropped);
        // A width of 400 means the crop kept the full width of the 400×300 source.
        assertEquals(400, BitmapFactory.decodeFile(cropped).getWidth());
    }
}
