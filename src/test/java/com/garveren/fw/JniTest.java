/*
 * Checks that Jni.getData reports the build's incremental version and product model from system
 * properties, along with a flag that starts with three bits set. Installing each of three checked
 * packages clears its own bit. The installs build on each other within one Robolectric package
 * manager, so each step expects the bits cleared so far.
 */
package com.garveren.fw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class JniTest {

    @Test
    public void getDataGivesFlagVersionAndModel() {
        Context context = RuntimeEnvironment.getApplication();
        SystemProperties.set("ro.build.version.incremental", "20261201");
        SystemProperties.set("ro.product.model", "WT-200");

        FwData none = new Jni().getData(context);
        // With none of the packages installed the flag is 0x0800 + 0x0400 + 0x0001 = 2048 + 1024 +
        // 1 = 3073.
        assertEquals(0x0800 + 0x0400 + 0x0001, none.flag);
        assertEquals("20261201", none.version);
        assertEquals("WT-200", none.model);

        // Each package installed in turn takes away its own bit; the name compares ignoring case.
        String[] packages = {"com.example.Upgrade", "com.garveren.mylauncher3", "COM.GARVEREN.SETTINGWIZARD"};
        int[] bits = {0x0800, 0x0400, 0x0001};
        ShadowPackageManager manager = shadowOf(context.getPackageManager());
        int flag = none.flag;
        // Earlier installs are never removed, so the expected flag falls 3073, 1025, 1, 0 as each
        // bit is subtracted in turn.
        for (int i = 0; i < packages.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            manager.installPackage(info);
            flag -= bits[i];
            // The package name is the assertion message, so a failure shows which install step
            // went wrong.
            assertEquals(packages[i], flag, new Jni().getData(context).flag);
        }
    }
}
