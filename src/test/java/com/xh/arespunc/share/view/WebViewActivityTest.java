/*
 * Tests the H5 screen reached through the ARouter path /app/webview. The test sets the signed-in
 * user's JSON as a system property, navigates with a title and URL, and opens the started
 * WebViewActivity. It then checks the loaded URL and the loading text, and uses the page's
 * `webView` bridge to read the token and close the screen.
 */
package com.xh.arespunc.share.view;

import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.close;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.open;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.share.js_interface.WebViewJsInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.backend.Backend;

/** A link routed to /app/webview opens the H5 page with the signed-in user's token on its webView bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        close();
        StartApp.signOut(backend);
    }

    @Test
    public void routedLinkLoadsThePageAndTheBridgeGivesTheTokenAndCloses() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
        // The token in this JSON is what the bridge must return, with its `Bearer ` prefix added.
        System.setProperty("xh.cpvd.user", "{\"userId\":1001,\"username\":\"张老师\",\"userType\":2,\"accessToken\":\"tok-1\"}");
        Application app = RuntimeEnvironment.getApplication();
        String url = System.getProperty("xh.server.url") + "/files/1/page.html";
        // as RouteUtil.toWebAct, from an activity: ARouter keeps the first test's Application as its own context
        ARouter.getInstance().build("/app/webview").withString("title", "通知").withString("url", url).navigation(Robolectric.setupActivity(Activity.class));
        WebViewActivity a = open(Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()));
        ShadowWebView web = shadowOf((WebView) a.findViewById(com.xh.arespunc.R.id.web_view));
        // The WebView must load the exact URL passed as the route's `url` extra.
        assertEquals(url, web.getLastLoadedUrl());
        // The assertion message carries the screen's whole text, so a failure shows what was shown
        // instead.
        assertTrue(texts(a), texts(a).contains("加载中"));
        WebViewJsInterface bridge = (WebViewJsInterface) web.getJavascriptInterface("webView");
        assertEquals("Bearer tok-1", bridge.getToken());
        // `back` from the page must finish the activity.
        bridge.back();
        assertTrue(a.isFinishing());
    }
}
