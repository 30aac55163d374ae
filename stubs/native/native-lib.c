/*
 * Stand-in for the app's native library "native-lib": JniUtils.getSignature() returns the
 * stand-in signature of stubs/native/signature.txt (passed in by the build as SIGNATURE),
 * which the app uses as the salt of its request and login checks.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_teltevel_courseworks_utils_JniUtils_getSignature(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, SIGNATURE);
}
