/*
 * Checks that SystemPropertiesProxy writes through to system properties. set stores the value as
 * given, and the voice switch stores the strings true and false under persist.ub_voice.running.
 */
package com.weltevel.tv.utils;

import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemPropertiesProxyTest {

    @Test
    public void setAndTheVoiceSwitchWriteProperties() {
        SystemPropertiesProxy.set("persist.weltevel.test", "on");
        assertEquals("on", SystemProperties.get("persist.weltevel.test"));

        SystemPropertiesProxy.enableUBVoice();
        assertEquals("true", SystemProperties.get("persist.ub_voice.running"));
        SystemPropertiesProxy.disableUBVoice();
        assertEquals("false", SystemProperties.get("persist.ub_voice.running"));
    }
}
