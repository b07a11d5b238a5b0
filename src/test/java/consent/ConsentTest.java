/*
 * Tests the consent pieces on their own: ConsentManager's age-to-flag rules, the locale-dependent
 * Terms and Privacy links, URL opening, SDK properties read from manifest meta-data, and the
 * network retry receiver. Each test clears the singletons and creates the preferences store with
 * the application context, so code under test that calls PrefsStore.get with null still gets an
 * instance.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.Adblockerplus.ahmadprokhan.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private Application application;

    // The singletons outlive a test; each test starts from none.
    public static void resetSingletons() {
        // The fields are public statics, so plain assignment resets them; PrefsStore comes first
        // so no stale preferences survive.
        PrefsStore.instance = null;
        ConsentManager.instance = null;
        PrivacyDialogHelper.instance = null;
        Yodo1MasHelper.instance = null;
    }

    @Before
    public void setUp() {
        resetSingletons();
        application = RuntimeEnvironment.getApplication();
        // Creates the store now, because later calls may pass a null context and would otherwise
        // get null.
        PrefsStore.get(application);
    }

    /**
     * Registers a fake activity that handles https VIEW intents; without it nothing resolves and
     * openUrl starts nothing.
     */
    private void resolveWebPages() {
        ComponentName browser = new ComponentName(application, "Browser");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /**
     * The click passes no view, and the data of the activity started next is the URL the span
     * opened.
     */
    private String clickedUrl(ClickableSpan span) {
        span.onClick(null);
        return shadowOf(application).getNextStartedActivity().getDataString();
    }

    @Test
    public void ageFlagsFollowTheAgeEdges() {
        ConsentManager manager = ConsentManager.getInstance();
        // Age 0 saves nothing: after loading, all three flags stay null, and a null COPPA flag
        // counts as restricted.
        manager.saveAgeFlags(0);
        manager.loadCoppaFlag();
        manager.loadGdprFlag();
        manager.loadCcpaFlag();
        assertNull(manager.coppaRestricted);
        assertNull(manager.gdprConsent);
        assertNull(manager.ccpaDoNotSell);
        assertTrue(manager.isAgeRestricted());

        // Each row is {restricted, gdprConsent, ccpaDoNotSell}: 12 is restricted with do-not-sell,
        // 13 and 15 are unrestricted but still do-not-sell without consent, and 16 gives consent
        // and allows sale, so the edges sit at 13 and 16.
        int[] ages = {12, 13, 15, 16};
        boolean[][] flags = {{true, false, true}, {false, false, true}, {false, false, true}, {false, true, false}};
        for (int i = 0; i < ages.length; i++) {
            manager.saveAgeFlags(ages[i]);
            // A fresh manager reads from preferences, which proves the flags were saved and not
            // just held in memory.
            ConsentManager loaded = new ConsentManager();
            loaded.loadGdprFlag();
            loaded.loadCcpaFlag();
            assertEquals(flags[i][0], loaded.isAgeRestricted());
            assertEquals(flags[i][1], loaded.gdprConsent);
            assertEquals(flags[i][2], loaded.ccpaDoNotSell);
        }
    }

    @Test
    public void linksOpenTheirPagesByLocaleAndTurnGray() {
        resolveWebPages();
        // Each row is a locale qualifier, the expected Terms URL and the expected Privacy URL. An
        // empty Terms URL falls back to a locale page. The given privacy URL is used as is under
        // English, but the ja and zh pages replace it.
        String[][] pages = {
                {"en-rUS", "https://gamepolicy.yodo1.com/terms_of_Service_en.html", "https://example.org/privacy"},
                {"ja-rJP", "https://gamepolicy.yodo1.com/terms_of_Service_jpn.html", "https://gamepolicy.yodo1.com/privacy_policy_jpn.html"},
                {"b+zh+Hans+CN", "https://gamepolicy.yodo1.com/terms_of_Service_zh.html", "https://gamepolicy.yodo1.com/privacy_policy_zh.html"}};
        for (String[] page : pages) {
            // Changes the resource configuration so the activity built next sees this locale.
            RuntimeEnvironment.setQualifiers(page[0]);
            Activity activity = Robolectric.buildActivity(Activity.class).get();
            PrivacyDialogHelper helper = new PrivacyDialogHelper();
            TermsSpan terms = new TermsSpan(helper, "", activity);
            PrivacySpan privacy = new PrivacySpan(helper, "https://example.org/privacy", activity);
            TextPaint paint = new TextPaint();
            // Before a click, both spans draw red and underlined.
            terms.updateDrawState(paint);
            assertEquals(Color.RED, paint.getColor());
            assertTrue(paint.isUnderlineText());
            privacy.updateDrawState(paint);
            assertEquals(Color.RED, paint.getColor());

            assertEquals(page[1], clickedUrl(terms));
            assertEquals(page[2], clickedUrl(privacy));
            // After a click, each span draws gray, so its visited state sticks per span.
            terms.updateDrawState(paint);
            assertEquals(Color.GRAY, paint.getColor());
            privacy.updateDrawState(paint);
            assertEquals(Color.GRAY, paint.getColor());
        }
    }

    @Test
    public void openUrlStartsOnlyWhatResolves() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // No https handler is registered yet, so nothing is started.
        PrivacyDialogHelper.openUrl(new PrivacyDialogHelper(), activity, "https://example.org/");
        assertNull(shadowOf(application).getNextStartedActivity());
        resolveWebPages();
        // A null URL falls back to the English Terms page under the default locale.
        PrivacyDialogHelper.openUrl(new PrivacyDialogHelper(), activity, null);
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://gamepolicy.yodo1.com/terms_of_Service_en.html", started.getDataString());
    }

    @Test
    public void sdkPropertiesComeFromManifestUnlessSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Yodo1MasHelper helper = Yodo1MasHelper.getInstance();
        // Sets the context directly instead of going through init, which would show the dialog.
        helper.context = application;
        Bundle metaData = new Bundle();
        // Installs a mutable bundle as the package's meta-data, so the putString calls below
        // change what the task reads.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;
        // Each pair maps a manifest MAS_SDK_TYPE to the expected YODO1_SDK_TYPE; an unknown type
        // leaves the property null.
        String[][] types = {{"mas_gp", "Standard"}, {"mas_gp_full", "Full"}, {"mas_gp_lite", "Lite"}, {"mas_gp_family", "GooglePolicy"}, {"mas_other", null}};
        for (String[] type : types) {
            // Cleared each round because values already present are kept and would hide the new
            // type.
            helper.properties.clear();
            metaData.putString("MAS_SDK_TYPE", type[0]);
            // Runs the task synchronously on the test thread instead of on its own thread.
            new SdkInitTask(helper, activity, "key", null).run();
            assertEquals(type[1], helper.properties.get("YODO1_SDK_TYPE"));
        }

        metaData.putString("MAS_SDK_VERSION_NAME", "5.1.2");
        metaData.putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-1~2");
        helper.properties.clear();
        // A value already in the map is kept rather than replaced by the task's key argument.
        helper.properties.put("YODO1_APP_KEY", "earlier");
        new SdkInitTask(helper, activity, "key", null).run();
        assertEquals("5.1.2", helper.properties.get("YODO1_SDK_VERSION"));
        // Meta-data values override the defaults; the application ID is copied as given.
        assertEquals("ca-app-pub-1~2", helper.properties.get("YODO1_ADMOB_ID"));
        assertEquals("earlier", helper.properties.get("YODO1_APP_KEY"));
    }

    @Test
    public void networkRetryInitializesOnlyWhenConnectedAndNeeded() {
        int[] calls = {0};
        // Counts initSdk calls but keeps the real behaviour through super.
        Yodo1MasHelper helper = new Yodo1MasHelper() {
            @Override
            public void initSdk(Activity activity, String appKey, sdk.SdkConfig.InitListener listener, boolean retry) {
                calls[0]++;
                super.initSdk(activity, appKey, listener, retry);
            }
        };
        // initSdk reads this context to reach the connectivity service.
        helper.context = application;
        Activity activity = Robolectric.buildActivity(MainActivity.class).get();
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(helper, activity, "key", null);
        Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();

        // No active network, and then a network that is disconnected, must both skip initSdk.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        receiver.onReceive(application, broadcast);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        receiver.onReceive(application, broadcast);
        assertEquals(0, calls[0]);
        assertFalse(helper.initialized);

        // Restores the default connected network. The first broadcast initializes; the second sees
        // initialized already true and does not call again, so there is one call in total.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        receiver.onReceive(application, broadcast);
        assertTrue(helper.initialized);
        receiver.onReceive(application, broadcast);
        assertEquals(1, calls[0]);

        // Running the task twice must register the lifecycle callbacks only once and leave a
        // receiver for connectivity broadcasts.
        ReceiverRegisterTask task = new ReceiverRegisterTask(helper, activity, "key", null);
        task.run();
        task.run();
        List<?> callbacks = ReflectionHelpers.getField(application, "mActivityLifecycleCallbacks");
        // Counts by identity, since the callbacks object has no equality of its own.
        assertEquals(1, callbacks.stream().filter(c -> c == helper.lifecycleCallbacks).count());
        assertTrue(shadowOf(application).hasReceiverForIntent(broadcast));
    }
}
