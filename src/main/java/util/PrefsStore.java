/*
 * Lazily creates one shared SharedPreferences handle and editor behind a synchronized getter.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preferences file of the consent flags and the stored age. It is made on the first call
 * that gives a context; later calls may pass null.
 */
public class PrefsStore {

    /**
     * Public so tests can reset it to null before each run.
     */
    public static PrefsStore instance;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        // Uses the application context so the singleton never keeps an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static synchronized PrefsStore get(Context context) {
        // With no instance yet and a null context, this returns null.
        if (instance == null && context != null) {
            instance = new PrefsStore(context);
        }
        return instance;
    }
}
