/*
 * Checks the MAC getters of DeviceConfiguration, which read a network device's address and fall
 * back to the Wi-Fi connection's MAC. The two static helpers are shared with the splash tests.
 * setWifiMac plants a Wi-Fi MAC through the shadow WifiManager, and eth0Mac reads the host's own
 * eth0 file, so expectations match whatever machine runs the test.
 */
package com.weltevel.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigurationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Gives the app's Wi-Fi service a connection with this MAC address. */
    public static void setWifiMac(String mac) {
        // A fresh WifiInfo is built on each call, so passing null yields a connection with no MAC.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(mac);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** This machine's own eth0 address as the code reads it, or null where there is none. */
    public static String eth0Mac() throws Exception {
        File address = new File("/sys/class/net/eth0/address");
        // Only the first line is used, trimmed of its newline and lower-cased before it is
        // compared.
        return address.exists() ? Files.readAllLines(address.toPath()).get(0).trim().toLowerCase() : null;
    }

    @Test
    public void macCallsReadEth0ThenWifi() throws Exception {
        setWifiMac("aa:bb:cc:dd:ee:01");
        String eth0 = eth0Mac();
        String mac = eth0 == null ? "aa:bb:cc:dd:ee:01" : eth0;
        DeviceConfiguration configuration = new DeviceConfiguration();

        // The loopback device's address file reads as all zeros, which checks the file read
        // without depending on real hardware.
        assertEquals("00:00:00:00:00:00", configuration.getMacFromProcess("lo"));
        assertEquals("aa:bb:cc:dd:ee:01", configuration.getMacAddress(context));
        assertEquals(mac, configuration.getRealMac2(context));
        assertEquals(mac.replace(":", ""), configuration.getRealMac(context));
        assertEquals(mac.replace(":", "").substring(0, 6), configuration.getMac(context));
    }

    @Test
    public void withoutEth0TheWifiMacIsUsedAndAMissingOneStaysNull() {
        // Sending every lookup to a device name that does not exist makes the eth0 read return
        // null, which forces the Wi-Fi branch on any host.
        DeviceConfiguration noEth0 = new DeviceConfiguration() {
            @Override
            public String getMacFromProcess(String device) {
                return super.getMacFromProcess("no-such-device");
            }
        };
        assertNull(noEth0.getMacFromProcess("eth0"));

        setWifiMac("aa:bb:cc:dd:ee:01");
        assertEquals("aabbcc", noEth0.getMac(context));
        assertEquals("aabbccddee01", noEth0.getRealMac(context));
        assertEquals("aa:bb:cc:dd:ee:01", noEth0.getRealMac2(context));

        // With no Wi-Fi MAC either, getMac and getRealMac return null rather than an empty string
        // or an exception.
        setWifiMac(null);
        assertNull(noEth0.getMac(context));
        assertNull(noEth0.getRealMac(context));
    }
}
