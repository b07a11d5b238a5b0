/*
 * Reads manifest meta-data and the package version name, returning a fallback instead of throwing
 * when the package lookup fails.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SdkUtil {

    /**
     * The value of the key in the application's manifest meta-data, else the default.
     */
    public static String getMetaData(Context context, String key, String defaultValue) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An application with no meta-data has a null bundle, and a key that is absent gives
            // the default.
            Object value = metaData == null ? null : metaData.get(key);
            // Values of any type come back as text, e.g. an integer 5 becomes "5".
            return value == null ? defaultValue : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    public static String getAppVersion(Activity activity) {
        try {
            // versionName may itself be null when the manifest declares none.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get null, not an exception, when the package cannot be found.
            return null;
        }
    }
}
