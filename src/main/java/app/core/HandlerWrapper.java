/*
 * A marker type with no methods; callers cast it to a concrete wrapper to reach the real handler.
 */
package app.core;

public interface HandlerWrapper
{
}
