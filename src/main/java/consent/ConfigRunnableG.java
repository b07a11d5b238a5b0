package consent;

import event.SdkEvent;
import sdk.SdkConfig;

import java.util.Objects;

public final class ConfigRunnableG implements Runnable {
    public final SdkConfig.InitListener config;

    @Override
    public final void run() {
        // The only work done is a null check on the stored listener.
        Objects.requireNonNull(config);
    }

    public ConfigRunnableG(SdkConfig.InitListener config, SdkEvent event) {
        this.config = config;
    }
}
