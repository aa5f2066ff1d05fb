/*
 * Stand-in for the game's native engine (libOEGame), which is not part of this repository.
 * It runs no game and draws nothing: every native method of OEJavaEngine, OEGLRenderer and
 * OEJavaDataDownloadManager writes one line, its name and arguments, to stderr and to a log in
 * memory. The tests' NativeLog.take() reads and clears that log.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static pthread_mutex_t logLock = PTHREAD_MUTEX_INITIALIZER;
static char *logText = NULL;
static size_t logLength = 0;
static size_t logCapacity = 0;

static void logLine(const char *format, ...)
{
    char line[4096];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof(line), format, args);
    va_end(args);

    size_t length = strlen(line);
    pthread_mutex_lock(&logLock);
    if (logLength + length + 2 > logCapacity)
    {
        logCapacity = (logLength + length + 2) * 2;
        logText = realloc(logText, logCapacity);
    }
    memcpy(logText + logLength, line, length);
    logLength += length;
    logText[logLength++] = '\n';
    logText[logLength] = '\0';
    fprintf(stderr, "%s\n", line);
    fflush(stderr);
    pthread_mutex_unlock(&logLock);
}

static void logString(JNIEnv *env, const char *name, jstring value, const char *restFormat, ...)
{
    const char *text = value != NULL ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    char rest[1024];
    va_list args;
    va_start(args, restFormat);
    vsnprintf(rest, sizeof(rest), restFormat, args);
    va_end(args);
    logLine("%s %s%s", name, text != NULL ? text : "(null)", rest);
    if (text != NULL)
    {
        (*env)->ReleaseStringUTFChars(env, value, text);
    }
}

#define NO_ARGS(cls, name) \
    JNIEXPORT void JNICALL Java_com_Lanberex_OEJavaLib_##cls##_##name(JNIEnv *env, jclass c) { logLine(#name); }
#define STRING_ARG(cls, name) \
    JNIEXPORT void JNICALL Java_com_Lanberex_OEJavaLib_##cls##_##name(JNIEnv *env, jclass c, jstring s) { logString(env, #name, s, ""); }
#define TOUCH(name) \
    JNIEXPORT void JNICALL Java_com_Lanberex_OEJavaLib_OEGLRenderer_##name(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y) \
    { logLine(#name " %d %.1f %.1f", (int) id, (double) x, (double) y); }

/* OEJavaEngine */
NO_ARGS(OEJavaEngine, JNIApplicationOnCreate)
NO_ARGS(OEJavaEngine, JNIApplicationOnTerminate)
STRING_ARG(OEJavaEngine, JNIApplicationSetAPKPath)
STRING_ARG(OEJavaEngine, JNIApplicationSetExternalDataPath)
STRING_ARG(OEJavaEngine, JNIApplicationSetSaveDataPath)
STRING_ARG(OEJavaEngine, JNIApplicationSetVersionString)

/* OEGLRenderer */
NO_ARGS(OEGLRenderer, JNIActivityBeforePause)
NO_ARGS(OEGLRenderer, JNIActivityOnCreate)
NO_ARGS(OEGLRenderer, JNIActivityResume)
NO_ARGS(OEGLRenderer, JNIActivityHardwareBackPressed)
NO_ARGS(OEGLRenderer, JNIRendererOnCreate)
NO_ARGS(OEGLRenderer, JNIRendererOnDrawFrame)
NO_ARGS(OEGLRenderer, JNISurfacePause)
NO_ARGS(OEGLRenderer, JNISurfaceResume)
NO_ARGS(OEGLRenderer, JNISurfaceDestroyed)
TOUCH(JNISurfaceOnTouchAdd)
TOUCH(JNISurfaceOnTouchMove)
TOUCH(JNISurfaceOnTouchRemove)

JNIEXPORT void JNICALL Java_com_Lanberex_OEJavaLib_OEGLRenderer_JNIActivityIAPError(JNIEnv *env, jclass c, jstring productID, jint error, jint otherError)
{
    logString(env, "JNIActivityIAPError", productID, " %d %d", (int) error, (int) otherError);
}

JNIEXPORT void JNICALL Java_com_Lanberex_OEJavaLib_OEGLRenderer_JNIActivityIAPProductChangedState(JNIEnv *env, jclass c, jstring productID, jint newState)
{
    logString(env, "JNIActivityIAPProductChangedState", productID, " %d", (int) newState);
}

JNIEXPORT void JNICALL Java_com_Lanberex_OEJavaLib_OEGLRenderer_JNIActivityWindowFocusChanged(JNIEnv *env, jclass c, jboolean focused)
{
    logLine("JNIActivityWindowFocusChanged %s", focused ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_Lanberex_OEJavaLib_OEGLRenderer_JNIRendererOnSurfaceChanged(JNIEnv *env, jclass c, jint width, jint height)
{
    logLine("JNIRendererOnSurfaceChanged %d %d", (int) width, (int) height);
}

/* OEJavaDataDownloadManager */
JNIEXPORT void JNICALL Java_com_Lanberex_OEJavaLib_OEJavaDataDownloadManager_JNIDDLDownloadThreadFinished(JNIEnv *env, jclass c, jint slot, jint state)
{
    logLine("JNIDDLDownloadThreadFinished %d %d", (int) slot, (int) state);
}

/* Test reader: NativeLog.take() answers the log so far and clears it. */
JNIEXPORT jstring JNICALL Java_com_Lanberex_OEJavaLib_NativeLog_take(JNIEnv *env, jclass c)
{
    pthread_mutex_lock(&logLock);
    jstring result = (*env)->NewStringUTF(env, logText != NULL ? logText : "");
    logLength = 0;
    if (logText != NULL)
    {
        logText[0] = '\0';
    }
    pthread_mutex_unlock(&logLock);
    return result;
}
