/*
 * Stand-in for libnative.so, the native library that
 * com.jaldario.utils.android.SystemUtils loads (System.loadLibrary("native")).
 * The real library is not available. This one computes its hashes from the
 * arguments with a plain 64-bit mixing function; it holds no secret.
 * Build: stubs/libnative/build.sh (writes stubs/libnative/build/libnative.so).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

static uint64_t mix(uint64_t h, uint64_t v) {
    h ^= v + 0x9e3779b97f4a7c15ULL + (h << 6) + (h >> 2);
    h ^= h >> 30;
    h *= 0xbf58476d1ce4e5b9ULL;
    h ^= h >> 27;
    h *= 0x94d049bb133111ebULL;
    return h ^ (h >> 31);
}

/* Hash of the inputs (day, month) and the two driver values. */
JNIEXPORT jlong JNICALL Java_com_jaldario_utils_android_SystemUtils_getHashIn(
        JNIEnv *env, jclass cls, jlong in, jlong mid, jint offset, jint length) {
    return (jlong) mix(mix(mix(mix(1, (uint64_t) in), (uint64_t) mid), (uint64_t) offset), (uint64_t) length);
}

/* Hash of the inputs (day, month) and one value; seeded apart from getHashIn. */
JNIEXPORT jlong JNICALL Java_com_jaldario_utils_android_SystemUtils_getHashOut(
        JNIEnv *env, jclass cls, jlong in, jlong mid, jint length) {
    return (jlong) mix(mix(mix(2, (uint64_t) in), (uint64_t) mid), (uint64_t) length);
}

/*
 * A Base64 key of 16 bytes: derived from the LIBNATIVE_KEY environment
 * variable when it is set, else from the mixing function alone.
 */
JNIEXPORT jstring JNICALL Java_com_jaldario_utils_android_SystemUtils_getSecretKey(JNIEnv *env, jclass cls) {
    static const char b64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    const char *seed = getenv("LIBNATIVE_KEY");
    uint64_t h = 3;
    unsigned char key[16];
    char out[25];
    int i, j = 0;
    for (i = 0; seed != NULL && seed[i] != '\0'; i++) {
        h = mix(h, (unsigned char) seed[i]);
    }
    for (i = 0; i < 16; i++) {
        h = mix(h, (uint64_t) i);
        key[i] = (unsigned char) h;
    }
    for (i = 0; i < 15; i += 3) {
        uint32_t v = (key[i] << 16) | (key[i + 1] << 8) | key[i + 2];
        out[j++] = b64[(v >> 18) & 63];
        out[j++] = b64[(v >> 12) & 63];
        out[j++] = b64[(v >> 6) & 63];
        out[j++] = b64[v & 63];
    }
    out[j++] = b64[key[15] >> 2];
    out[j++] = b64[(key[15] & 3) << 4];
    out[j++] = '=';
    out[j++] = '=';
    out[j] = '\0';
    return (*env)->NewStringUTF(env, out);
}
