/*
 * Posted by SdkInitTask to the main looper with a 3000 ms delay. It creates a
 * NetworkChangeReceiver for connectivity broadcasts, stores it on the helper and registers it,
 * then registers the helper's activity lifecycle callbacks on the application.
 */
package consent;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import sdk.SdkConfig;

import java.util.Objects;

public class ReceiverRegisterTask implements Runnable {

    public final Yodo1MasHelper yodo1MasHelper;
    public final Activity activity;
    public final String appKey;
    public final SdkConfig.InitListener listener;

    public ReceiverRegisterTask(Yodo1MasHelper yodo1MasHelper, Activity activity, String appKey, SdkConfig.InitListener listener) {
        this.yodo1MasHelper = yodo1MasHelper;
        this.activity = activity;
        this.appKey = appKey;
        this.listener = listener;
    }

    @Override
    public void run() {
        Objects.requireNonNull(yodo1MasHelper);
        yodo1MasHelper.networkReceiver = new NetworkChangeReceiver(yodo1MasHelper, activity, appKey, listener);
        // Registering on the application context ties the receiver to the application rather than
        // to this activity.
        activity.getApplication().registerReceiver(yodo1MasHelper.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Unregistering first keeps the same callbacks object from being registered twice if this
        // task runs more than once.
        activity.getApplication().unregisterActivityLifecycleCallbacks(yodo1MasHelper.lifecycleCallbacks);
        activity.getApplication().registerActivityLifecycleCallbacks(yodo1MasHelper.lifecycleCallbacks);
    }
}
