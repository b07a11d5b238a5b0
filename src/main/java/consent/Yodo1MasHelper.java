/*
 * Runs start-up in stages. init uses a stored age or shows the age dialog, whose AgeResultCallback
 * keeps init's arguments until the player answers. continueInit then runs SdkInitTask on a new
 * thread. initSdk marks the SDK initialized only while a network is connected. The context,
 * userAge, properties, networkReceiver and initialized fields are the state these stages share.
 */
package consent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import sdk.SdkConfig;
import util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the SDK: asks the player's age once, then fills the properties and initializes on a
 * worker thread.
 */
public class Yodo1MasHelper {

    /**
     * Created lazily by getInstance; it is public and non-final because tests reset it to null
     * between runs.
     */
    public static Yodo1MasHelper instance;
    /**
     * The application context set in init; initSdk reads it, so init (or a test that sets it
     * directly) must run first.
     */
    public Context context;
    /**
     * Parsed from the stored string, e.g. "20" becomes 20.
     */
    public int userAge;
    /**
     * Volatile so that a write on one thread is seen on other threads; this class only ever sets
     * it to true.
     */
    public volatile boolean initialized;
    /**
     * Start-up settings keyed by names such as YODO1_APP_KEY and YODO1_SDK_TYPE.
     */
    public final Map<String, Object> properties = new HashMap<>();
    /**
     * The most recently registered connectivity receiver, or null before the first registration.
     */
    public NetworkChangeReceiver networkReceiver;
    /**
     * A single fixed instance whose methods all do nothing, so registering it changes no behaviour
     * and tests can find it by identity.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Receives the age the player confirms in the dialog.
     */
    public static class AgeResultCallback implements PrivacyDialogHelper.AgeCallback {
        /**
         * Copies of init's arguments, held until the dialog answers.
         */
        public final Yodo1MasHelper helper;
        public final Activity activity;
        public final String appKey;
        public final SdkConfig.InitListener listener;

        public AgeResultCallback(Yodo1MasHelper helper, Activity activity, String appKey, SdkConfig.InitListener listener) {
            this.helper = helper;
            this.activity = activity;
            this.appKey = appKey;
            this.listener = listener;
        }
    }

    /**
     * Double-checked: once the instance exists, the outer test skips the lock; the inner test
     * stops two racing threads from each creating an instance.
     */
    public static Yodo1MasHelper getInstance() {
        if (instance == null) {
            synchronized (Yodo1MasHelper.class) {
                if (instance == null) {
                    instance = new Yodo1MasHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A stored age goes straight on to init; without one the age dialog asks for it first.
     */
    public void init(Activity activity, String appKey, SdkConfig.InitListener listener) {
        // Uses the application context so the singleton does not hold on to the activity.
        context = activity.getApplicationContext();
        // The age is stored as a string, and a missing key means no age was ever confirmed.
        String age = getPreferences(context).getString("YODO1_USER_AGE", null);
        if (age != null) {
            // A stored value that is not numeric throws NumberFormatException here.
            userAge = Integer.parseInt(age);
            continueInit(activity, appKey, false, listener);
        } else {
            // Start-up pauses on this path; only the callback carries the activity, key and
            // listener forward.
            PrivacyDialogHelper.getInstance().showUserContentDialog(activity, null, null, new AgeResultCallback(this, activity, appKey, listener));
        }
    }

    public SharedPreferences getPreferences(Context context) {
        return PrefsStore.get(context).preferences;
    }

    /**
     * Delegates to the age flags that ConsentManager keeps.
     */
    public boolean isAdIdRestricted() {
        return ConsentManager.getInstance().isAgeRestricted();
    }

    // SdkInitTask must not run on the main thread.
    public void continueInit(Activity activity, String appKey, boolean ageAsked, SdkConfig.InitListener listener) {
        // Each call starts a fresh thread, so two calls run two tasks.
        new Thread(new SdkInitTask(this, activity, appKey, listener)).start();
    }

    /**
     * Initialized only with a connected active network; otherwise NetworkChangeReceiver retries.
     */
    public void initSdk(Activity activity, String appKey, SdkConfig.InitListener listener, boolean retry) {
        // getActiveNetworkInfo returns null when no network is active, which the null check
        // covers.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            // A disconnected check leaves the flag as it was, so a later retry can still set it.
            initialized = true;
        }
    }
}
