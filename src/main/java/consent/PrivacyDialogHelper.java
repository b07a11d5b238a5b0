/*
 * Shows the age and consent dialog and opens its policy links. showUserContentDialog posts a
 * UserContentDialogTask to the UI thread. The links in that dialog call openUrl, and the two
 * visited flags are shared with TermsSpan and PrivacySpan to color the links.
 */
package consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

public class PrivacyDialogHelper {
    public static PrivacyDialogHelper instance;




    /**
     * The spans set these on click and read them when drawing: red until visited, gray after.
     */
    public boolean privacyVisited = false;
    public boolean termsVisited = false;

    public interface AgeCallback {
    }

    /**
     * Lazily creates the shared instance, checking again under the lock.
     */
    public static PrivacyDialogHelper getInstance() {
        if (instance == null) {
            synchronized (PrivacyDialogHelper.class) {
                if (instance == null) {
                    instance = new PrivacyDialogHelper();
                }
            }
        }
        return instance;
    }

    // The dialog is built on the activity's UI thread.
    public void showUserContentDialog(Activity activity, String termsUrl, String privacyUrl, AgeCallback callback) {
        activity.runOnUiThread(new UserContentDialogTask(this, activity, termsUrl, privacyUrl, callback));
    }

    /**
     * An empty url falls back to the English terms page. The view intent starts only if some
     * activity can handle it; otherwise the failure is logged. Any exception while starting is
     * printed, not rethrown.
     */
    public static void openUrl(PrivacyDialogHelper helper, Context context,  String url) {
        Objects.requireNonNull(helper);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (TextUtils.isEmpty(url)) {
            url = "https://gamepolicy.yodo1.com/terms_of_Service_en.html";
        }
        intent.setData(Uri.parse(url));
        try {
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                context.startActivity(intent);
            } else {
                Log.d("PrivacyDialogHelper","Failed to view private information");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






}
