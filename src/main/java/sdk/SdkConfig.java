/*
 * Holds the InitListener type, which start-up passes down unchanged.
 */
package sdk;

public class SdkConfig {

    /**
     * The listener handed down the init chain.
     */
    public interface InitListener {
    }
}
