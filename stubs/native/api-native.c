/*
 * Stand-in for the native part of the backend client (libapi-native.so), bound to
 * cn.wandersnail.internal.api.SimpleApi. It names the request headers that the backend stand-in
 * (stubs/backend) reads, and takes the base URL from the system property "spptool.api.url"
 * (e.g. http://127.0.0.1:8080/api/), "" when unset.
 * Built by the Maven build (exec-maven-plugin, execution native-api) with gcc into target/native.
 */
#include <jni.h>
#include <string.h>

static char app_key[256];

static jstring text(JNIEnv *env, const char *s)
{
    return (*env)->NewStringUTF(env, s);
}

/* map.put(k, v); 0 when a Java exception is pending */
static int put(JNIEnv *env, jobject map, jmethodID put_id, const char *k, jstring v)
{
    jstring jk = text(env, k);
    if (jk == NULL || v == NULL) return 0;
    jobject old = (*env)->CallObjectMethod(env, map, put_id, jk, v);
    if (old != NULL) (*env)->DeleteLocalRef(env, old);
    (*env)->DeleteLocalRef(env, jk);
    return !(*env)->ExceptionCheck(env);
}

JNIEXPORT void JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_fillHeaders(JNIEnv *env, jobject self, jobject headers,
                                                       jstring version_code, jstring version_name, jstring channel)
{
    (void) self;
    jclass cls = (*env)->GetObjectClass(env, headers);
    jmethodID put_id = (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    if (put_id == NULL) return;
    if (put(env, headers, put_id, "X-App-Key", text(env, app_key))
        && put(env, headers, put_id, "X-Version-Code", version_code)
        && put(env, headers, put_id, "X-Version-Name", version_name)) {
        put(env, headers, put_id, "X-Channel", channel);
    }
}

JNIEXPORT jboolean JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_initialize(JNIEnv *env, jobject self, jobject context, jstring key)
{
    (void) self;
    (void) context;
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    if (k == NULL) return JNI_FALSE;
    strncpy(app_key, k, sizeof app_key - 1);
    (*env)->ReleaseStringUTFChars(env, key, k);
    return app_key[0] != 0;
}

JNIEXPORT jboolean JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_isInitialized(JNIEnv *env, jobject self)
{
    (void) env;
    (void) self;
    return app_key[0] != 0;
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getTokenHeaderName(JNIEnv *env, jobject self)
{
    (void) self;
    return text(env, "X-Token");
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getClientIdHeaderName(JNIEnv *env, jobject self)
{
    (void) self;
    return text(env, "X-Client-Id");
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getBuildVersionHeaderName(JNIEnv *env, jobject self)
{
    (void) self;
    return text(env, "X-Build-Version");
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getFirstRunTimestampHeaderName(JNIEnv *env, jobject self)
{
    (void) self;
    return text(env, "X-First-Run");
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getRefreshTokenHeaderName(JNIEnv *env, jobject self)
{
    (void) self;
    return text(env, "X-Refresh-Token");
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getTimestampHeaderName(JNIEnv *env, jobject self)
{
    (void) self;
    return text(env, "X-Timestamp");
}

/* System.getProperty("spptool.api.url", "") */
static jstring base_url(JNIEnv *env)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) return NULL;
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, text(env, "spptool.api.url"), text(env, ""));
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getDefaultBaseUrl(JNIEnv *env, jobject self)
{
    (void) self;
    return base_url(env);
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getDefaultTestBaseUrl(JNIEnv *env, jobject self)
{
    (void) self;
    return base_url(env);
}
