/*
 * An empty event class with no fields or methods.
 */
package event;

public class SdkEvent {
}
