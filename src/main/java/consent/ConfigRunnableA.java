/*
 * Holds an init listener and, when run, only checks that it is non-null; the event argument is not
 * stored.
 */
package consent;

import event.SdkEvent;
import sdk.SdkConfig;

import java.util.Objects;

public final class ConfigRunnableA implements Runnable {
    public final SdkConfig.InitListener listener;

    @Override
    public final void run() {
        Objects.requireNonNull(listener);
    }

    public ConfigRunnableA(SdkConfig.InitListener listener, SdkEvent event) {
        this.listener = listener;
    }
}
