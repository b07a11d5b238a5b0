/*
 * Declares what a key manager subclass must do: normalize keys, create them from a format and
 * validate them. It also holds the key class, which is fixed at construction.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Map;

public abstract class KeyManager
{
	public abstract KeyMessage normalizeKey(KeyMessage key) throws GeneralSecurityException;

	/**
	 * Unlike the other two abstract methods, this one reports failure through KeyFormatException.
	 */
	public abstract KeyMessage createKey(KeyFormat keyFormat) throws KeyFormatException;

	public abstract void validateKey(KeyMessage key) throws GeneralSecurityException;

	public final Class keyClass;

	// No key formats unless a subclass provides them.
	public Map keyFormats() throws GeneralSecurityException
	{
		return Collections.emptyMap();
	}

	public KeyManager(Class keyClass)
	{
		this.keyClass = keyClass;
	}
}
