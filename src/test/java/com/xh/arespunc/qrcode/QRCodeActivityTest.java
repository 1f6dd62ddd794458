/*
 * Drives the QR scanner screen in Robolectric by handing a decoded result straight to the
 * scanner's callback, then checks which screen the app starts next. The login-confirm screen is
 * also tested directly, by clicking its commit button. Each test signs in through StartApp before
 * it runs and signs out after, using the same Backend instance.
 */
package com.xh.arespunc.qrcode;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;

/** A scanned code is dispatched to the login-confirm screen or the error screen. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {
    /**
     * Kept from setUp so tearDown can pass the same instance back to StartApp.signOut.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = StartApp.signIn();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    /** The camera's part: hands the decoded text to the callback the screen gave the scanner. */
    private static Intent scan(String text) throws Exception {
        // setup() takes the activity through create, start and resume, so the scanner view exists
        // and its callback has been registered before the field is read.
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        BarcodeView view = ((DecoratedBarcodeView) activity.findViewById(R.id.qr_scanner_view)).getBarcodeView();
        // The callback field is private to BarcodeView, so reflection reads the callback the
        // screen registered. If the library renamed that field, getDeclaredField would throw
        // NoSuchFieldException.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // A one-slot array lets the lambda below keep the intent across polls, because a captured
        // local must be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes the intent it returns, so once an intent with a
            // component is found it is kept and not fetched again. An intent without a component
            // is replaced on the next poll.
            if (next[0] == null || next[0].getComponent() == null) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next[0] != null && next[0].getComponent() != null;
        });
        // Callers read getComponent() without a null check; the wait above guarantees a component
        // is set.
        return next[0];
    }


    @Test
    public void authCodeIsReportedThenConfirmedOnTheLoginScreen() throws Exception {
        // A code with the auth scheme must lead to PlatformLoginAuthActivity, with the part after
        // the scheme, u-1, as its KEY extra.
        Intent next = scan("xhauth://u-1");
        assertEquals(PlatformLoginAuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u-1", next.getStringExtra(PlatformLoginAuthActivity.KEY));
        PlatformLoginAuthActivity confirm = Robolectric.buildActivity(PlatformLoginAuthActivity.class, next).setup().get();
        confirm.findViewById(R.id.tv_commit).performClick();
        // The only success condition is that the confirm screen finishes; the test ends once
        // isFinishing turns true.
        waitFor(confirm::isFinishing);
    }

    @Test
    public void confirmingAnUnscannedCodeShowsTheServersMessageAndStays() throws Exception {
        // The intent is built by hand with an id the backend never saw, so the scanner is not
        // involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlatformLoginAuthActivity.class).putExtra("UUID", "never");
        PlatformLoginAuthActivity confirm = Robolectric.buildActivity(PlatformLoginAuthActivity.class, intent).setup().get();
        confirm.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast must carry the server's refusal text exactly, and the screen must not finish.
        assertEquals("二维码已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void otherCodeOpensTheErrorScreen() throws Exception {
        // Text without the auth scheme must open ErrorLoginAuthActivity.
        assertEquals(ErrorLoginAuthActivity.class.getName(), scan("https://example.org/x").getComponent().getClassName());
    }
}
