/*
 * Clickable privacy-policy link in the consent dialog. A click picks a page, marks privacyVisited
 * on the shared helper and opens the page through PrivacyDialogHelper.openUrl. Drawing reads the
 * same flag to choose the link color.
 */
package consent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import util.LocaleUtil;

public class PrivacySpan extends ClickableSpan {
    public final PrivacyDialogHelper privacyHelper;
    public final String url;
    public final Context context;

    public PrivacySpan(PrivacyDialogHelper privacyHelper, String url, Context context) {
        this.privacyHelper = privacyHelper;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // A Japanese or Simplified Chinese locale replaces even a caller-supplied url with a
        // localized page. Otherwise the given url is used, or the English page when it is empty.
        String u = TextUtils.isEmpty(url) ? "https://gamepolicy.yodo1.com/privacy_policy_en.html" : url;
        if ("ja_JP".equals(LocaleUtil.getLocale(context).toString())) {
            u = "https://gamepolicy.yodo1.com/privacy_policy_jpn.html";
        } else if ("zh_CN_#Hans".equals(LocaleUtil.getLocale(context).toString())) {
            u = "https://gamepolicy.yodo1.com/privacy_policy_zh.html";
        }
        // Set before opening, so the link is drawn gray afterwards whether or not opening
        // succeeds.
        privacyHelper.privacyVisited = true;
        PrivacyDialogHelper.openUrl(privacyHelper, context,  u);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Red marks a link not yet visited and gray one already opened.
        ds.setColor(privacyHelper.privacyVisited ? Color.GRAY : Color.RED);
        // setFlags replaces all flags, including anti-aliasing. That is why anti-aliasing is set
        // again afterwards.
        ds.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ds.setAntiAlias(true);
    }
}
