/*
 * Tests the web collection page screen and its JavaScript bridge. The test opens AgentWebActivity
 * through `toWeb` and finds its WebView in the view tree. It calls the `webView` bridge's
 * `sendTxtNoteFile` as the page would, which starts the forward picker. There it picks 王老师 and
 * confirms, then polls the backend until that session holds the note. `startWorkManager` rebuilds
 * the androidx startup state that Robolectric doesn't create, for the work the send needs.
 */
package com.xh.arespunc.share.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.click;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.close;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.arespunc.share.js_interface.WebViewJsInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/** The teacher's web collection page loads, and a text note it sends reaches the picked session. */
@RunWith(RobolectricTestRunner.class)
public class AgentWebActivityTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        close();
        StartApp.signOut(backend);
    }

    @Test
    public void collectionPageSendsATextNoteToThePickedSession() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putContact("1001", "2003");
        // A message from 王老师 gives the user a conversation with them before the picker is opened.
        chat("POST", "v1/users/2003/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"你好\",\"token\":\"t2\"}");
        StartApp.follow(StartApp.launcherIntent());
        // Must run after sign-in and startup, before any screen that schedules work.
        startWorkManager();
        Application app = RuntimeEnvironment.getApplication();
        String url = System.getProperty("xh.server.url") + "/WEB002011/#/collection/teacher";
        // `toWeb` starts the screen from a plain activity, so the intent is taken back from the
        // application's started list.
        AgentWebActivity.Companion.toWeb(Robolectric.setupActivity(Activity.class), url);
        AgentWebActivity web = open(Robolectric.buildActivity(AgentWebActivity.class, shadowOf(app).getNextStartedActivity()));
        ShadowWebView shadow = shadowOf(findWebView(web.getWindow().getDecorView()));
        // The WebView must have loaded exactly the URL that was passed in.
        assertEquals(url, shadow.getLastLoadedUrl());
        ((WebViewJsInterface) shadow.getJavascriptInterface("webView"))
                .sendTxtNoteFile("[{\"id\":\"r9\",\"name\":\"课堂笔记\",\"size\":12,\"type\":3}]");
        // The bridge call starts MsgForWardActivity rather than sending directly.
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgForWardActivity.class.getName(), pick.getComponent().getClassName());
        Activity a = open(Robolectric.buildActivity(MsgForWardActivity.class, pick));
        waitFor(() -> texts(a).contains("王老师"));
        click(a.getWindow().getDecorView(), "王老师");
        // The confirm label is the formatted `confirm_select_count` string, so a count of 1
        // matches the button after one pick.
        click(a.getWindow().getDecorView(), a.getString(com.xh.arespunc.R.string.confirm_select_count, 1));
        // Request errors count as not yet, so the poll keeps going until the note reaches the
        // session or `waitFor` stops.
        waitFor(() -> {
            try {
                return chat("GET", "v1/users/1001/sessions/2003/messages?sessionType=SINGLE", null).contains("课堂笔记");
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** As the manifest's startup provider does when the process starts (Robolectric installs no providers). */
    public static void startWorkManager() {
        // Clearing both singletons lets each test build a fresh WorkManager; otherwise the
        // instance made for an earlier test's Application would be reused.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        // Creating the provider runs its initializers under the given authority, as the manifest
        // entry would at process start.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.xh.arespunc.androidx-startup");
    }

    /**
     * Depth-first search that returns the first WebView found, or null if the tree holds none.
     */
    static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
