/*
 * Stand-in for libmoonsFw, the native library of the TV box's firmware, which no machine here
 * has. It only lets com.garveren.fw.Jni run: nativeInit succeeds, nativeCheck reports that the
 * box passes (0), nativeRelease does nothing.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_garveren_fw_Jni_nativeInit(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_garveren_fw_Jni_nativeCheck(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_garveren_fw_Jni_nativeRelease(JNIEnv *env, jobject self) {
}
