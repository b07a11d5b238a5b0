package consent;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Dims the background while pressed and restores it on release or cancel.
 */
public final class TouchAlphaListener implements View.OnTouchListener {
    public final TextView view;

    public TouchAlphaListener(TextView textView) {
        this.view = textView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 204 is 80% of the full 255 alpha.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.view.getBackground().setAlpha(204);
            // Returning false leaves the event unconsumed, so the click listener still fires.
            return false;
        } else if (motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
            return false;
        } else {
            this.view.getBackground().setAlpha(255);
            return false;
        }
    }
}
