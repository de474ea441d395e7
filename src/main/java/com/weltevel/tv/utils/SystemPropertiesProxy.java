/*
 * Reads and writes Android system properties by reaching the hidden android.os.SystemProperties
 * class through reflection. set prints and swallows every failure, and getStringMethod returns the
 * given default on any failure, so callers of this class never receive an exception. The remaining
 * helpers bind fixed keys: two reads that default to an empty string, and a pair that writes
 * "true" or "false" to one persistent property.
 */
package com.weltevel.tv.utils;

import java.lang.reflect.Method;

public class SystemPropertiesProxy {

    private static final String MODEL2_KEY= "ro.product.model2";
    private static final String UB_BOX_BUILD_VERSION_KEY = "ro.build.version.incremental";
    private static final String CONTROL_UB_BOX_VOICE_KEY = "persist.ub_voice.running";

    public static void set(String key, String value) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method setMethod = cls.getMethod("set", String.class, String.class);
            // Passing the Class object as receiver works because reflection ignores the receiver
            // when invoking a static method.
            setMethod.invoke(cls, new String(key), new String(value));
        } catch (Throwable e) {
            // Anything thrown, including errors raised inside the target method and wrapped by
            // reflection, is only printed; the caller gets no sign that the write did not happen.
            e.printStackTrace();
        }
    }

    public static String getStringMethod(String key, String defValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getMethod = cls.getMethod("get", String.class, String.class);
            // A null result from invoke would throw on toString, which the catch also turns into
            // defValue.
            return getMethod.invoke(null, key, defValue).toString();
        } catch (Throwable e) {
            return defValue;
        }
    }

    public static String getModel2(){
        return getStringMethod(MODEL2_KEY,"");
    }

    public static String getUBBoxBuildVersionKey(){
        return getStringMethod(UB_BOX_BUILD_VERSION_KEY,"");
    }

    /**
     * Keys with the persist. prefix are kept by Android across reboots, so this setting outlives
     * the process.
     */
    public static void enableUBVoice(){
        set(CONTROL_UB_BOX_VOICE_KEY,"true");
    }

    public static void disableUBVoice(){
        set(CONTROL_UB_BOX_VOICE_KEY,"false");
    }
}
