/*
 * A marker type with no methods; tests use anonymous instances as values in key-format maps.
 */
package app.core;

public interface KeyFormat
{
}
