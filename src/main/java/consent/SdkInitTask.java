/*
 * Fills the helper's properties map with SDK, app and device details, then starts initialization
 * and schedules ReceiverRegisterTask. Each property is filled only when absent, so values put
 * earlier are kept. The advertising-ID lookup blocks and throws on the main thread; the exception
 * is caught there and the GAID is left out.
 */
package consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import sdk.SdkConfig;
import util.SdkUtil;

public final class SdkInitTask implements Runnable {
    public final Yodo1MasHelper helper;
    public final Activity activity;
    public final String appKey;
    public final SdkConfig.InitListener listener;

    @Override
    public final void run() {
        // Falls back to the version literal when the manifest meta-data is missing or empty.
        if (helper.properties.get("YODO1_SDK_VERSION") == null) {
            String versionName = SdkUtil.getMetaData(activity.getApplicationContext(), "MAS_SDK_VERSION_NAME", "");
            String version = TextUtils.isEmpty(versionName) ? "4.8.0" : versionName;
            helper.properties.put("YODO1_SDK_VERSION", version);
        }
        if (helper.properties.get("YODO1_SDK_TYPE") == null) {
            String typeName = SdkUtil.getMetaData(helper.context.getApplicationContext(), "MAS_SDK_TYPE", "");
            if (!TextUtils.isEmpty(typeName)) {
                String type;
                // Maps the manifest type name to a label; for example, mas_gp_full gives Full. An
                // unknown name gives null and leaves the key unset, so a later run tries again.
                switch (typeName) {
                    case "mas_gp":
                        type = "Standard";
                        break;
                    case "mas_gp_full":
                        type = "Full";
                        break;
                    case "mas_gp_lite":
                        type = "Lite";
                        break;
                    case "mas_gp_family":
                        type = "GooglePolicy";
                        break;
                    default:
                        type = null;
                        break;
                }
                if (!TextUtils.isEmpty(type)) {
                    helper.properties.put("YODO1_SDK_TYPE", type);
                }
            }
        }
        // The app key, app version and package name come straight from the argument and the
        // activity.
        if (helper.properties.get("YODO1_APP_KEY") == null) {
            helper.properties.put("YODO1_APP_KEY", appKey);
        }
        if (helper.properties.get("YODO1_APP_VERSION") == null) {
            helper.properties.put("YODO1_APP_VERSION", SdkUtil.getAppVersion(activity));
        }
        if (helper.properties.get("YODO1_APP_BUNDLE_ID") == null) {
            helper.properties.put("YODO1_APP_BUNDLE_ID", activity.getPackageName());
        }
        // The advertising ID is looked up only when the helper does not restrict ad IDs. A failed
        // lookup is printed and leaves the key unset.
        if (helper.properties.get("YODO1_GAID") == null && !helper.isAdIdRestricted()) {
            AdvertisingIdClient.Info info = null;
            try {
                info = AdvertisingIdClient.getAdvertisingIdInfo(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (info != null) {
                helper.properties.put("YODO1_GAID", info.getId());
            }
        }
        // The AdMob application ID is copied only when the manifest meta-data is present and
        // non-empty.
        if (helper.properties.get("YODO1_ADMOB_ID") == null) {
            String admobId = SdkUtil.getMetaData(activity.getApplicationContext(), "com.google.android.gms.ads.APPLICATION_ID", "");
            if (!TextUtils.isEmpty(admobId)) {
                helper.properties.put("YODO1_ADMOB_ID", admobId);
            }
        }
        // Initialization starts with false as its last argument, while NetworkChangeReceiver
        // retries with true. The receiver and lifecycle callbacks are registered 3000 ms later on
        // the main looper.
        helper.initSdk(activity, appKey, listener, false);
        // Register the network receiver and lifecycle callbacks a bit later on the main thread
        new Handler(Looper.getMainLooper()).postDelayed(new ReceiverRegisterTask(helper, activity, appKey, listener), 3000L);
    }

    public SdkInitTask(Yodo1MasHelper helper, Activity activity, String appKey, SdkConfig.InitListener listener) {
        this.helper = helper;
        this.activity = activity;
        this.appKey = appKey;
        this.listener = listener;
    }
}
