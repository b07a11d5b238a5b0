/*
 * Returns the context's primary locale: entry 0 of the current configuration's locale list.
 */
package util;

import android.content.Context;

import java.util.Locale;

public class LocaleUtil {

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
