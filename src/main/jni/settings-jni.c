/* The native library that DBHelper loads: it hands out the key that opens the question bank. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_in_ralrato_database_DBHelper_getDBPwd(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "ralrato-quiz-bank");
}
