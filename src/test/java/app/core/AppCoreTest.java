/*
 * Robolectric tests for the system handler factory and its clock, for KeyManager's key class and
 * default formats, and for how the config runnables handle a null listener.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import consent.ConfigRunnableA;
import consent.ConfigRunnableB;
import consent.ConfigRunnableG;
import consent.ConfigRunnableH;
import consent.ConfigRunnableI;

import java.security.GeneralSecurityException;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest
{
	@Test
	public void handlerDeliversOnGivenLooperAndClockFollowsSystemClock()
	{
		HandlerThread thread = new HandlerThread("worker");
		thread.start();
		// Single-element arrays let the lambda pass results out, because captured locals must be
		// effectively final.
		Looper[] seen = new Looper[1];
		int[] delivered = new int[1];
		SystemHandlerFactory factory = new SystemHandlerFactory();
		HandlerWrapper wrapper = factory.newHandler(thread.getLooper(), message -> {
			seen[0] = Looper.myLooper();
			delivered[0] = message.what;
			return true;
		});
		((SystemHandlerWrapper) wrapper).handler.sendEmptyMessage(7);
		// Robolectric's paused looper runs queued messages only when idled; without this call,
		// both asserts would see nothing.
		shadowOf(thread.getLooper()).idle();
		assertSame(thread.getLooper(), seen[0]);
		assertEquals(7, delivered[0]);
		thread.quit();

		long before = factory.elapsedRealtime();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		// advanceBy moves the shadow clock by 5 s, so the factory's reading grows by exactly 5000
		// ms and matches SystemClock.
		assertEquals(before + 5000, factory.elapsedRealtime());
		assertEquals(SystemClock.elapsedRealtime(), factory.elapsedRealtime());
	}

	/**
	 * A minimal concrete subclass whose overrides do nothing, so the assertions see only
	 * KeyManager's own behaviour.
	 */
	static class TestKeyManager extends KeyManager
	{
		TestKeyManager()
		{
			// The class passed here should come back unchanged in keyClass.
			super(String.class);
		}

		public KeyMessage normalizeKey(KeyMessage key)
		{
			return key;
		}

		public KeyMessage createKey(KeyFormat keyFormat)
		{
			return null;
		}

		public void validateKey(KeyMessage key)
		{
		}
	}

	@Test
	public void keyManagerKeepsKeyClassAndHasNoFormatsUnlessProvided() throws GeneralSecurityException
	{
		assertSame(String.class, new TestKeyManager().keyClass);
		assertTrue(new TestKeyManager().keyFormats().isEmpty());
		// Overriding keyFormats replaces the default empty map; one entry gives size 1.
		KeyManager provided = new TestKeyManager()
		{
			public Map keyFormats()
			{
				return Map.of("AES", new KeyFormat()
				{
				});
			}
		};
		assertEquals(1, provided.keyFormats().size());
	}

	@Test
	public void configRunnablesRefuseNullListener()
	{
		// Each runnable gets a null listener and a null second argument, and running it must throw
		// NullPointerException.
		Runnable[] runnables = {new ConfigRunnableA(null, null), new ConfigRunnableB(null, null),
				new ConfigRunnableG(null, null), new ConfigRunnableH(null, null), new ConfigRunnableI(null, null)};
		for (Runnable runnable : runnables)
		{
			assertThrows(NullPointerException.class, runnable::run);
		}
		// With a real listener, the same runnable completes even though the second argument is
		// still null.
		new ConfigRunnableA(new sdk.SdkConfig.InitListener()
		{
		}, null).run();
	}
}
