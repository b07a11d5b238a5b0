/*
 * A checked security exception that adds no members to GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;

public class KeyFormatException extends GeneralSecurityException
{
}
