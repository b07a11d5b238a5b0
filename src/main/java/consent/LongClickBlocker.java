/*
 * Consumes every long click by returning true, so no default long-press action runs.
 */
package consent;

import android.view.View;

public class LongClickBlocker implements View.OnLongClickListener {
    public LongClickBlocker(PrivacyDialogHelper privacyHelper) {
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
