package consent;

import android.widget.TextView;

import seekbar.OnRangeChangedListener;

/**
 * Holds the age text view; the helper argument is not stored.
 */
public class RangeChangeListener implements OnRangeChangedListener {
    public final TextView yearView;

    public RangeChangeListener(PrivacyDialogHelper privacyHelper, TextView yearView) {
        this.yearView = yearView;
    }
}
