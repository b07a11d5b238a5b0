/*
 * Builds and shows the non-cancelable age dialog on the UI thread. The seek bar writes the chosen
 * age into the year view through RangeChangeListener. The confirm button hands that text to
 * AgeConfirmListener, which rejects the initial 0 and otherwise dismisses the dialog and continues
 * initialization. The message is split around the terms and privacy words, and those two words are
 * rebuilt as clickable spans.
 */
package consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Adblockerplus.ahmadprokhan.R;
import com.yodo1.mas.ui.seekbar.RangeSeekBar;

import util.ResourceUtil;

import java.util.Objects;

public class UserContentDialogTask implements Runnable {

    public final PrivacyDialogHelper helper;
    public final Activity activity;
    public final String termsUrl;
    public final String privacyUrl;
    public final PrivacyDialogHelper.AgeCallback callback;

    public UserContentDialogTask(PrivacyDialogHelper helper, Activity activity, String termsUrl, String privacyUrl, PrivacyDialogHelper.AgeCallback ageCallback) {
        this.helper = helper;
        this.activity = activity;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
        this.callback = ageCallback;
    }

    @Override
    public void run() {
        Objects.requireNonNull(helper);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "yodo1_mas_games_dialog_usercontent", "layout"), null);
        final TextView ageView = inflate.findViewById(ResourceUtil.getId(activity, "yodo1_mas_dialog_uc_year"));
        TextView contentView = inflate.findViewById(ResourceUtil.getId(activity, "yodo1_mas_dialog_uc_msg"));
        TextView confirmBtn = inflate.findViewById(ResourceUtil.getId(activity, "yodo1_mas_dialog_uc_confirm"));
        activity.getResources().getColor(R.color.yodo1_mas_lite_blue);
        final Dialog dialog = builder.create();
        dialog.show();
        // The content is set on the window after show(), which replaces the default alert layout
        // with the inflated view.
        dialog.getWindow().setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Not cancelable, so the back key or an outside touch cannot close it. Only confirming a
        // nonzero age dismisses it.
        dialog.setCancelable(false);
        confirmBtn.setOnTouchListener(new TouchAlphaListener(confirmBtn));
        confirmBtn.setOnClickListener(new AgeConfirmListener(helper, ageView, activity, dialog, callback));
        // Starts at 0, the value AgeConfirmListener treats as no selection.
        ageView.setText(String.valueOf(0));
        RangeSeekBar seekBar = inflate.findViewById(ResourceUtil.getId(activity, "yodo1_mas_dialog_uc_seekbar"));
        // The seek bar also starts at 0, matching the text. Moving it rewrites the age as a whole
        // number.
        seekBar.setProgress(0.0f);
        seekBar.setOnRangeChangedListener(new RangeChangeListener(helper, ageView));

        String contentStr = ResourceUtil.getString(activity, "yodo1_mas_string_uc_msg");
        String phTerms = ResourceUtil.getString(activity, "yodo1_mas_string_protocol_term").trim();
        String phPrivacy = ResourceUtil.getString(activity, "yodo1_mas_string_protocol_privacy").trim();
        // split treats each placeholder as a regular expression. The message must contain the
        // terms word, because without it tA has one element and tA[1] throws. For example, "Read
        // Terms and Privacy." with the words Terms and Privacy gives "Read ", then " and ", then
        // ".".
        String[] tA = contentStr.split(phTerms);
        String textBeforeTerms = tA[0];
        String[] pA = tA[1].split(phPrivacy);
        String textBetween = pA[0];
        // textAfter is empty when the privacy word ends the message, and then nothing is appended
        // after the privacy link.
        String textAfter = (pA.length > 1) ? pA[1] : "";


        contentView.setText(textBeforeTerms);
        // The spans cover the whole placeholder word, so the full word is clickable.
        SpannableString termsSpan = new SpannableString(phTerms);
        // Exclusive at both ends, so text appended later does not join the clickable span.
        termsSpan.setSpan(new TermsSpan(helper, termsUrl, activity), 0, termsSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.append(termsSpan);
        contentView.append(new SpannableString(textBetween));
        SpannableString privacySpan = new SpannableString(phPrivacy);
        privacySpan.setSpan(new PrivacySpan(helper, privacyUrl, activity), 0, privacySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.append(privacySpan);
        if (!TextUtils.isEmpty(textAfter)) {
            contentView.append(textAfter);
        }
        // LinkMovementMethod makes the ClickableSpans respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Long presses on the message are consumed, so no default long-press action runs on it.
        contentView.setOnLongClickListener(new LongClickBlocker(helper));


    }


}
