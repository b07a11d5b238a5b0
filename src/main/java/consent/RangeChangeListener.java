package consent;

import android.widget.TextView;

import seekbar.OnRangeChangedListener;

/**
 * Writes the whole number of years the seek bar is moved to into the age text view; the helper
 * argument is not stored.
 */
public class RangeChangeListener implements OnRangeChangedListener {
    public final TextView yearView;

    public RangeChangeListener(PrivacyDialogHelper privacyHelper, TextView yearView) {
        this.yearView = yearView;
    }

    @Override
    public void onRangeChanged(float value) {
        yearView.setText(String.valueOf((int) value));
    }
}
