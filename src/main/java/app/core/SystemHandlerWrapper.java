/*
 * Exposes the Android Handler it wraps through a public final field, which callers use to send
 * messages.
 */
package app.core;

import android.os.Handler;

public final class SystemHandlerWrapper implements HandlerWrapper
{
	public final Handler handler;

	public SystemHandlerWrapper(Handler handler)
	{
		this.handler = handler;
	}
}
