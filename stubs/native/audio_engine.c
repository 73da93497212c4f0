/*
 * Stand-in for the app's native audio library "AudioEngine" (libAudioEngine.so), which on a
 * device plays the recording through the chosen voice filter. Here setupAudio remembers the
 * recording and filtered file paths, and startAudio (play) writes the recording into the filtered
 * file unchanged (a byte copy). The other calls do nothing; releaseNative forgets the paths.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *recording_file;
static char *filtered_file;

static char *copy_string(JNIEnv *env, jstring s)
{
    const char *chars;
    char *copy;

    if (s == NULL)
        return NULL;
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    if (chars == NULL)
        return NULL;
    copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

static void forget(char **s)
{
    free(*s);
    *s = NULL;
}

JNIEXPORT void JNICALL
Java_au_com_zalvora_squeak_ui_filter_FilterActivity_setupAudio(JNIEnv *env, jobject thiz,
        jint sampleRate, jint framesPerBuffer, jstring recordingFile, jstring filteredFile)
{
    (void) thiz;
    (void) sampleRate;
    (void) framesPerBuffer;
    forget(&recording_file);
    forget(&filtered_file);
    recording_file = copy_string(env, recordingFile);
    filtered_file = copy_string(env, filteredFile);
}

JNIEXPORT void JNICALL
Java_au_com_zalvora_squeak_ui_filter_FilterActivity_startAudio(JNIEnv *env, jobject thiz)
{
    FILE *in, *out;
    char buf[65536];
    size_t n;

    (void) env;
    (void) thiz;
    if (recording_file == NULL || filtered_file == NULL)
        return;
    in = fopen(recording_file, "rb");
    if (in == NULL)
        return;
    out = fopen(filtered_file, "wb");
    if (out != NULL) {
        while ((n = fread(buf, 1, sizeof buf, in)) > 0)
            fwrite(buf, 1, n, out);
        fclose(out);
    }
    fclose(in);
}

JNIEXPORT void JNICALL
Java_au_com_zalvora_squeak_ui_filter_FilterActivity_stopAudio(JNIEnv *env, jobject thiz)
{
    (void) env;
    (void) thiz;
}

JNIEXPORT void JNICALL
Java_au_com_zalvora_squeak_ui_filter_FilterActivity_onForeground(JNIEnv *env, jobject thiz,
        jboolean nativeAudio)
{
    (void) env;
    (void) thiz;
    (void) nativeAudio;
}

JNIEXPORT void JNICALL
Java_au_com_zalvora_squeak_ui_filter_FilterActivity_onBackground(JNIEnv *env, jobject thiz)
{
    (void) env;
    (void) thiz;
}

JNIEXPORT void JNICALL
Java_au_com_zalvora_squeak_ui_filter_FilterActivity_enableFilter(JNIEnv *env, jobject thiz,
        jstring name)
{
    (void) env;
    (void) thiz;
    (void) name;
}

JNIEXPORT void JNICALL
Java_au_com_zalvora_squeak_ui_filter_FilterActivity_disableFilter(JNIEnv *env, jobject thiz)
{
    (void) env;
    (void) thiz;
}

JNIEXPORT void JNICALL
Java_au_com_zalvora_squeak_ui_filter_FilterActivity_releaseNative(JNIEnv *env, jobject thiz)
{
    (void) env;
    (void) thiz;
    forget(&recording_file);
    forget(&filtered_file);
}
