package consent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

public class PrivacyDialogHelper {
    public static PrivacyDialogHelper instance;




    /**
     * Read by the spans to draw visited links gray.
     */
    public boolean privacyAccepted = false;
    public boolean termsAccepted = false;

    public interface AgeCallback {
    }

    public static void openUrl(PrivacyDialogHelper helper, Context context,  String url) {
        Objects.requireNonNull(helper);
        Intent intent = new Intent("android.intent.action.VIEW");
        // An empty url opens the English terms page.
        if (TextUtils.isEmpty(url)) {
            url = "https://gamepolicy.yodo1.com/terms_of_Service_en.html";
        }
        intent.setData(Uri.parse(url));
        try {
            // Starting only when some activity matches avoids ActivityNotFoundException; any other
            // failure is caught and printed.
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
