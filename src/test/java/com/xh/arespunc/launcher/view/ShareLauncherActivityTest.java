package com.xh.arespunc.launcher.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.arespunc.share.model.ShareConstant;
import com.zalnerex.open.msg.SendMessageToXH;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** Another app shares homework in through the open SDK action; the app opens the forward screen with it. */
@RunWith(RobolectricTestRunner.class)
public class ShareLauncherActivityTest {
    private Backend backend;

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void sharedHomeworkReachesTheForwardScreen() throws Exception {
        backend = StartApp.signIn();
        SendMessageToXH.Req req = new SendMessageToXH.Req();
        req.packageName = "com.example.homework";
        Bundle extras = new Bundle();
        req.toBundle(extras);
        Intent share = new Intent(ShareConstant.SHARE_ACTION).putExtras(extras)
                .putExtra(ShareConstant.SHARE_TYPE, ShareConstant.SHARE_TYPE_HOME_WORK).putExtra(ShareConstant.SHARE_CONTENT, "{\"workId\":7}");
        Intent forward = StartApp.follow(StartApp.follow(share));
        assertEquals(MsgForWardActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("com.example.homework", forward.getStringExtra(ShareConstant.SHARE_ACTION_PACKAGE_NAME));
        assertEquals(ShareConstant.SHARE_TYPE_HOME_WORK, forward.getStringExtra(ShareConstant.SHARE_TYPE));
    }
}
