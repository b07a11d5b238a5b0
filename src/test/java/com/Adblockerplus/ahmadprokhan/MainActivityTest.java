/*
 * Drives MainActivity end to end under Robolectric: the age dialog, the stored consent flags, the
 * SDK properties filled on the worker thread, receiver and lifecycle registration, and the
 * dialog's text, links and touch feedback. Singletons are cleared before each test, so every
 * launch starts with no stored age and a fresh helper.
 */
package com.Adblockerplus.ahmadprokhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.TextView;

import com.yodo1.mas.ui.seekbar.RangeSeekBar;

import consent.ConsentManager;
import consent.ConsentTest;
import consent.NetworkChangeReceiver;
import consent.PrivacySpan;
import consent.TermsSpan;
import consent.Yodo1MasHelper;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void resetSingletons() {
        // Without this, a stored age from an earlier test would skip the dialog that these tests
        // expect.
        ConsentTest.resetSingletons();
    }

    /**
     * Builds the activity through resume and idles the main looper so the dialog posted during
     * start-up is showing, then returns the newest dialog.
     */
    private static Dialog launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    // SdkInitTask runs on its own thread and posts ReceiverRegisterTask 3 s later to the main looper.
    private static void awaitReceiverRegistered(Yodo1MasHelper helper, NetworkChangeReceiver before) throws InterruptedException {
        // Polls for up to 200 rounds 50 ms apart, about 10 s in all, and advances the main looper
        // 3 s each round so the delayed post runs once the worker has queued it; it stops as soon
        // as the field differs from before.
        for (int i = 0; i < 200 && helper.networkReceiver == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }

    @Test
    public void asksAgeOnceThenStartsSdk() throws Exception {
        Dialog dialog = launch();
        assertTrue(dialog.isShowing());
        ((RangeSeekBar) dialog.findViewById(R.id.yodo1_mas_dialog_uc_seekbar)).setProgress(20f);
        // The bar was set to 20 just before this, so confirming stores that age and closes the
        // dialog.
        dialog.findViewById(R.id.yodo1_mas_dialog_uc_confirm).performClick();
        assertFalse(dialog.isShowing());

        SharedPreferences preferences = PrefsStore.get(null).preferences;
        // The age is stored as text; 20 is above every age edge, so the flags are unrestricted,
        // consent given and sale allowed.
        assertEquals("20", preferences.getString("YODO1_USER_AGE", null));
        // Each default is the opposite of the expected value, so a missing key fails the
        // assertion.
        assertFalse(preferences.getBoolean("YODO1_COPPA_AGE_RESTRICTED", true));
        assertTrue(preferences.getBoolean("YODO1_GDPR_USER_CONSENT", false));
        assertFalse(preferences.getBoolean("YODO1_CCPA_DO_NOT_SELL", true));

        Yodo1MasHelper helper = Yodo1MasHelper.getInstance();
        // null is the receiver before any registration, so this waits for the first one.
        awaitReceiverRegistered(helper, null);
        assertEquals(20, helper.userAge);
        // These properties come from the activity's key, package, version name and the SDK
        // defaults.
        assertEquals(MainActivity.APP_KEY, helper.properties.get("YODO1_APP_KEY"));
        assertEquals("com.Adblockerplus.ahmadprokhan", helper.properties.get("YODO1_APP_BUNDLE_ID"));
        assertEquals("1.0", helper.properties.get("YODO1_APP_VERSION"));
        assertEquals("4.8.0", helper.properties.get("YODO1_SDK_VERSION"));
        assertNull(helper.properties.get("YODO1_GAID"));
        assertTrue(helper.initialized);
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(application).hasReceiverForIntent(new android.content.Intent("android.net.conn.CONNECTIVITY_CHANGE")));
        // Reads the framework's private callback list by reflection, because the application
        // exposes no getter for it.
        List<?> callbacks = ReflectionHelpers.getField(application, "mActivityLifecycleCallbacks");
        assertTrue(callbacks.contains(helper.lifecycleCallbacks));

        NetworkChangeReceiver first = helper.networkReceiver;
        // The second launch finds the stored age and opens no dialog, so there is still only one.
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        awaitReceiverRegistered(helper, first);
        // Each start-up registers a new receiver object rather than reusing the old one.
        assertNotSame(first, helper.networkReceiver);
    }

    @Test
    public void ageZeroKeepsDialogOpen() {
        Dialog dialog = launch();
        // Confirming without moving the bar leaves age 0, which is rejected with a toast.
        dialog.findViewById(R.id.yodo1_mas_dialog_uc_confirm).performClick();
        assertEquals("Please select your age", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Nothing is saved and the COPPA flag stays unloaded, so the rejected age changed no
        // state.
        assertFalse(PrefsStore.get(null).preferences.contains("YODO1_USER_AGE"));
        assertNull(ConsentManager.getInstance().coppaRestricted);
    }

    @Test
    public void dialogLinksTermsAndPrivacy() {
        Dialog dialog = launch();
        TextView message = dialog.findViewById(R.id.yodo1_mas_dialog_uc_msg);
        assertEquals("Please read the Terms of Service and the Privacy Policy, then select your age.", message.getText().toString());
        Spanned text = (Spanned) message.getText();
        TermsSpan[] terms = text.getSpans(0, text.length(), TermsSpan.class);
        PrivacySpan[] privacy = text.getSpans(0, text.length(), PrivacySpan.class);
        assertEquals("Terms of Service", text.subSequence(text.getSpanStart(terms[0]), text.getSpanEnd(terms[0])).toString());
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(privacy[0]), text.getSpanEnd(privacy[0])).toString());
        assertNotNull(message.getMovementMethod());
        // The year label starts at 0, matching the bar that has not been moved.
        assertEquals("0", ((TextView) dialog.findViewById(R.id.yodo1_mas_dialog_uc_year)).getText().toString());
    }

    @Test
    public void confirmDimsWhilePressedAndMessageBlocksLongPress() {
        Dialog dialog = launch();
        TextView confirm = dialog.findViewById(R.id.yodo1_mas_dialog_uc_confirm);
        long now = SystemClock.uptimeMillis();
        confirm.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Pressing dims the background to 204 of 255, i.e. 80 %.
        assertEquals(204, confirm.getBackground().getAlpha());
        // Not consumed by the listener, so the button itself still takes the press.
        assertTrue(confirm.isPressed());
        confirm.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Releasing restores full opacity.
        assertEquals(255, confirm.getBackground().getAlpha());
        // A cancelled press restores full alpha as well.
        confirm.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        confirm.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertEquals(255, confirm.getBackground().getAlpha());
        // performLongClick returns true, so the message view consumes long presses itself.
        assertTrue(dialog.findViewById(R.id.yodo1_mas_dialog_uc_msg).performLongClick());
    }
}
