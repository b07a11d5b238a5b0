/*
 * An empty marker interface with no methods.
 */
package wrapper;

public interface ObjectWrapper {
}
