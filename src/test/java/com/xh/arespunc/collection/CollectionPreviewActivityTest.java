/*
 * Checks that tapping a collected image opens the preview at that image's size. The test uploads a
 * generated 40x30 PNG to the backend's file service and sends a message whose content points at
 * the returned URL. It collects the message, opens the collection list and taps the row's image.
 * It then opens the started preview activity and polls until its photo view reports the 40x30
 * source size. The open and close helpers come from MsgForWardActivityTest, and close runs in
 * tearDown before sign-out.
 */
package com.xh.arespunc.collection;

import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.close;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.open;
import static com.xh.arespunc.collection.CollectionActivityTest.post;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import standin.backend.Backend;

/** Tapping a collected image opens the large preview showing that image. */
@RunWith(RobolectricTestRunner.class)
public class CollectionPreviewActivityTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        close();
        StartApp.signOut(backend);
    }

    /** Uploads a 40x30 PNG to the backend's file service; returns its URL. */
    private static String upload() throws Exception {
        // The multipart body is built by hand with boundary "b": the opening boundary and part
        // headers, then the PNG of a blank RGB image, then the closing boundary.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n\r\n".getBytes());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", body);
        body.write("\r\n--b--\r\n".getBytes());
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("xh.server.url") + "/upload").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        c.setDoOutput(true);
        c.getOutputStream().write(body.toByteArray());
        // The upload answer is a JSON array, and the URL of its first entry is returned.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes())).getAsJsonArray().get(0).getAsJsonObject().get("url").getAsString();
    }

    @Test
    public void tappedCollectedImageIsShownLarge() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":1002,\"name\":\"李同学\"}");
        StartApp.follow(StartApp.launcherIntent());
        Application app = RuntimeEnvironment.getApplication();
        // The quotes are backslash-escaped, so msgContent is a JSON string that itself holds the
        // image JSON.
        String content = "{\\\"serverimgUrl\\\":\\\"" + upload() + "\\\"}";
        post("/api/v1/users/1002/sessions/1001/messages", "{\"msgType\":\"SINGLE_IMAGE\",\"msgContent\":\"" + content + "\",\"token\":\"t1\"}");
        post("/api/v1/pub/users/1001/favorite", "{\"fromId\":1002,\"toId\":1001,\"sessionType\":\"SINGLE\",\"token\":\"t1\"}");
        CollectionActivity list = open(Robolectric.buildActivity(CollectionActivity.class));
        StartApp.waitFor(() -> list.getCollectionAdapter().getData().size() == 1);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        // Laying the list out gives it a bound first row to tap.
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).findViewById(R.id.iv_img).performClick();
        CollectionPreviewActivity a = open(Robolectric.buildActivity(CollectionPreviewActivity.class, shadowOf(app).getNextStartedActivity()));
        // The preview counts as showing the uploaded image only once its photo view's source size
        // is exactly 40x30.
        StartApp.waitFor(() -> a.getPhotoView().getSWidth() == 40 && a.getPhotoView().getSHeight() == 30);
    }
}
