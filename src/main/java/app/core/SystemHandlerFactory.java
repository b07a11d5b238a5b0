/*
 * Supplies the real Android behind HandlerClock: handlers on a given looper, wrapped in
 * SystemHandlerWrapper, and time from SystemClock.elapsedRealtime.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class SystemHandlerFactory implements HandlerClock
{

	@Override
	public final HandlerWrapper newHandler(Looper looper, Handler.Callback callback)
	{
		return new SystemHandlerWrapper(new Handler(looper, callback));
	}

	@Override
	public final long elapsedRealtime()
	{
		return SystemClock.elapsedRealtime();
	}
}
