/*
 * Builds a firmware status record. The native library is loaded and initialised once when the
 * class loads. getData takes a bit flag from native code and reads the build version and model
 * from system properties. It then adds one bit for each expected package that is not installed.
 */
package com.garveren.fw;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.weltevel.tv.utils.SystemPropertiesProxy;

import java.util.List;

public class Jni {
    static {
        // Runs once at class load, so nativeCheck can rely on the library and nativeInit before
        // any instance exists.
        System.loadLibrary("moonsFw");
        Jni.nativeInit();
    }

    private final String VER = "ro.build.version.incremental";
    private final String MODEL = "ro.product.model";

    // Bits added to the native flag for each missing package
    private final int I_GURD = 0x0001;
    private final int I_LAUNCHER = 0x0400;
    private final int I_UPDATE = 0x0800;

    private final String PKG_UPDATE = "com.example.Upgrade";
    private final String PKG_LAUN ="com.garveren.mylauncher3";
    private final String PKG_GURD ="com.garveren.settingwizard";



    private Context mContext;
    public Jni() {        
    }

    public FwData getData(Context context){
        // Must be set first because isPackageAlreadyInstalled reads mContext; if every package is
        // present, the native flag is returned unchanged.
        mContext = context;
        FwData data = new FwData();
        data.flag = nativeCheck();
        data.version = SystemPropertiesProxy.getStringMethod(VER, "");
        data.model = SystemPropertiesProxy.getStringMethod(MODEL, "");

        if(!isPackageAlreadyInstalled(PKG_UPDATE)){
            // Bits are added, not OR-ed; e.g. native flag 0 with the updater and launcher both
            // missing gives 0x0800 + 0x0400 = 0x0C00.
            data.flag += I_UPDATE;
        }
        if(!isPackageAlreadyInstalled(PKG_LAUN)){
            data.flag += I_LAUNCHER;
        }
        if(!isPackageAlreadyInstalled(PKG_GURD)){
            data.flag += I_GURD;
        }

        return data;
    }


    private boolean isPackageAlreadyInstalled(String packageName) {
        // The list also holds packages removed with their data kept, which count as installed
        // here; names match case-insensitively.
        List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packages.size(); i++) {
            final PackageInfo packageInfo = packages.get(i);
            if (packageName.equalsIgnoreCase(packageInfo.packageName))
                return true;
        }

        return false;
    }




    private static native boolean nativeInit();
    private native int nativeCheck();
    private native void nativeRelease();
}
