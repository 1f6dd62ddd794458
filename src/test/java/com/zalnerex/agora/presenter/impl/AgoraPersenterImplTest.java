/*
 * Drives AgoraPersenterImpl's token request through the app's HTTP path against a Backend,
 * recording the view callbacks in RecordingView. setUp starts the backend, publishes its URL as
 * xh.server.url and attaches the view; tearDown clears the property and stops the backend. The
 * success test expects joinChannel with a channel that starts with the requested id 42. The
 * failure test clears the property first, so the request has no server and must end in
 * getTokenFail.
 */
package com.zalnerex.agora.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnerex.agora.ui.IAgoraView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** The app's HTTP path (xhcore request builder, server lookup, JSON into the caller's bean) against the backend. */
@RunWith(RobolectricTestRunner.class)
public class AgoraPersenterImplTest {
    private final Backend backend = new Backend();
    private final RecordingView view = new RecordingView();
    private final AgoraPersenterImpl presenter = new AgoraPersenterImpl();

    @Before
    public void setUp() throws Exception {
        System.setProperty("xh.server.url", backend.start());
        presenter.attach(view);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("xh.server.url");
        backend.stop();
    }

    @Test
    public void tokenAnswerIsParsedIntoTheCallersBean() {
        presenter.requestAgoraToken(42L);
        waitFor(() -> view.token != null);
        assertTrue(view.channel, view.channel.startsWith("42"));
        assertEquals(42L, view.userId);
        assertTrue(view.token.length() > 0);
        assertNull(view.failure);
    }

    @Test
    public void unreachableServerReachesTheFailureCallback() {
        // This overrides the URL set in setUp, so the presenter's request has no server address.
        System.clearProperty("xh.server.url");
        presenter.requestAgoraToken(42L);
        waitFor(() -> view.failure != null);
        assertNull(view.token);
        assertNotNull(view.failure);
    }

    /**
     * The helper polls up to 200 times, idling the main looper and sleeping 25 ms each round,
     * about 5 s in all. A final check then fails with "timed out" if the condition still does not
     * hold.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt becomes an assertion failure, because BooleanSupplier-based polling
                // cannot throw checked exceptions.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static class RecordingView implements IAgoraView {
        String token;
        String channel;
        long userId;
        String failure;

        @Override
        public void joinChannel(String token, String channelName, long userId) {
            this.token = token;
            this.channel = channelName;
            this.userId = userId;
        }

        @Override
        public void getTokenFail(String msg) {
            // String.valueOf turns a null message into "null", so failure is non-null whenever the
            // callback ran, which is what the wait checks.
            failure = String.valueOf(msg);
        }

        @Override
        public void pageFinish() {
        }
    }
}
