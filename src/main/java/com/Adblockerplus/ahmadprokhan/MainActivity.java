/*
 * Launcher activity that, on creation, passes itself and its app key to the consent helper
 * singleton.
 */
package com.Adblockerplus.ahmadprokhan;

import android.app.Activity;
import android.os.Bundle;

import consent.Yodo1MasHelper;
import sdk.SdkConfig;

/**
 * The launcher: starts the SDK, which asks the player's age once.
 */
public class MainActivity extends Activity {

    public static final String APP_KEY = "ahmadprokhan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener has no methods to implement, and APP_KEY is the value tests expect under
        // YODO1_APP_KEY.
        Yodo1MasHelper.getInstance().init(this, APP_KEY, new SdkConfig.InitListener() {
        });
    }
}
