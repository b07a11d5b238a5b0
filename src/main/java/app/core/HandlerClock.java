/*
 * Gives one place to create message handlers on a looper and to read the elapsed-time clock.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public interface HandlerClock
{
	HandlerWrapper newHandler(Looper looper, Handler.Callback callback);

	long elapsedRealtime();
}
