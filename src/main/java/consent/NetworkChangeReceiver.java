/*
 * Retries SDK initialization when connectivity returns. ReceiverRegisterTask registers it for
 * connectivity broadcasts. Each broadcast checks the active network and calls initSdk with the
 * activity, app key and listener captured at construction.
 */
package consent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sdk.SdkConfig;

import java.util.Objects;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public final Yodo1MasHelper yodo1MasHelper;
    public final Activity activity;
    public final String appKey;
    public final SdkConfig.InitListener listener;

    public NetworkChangeReceiver(Yodo1MasHelper yodo1MasHelper, Activity activity, String appKey, SdkConfig.InitListener listener) {
        this.yodo1MasHelper = yodo1MasHelper;
        this.activity = activity;
        this.appKey = appKey;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Objects.requireNonNull(yodo1MasHelper);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // With no active network, or one that is not connected, there is nothing to retry yet.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) return;
        // Once the helper reports initialized, later broadcasts do nothing.
        if (yodo1MasHelper.initialized) return;
        yodo1MasHelper.initSdk(activity, appKey, listener, true);
    }
}
