/*
 * Application class whose startup adds nothing beyond the multidex base class.
 */
package com.weltevel.tv;

import androidx.multidex.MultiDexApplication;

public class AppContext extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();

    }
}
