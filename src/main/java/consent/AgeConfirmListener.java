/*
 * Handles the confirm button of the age dialog. An age of "0" means nothing was chosen yet, so a
 * toast appears and the dialog stays open. Any other value dismisses the dialog, stores the age,
 * derives the consent flags and resumes helper initialization.
 */
package consent;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import util.ResourceUtil;

public class AgeConfirmListener implements View.OnClickListener {

    public final TextView ageView;
    public final Context context;
    public final Dialog dialog;
    public final PrivacyDialogHelper.AgeCallback callback;

    public AgeConfirmListener(PrivacyDialogHelper privacyHelper, TextView ageView, Context context, Dialog dialog, PrivacyDialogHelper.AgeCallback callback) {
        this.ageView = ageView;
        this.context = context;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The dialog starts the age view at "0", so this branch runs until the seek bar is moved.
        if (ageView.getText().toString().equals("0")) {
            Toast.makeText(context, ResourceUtil.getString(context, "yodo1_mas_string_uc_select_age"), Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            int userAge = Integer.parseInt(ageView.getText().toString());
            // The callback passed in has to be a Yodo1MasHelper.AgeResultCallback, because the
            // helper, activity, app key and listener are read from it.
            Yodo1MasHelper.AgeResultCallback ageCallback = (Yodo1MasHelper.AgeResultCallback) this.callback;
            Log.d("[Yodo1MasHelper]", "The player's age is " + userAge);
            Yodo1MasHelper helper = ageCallback.helper;
            helper.userAge = userAge;
            // Only a positive age is written to preferences, and saveAgeFlags applies the same
            // guard.
            if (userAge > 0) {
                SharedPreferences.Editor editor = helper.getPreferences(helper.context).edit();
                editor.putString("YODO1_USER_AGE", String.valueOf(userAge));
                editor.commit();
            }
            ConsentManager.getInstance().saveAgeFlags(userAge);
            // Initialization continues with the values captured in the callback.
            ageCallback.helper.continueInit(ageCallback.activity, ageCallback.appKey, true, ageCallback.listener);
        }
    }
}
