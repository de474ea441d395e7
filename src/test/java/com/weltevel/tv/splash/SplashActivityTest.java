/*
 * Checks what the splash screen shows by launching it through Robolectric the way the launcher
 * does. It checks the MAC fields, build constants, system property fields and the device flag.
 * launch() first asserts that the app's launch intent resolves to SplashActivity, and text() reads
 * a TextView by id; the other tests use both. Inputs come from shadows and system properties set
 * before launch(), and the tests read the text right after setup.
 */
package com.weltevel.tv.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemProperties;
import android.widget.TextView;

import com.weltevel.tv.AppContext;
import com.weltevel.tv.R;
import com.weltevel.tv.utils.DeviceConfigurationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Launches the activity that the package manager names for the app, as the launcher does. */
    static SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the fields are filled in
        // before get() returns it.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    static String text(SplashActivity activity, int id) {
        // Fails with a cast error if the id is not a TextView, and with a null pointer if the
        // layout lacks it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startOpensTheSplashScreenUnderAppContext() {
        SplashActivity activity = launch();
        assertTrue(activity.getApplication() instanceof AppContext);
        assertNotNull(activity.findViewById(R.id.tv_device_v_date));
    }

    @Test
    public void macFieldsComeFromEth0ThenWifi() throws Exception {
        DeviceConfigurationTest.setWifiMac("aa:bb:cc:dd:ee:01");
        String eth0 = DeviceConfigurationTest.eth0Mac();
        // The expected address depends on the host running the test: its eth0 address if it has
        // one, otherwise the Wi-Fi MAC set above.
        String mac = eth0 == null ? "aa:bb:cc:dd:ee:01" : eth0;

        SplashActivity activity = launch();

        assertEquals("aa:bb:cc:dd:ee:01", text(activity, R.id.tv_WifiMac));
        // Without an eth0 device the eth0 field shows an empty string rather than the Wi-Fi
        // address.
        assertEquals(eth0 == null ? "" : eth0, text(activity, R.id.tv_eth0Mac));
        assertEquals(mac, text(activity, R.id.tv_RealMac2));
        assertEquals(mac.replace(":", ""), text(activity, R.id.tv_RealMac));
        // The short field keeps the first six hex digits, so aa:bb:cc:dd:ee:01 shows as aabbcc.
        assertEquals(mac.replace(":", "").substring(0, 6), text(activity, R.id.tv_mac));
    }

    @Test
    public void buildAndSystemPropertyFieldsShow() {
        // ro.product.model2 is a separate property, so tv_model2 can differ from Build.MODEL.
        SystemProperties.set("ro.product.model2", "WT-200");
        SystemProperties.set("ro.build.version.incremental", "20261201");

        SplashActivity activity = launch();

        assertEquals(Build.BRAND, text(activity, R.id.tv_brand));
        assertEquals(Build.MODEL, text(activity, R.id.tv_model));
        assertEquals(Build.SERIAL, text(activity, R.id.tv_serial));
        assertEquals(Build.CPU_ABI, text(activity, R.id.tv_cpu_api));
        assertEquals(Build.CPU_ABI2, text(activity, R.id.tv_cpu_api2));
        assertEquals("WT-200", text(activity, R.id.tv_model2));
        assertEquals("20261201", text(activity, R.id.tv_device_v_date));
    }

    @Test
    public void deviceFlagAddsTheBitOfEachMissingPackage() {
        // 3073 is 0x0800 + 0x0400 + 0x0001, the flag when none of the checked packages is
        // installed. Installing the launcher package clears 0x0400 and leaves 2049.
        assertEquals("3073", text(launch(), R.id.tv_device_flag));

        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.garveren.mylauncher3";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(launcher);
        assertEquals(String.valueOf(0x0800 + 0x0001), text(launch(), R.id.tv_device_flag));
    }

    @Test
    public void deviceFlagFailureShowsAToastAndGivesBlank() {
        SplashActivity activity = launch();
        // The wrapper forwards everything else to the activity but makes getPackageManager throw,
        // which drives deviceFlag into its failure path.
        Context broken = new ContextWrapper(activity) {
            @Override
            public PackageManager getPackageManager() {
                throw new IllegalStateException("no package manager");
            }
        };

        assertEquals("", activity.deviceFlag(broken));
        // The toast carries the exception's toString, that is, its class name, a colon and its
        // message.
        assertEquals("java.lang.IllegalStateException: no package manager", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aThrowingSourceShowsItsOwnFallbackOnly() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Denying Wi-Fi state access makes the Wi-Fi MAC read fail. The test then checks that only
        // that field shows its fallback text, while brand and flag still fill in.
        shadowOf(wifi).setAccessWifiStatePermission(false);

        SplashActivity activity = launch();

        assertEquals("无法获取", text(activity, R.id.tv_WifiMac));
        assertEquals(Build.BRAND, text(activity, R.id.tv_brand));
        assertEquals("3073", text(activity, R.id.tv_device_flag));
    }
}
