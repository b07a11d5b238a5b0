/*
 * A single-method callback, so a lambda can implement it.
 */
package seekbar;

/**
 * Told the value the seek bar is moved to.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(float value);
}
