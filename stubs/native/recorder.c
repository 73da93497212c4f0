/*
 * Stand-in for the app's native audio library "Recorder" (libRecorder.so), which on a device
 * records the microphone. Here the "microphone" is the WAV file named by the environment
 * variable SQUEAK_MIC_WAV. startAudio remembers the destination; stopAudio writes
 * <destinationPathWithoutWav>.wav holding that file's samples (its fmt and data chunks copied
 * into a plain RIFF/WAVE file). When SQUEAK_MIC_WAV is unset or not a readable WAV the
 * microphone is silent: the file is a valid 16-bit mono WAV at the given sample rate with no
 * samples. stopAudio without startAudio does nothing. The temp path is not used.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *destination;
static int sample_rate;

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

static void clear_state(void)
{
    free(destination);
    destination = NULL;
}

static unsigned long read_le32(const unsigned char *p)
{
    return p[0] | (p[1] << 8) | ((unsigned long) p[2] << 16) | ((unsigned long) p[3] << 24);
}

static void write_le32(FILE *f, unsigned long v)
{
    fputc(v & 0xff, f);
    fputc((v >> 8) & 0xff, f);
    fputc((v >> 16) & 0xff, f);
    fputc((v >> 24) & 0xff, f);
}

static void write_le16(FILE *f, unsigned v)
{
    fputc(v & 0xff, f);
    fputc((v >> 8) & 0xff, f);
}

static unsigned char *read_file(const char *path, size_t *length)
{
    FILE *f = fopen(path, "rb");
    unsigned char *buf = NULL;
    size_t size = 0, n;

    if (f == NULL)
        return NULL;
    for (;;) {
        unsigned char *grown = realloc(buf, size + 65536);
        if (grown == NULL) {
            free(buf);
            fclose(f);
            return NULL;
        }
        buf = grown;
        n = fread(buf + size, 1, 65536, f);
        size += n;
        if (n < 65536)
            break;
    }
    if (ferror(f)) {
        free(buf);
        buf = NULL;
    }
    fclose(f);
    *length = size;
    return buf;
}

/* Writes the microphone file's fmt and data chunks; returns 0 when it is no usable WAV. */
static int write_microphone(FILE *out)
{
    const char *mic = getenv("SQUEAK_MIC_WAV");
    unsigned char *buf;
    const unsigned char *fmt = NULL, *data = NULL;
    size_t length, pos = 12, fmt_size = 0, data_size = 0;

    if (mic == NULL || *mic == '\0' || (buf = read_file(mic, &length)) == NULL)
        return 0;
    if (length < 12 || memcmp(buf, "RIFF", 4) != 0 || memcmp(buf + 8, "WAVE", 4) != 0) {
        free(buf);
        return 0;
    }
    while (pos + 8 <= length && (fmt == NULL || data == NULL)) {
        size_t size = read_le32(buf + pos + 4);
        size_t body = pos + 8;
        if (size > length - body)
            size = length - body;
        if (memcmp(buf + pos, "fmt ", 4) == 0 && fmt == NULL) {
            fmt = buf + body;
            fmt_size = size;
        } else if (memcmp(buf + pos, "data", 4) == 0 && data == NULL) {
            data = buf + body;
            data_size = size;
        }
        pos = body + size + (size & 1);
    }
    if (fmt == NULL || fmt_size < 16 || data == NULL) {
        free(buf);
        return 0;
    }
    fwrite("RIFF", 1, 4, out);
    write_le32(out, 4 + 8 + fmt_size + (fmt_size & 1) + 8 + data_size + (data_size & 1));
    fwrite("WAVEfmt ", 1, 8, out);
    write_le32(out, fmt_size);
    fwrite(fmt, 1, fmt_size, out);
    if (fmt_size & 1)
        fputc(0, out);
    fwrite("data", 1, 4, out);
    write_le32(out, data_size);
    fwrite(data, 1, data_size, out);
    if (data_size & 1)
        fputc(0, out);
    free(buf);
    return 1;
}

/* A 44-byte header of a 16-bit mono PCM WAV with no samples. */
static void write_silence(FILE *out)
{
    fwrite("RIFF", 1, 4, out);
    write_le32(out, 36);
    fwrite("WAVEfmt ", 1, 8, out);
    write_le32(out, 16);
    write_le16(out, 1);
    write_le16(out, 1);
    write_le32(out, sample_rate);
    write_le32(out, sample_rate * 2UL);
    write_le16(out, 2);
    write_le16(out, 16);
    fwrite("data", 1, 4, out);
    write_le32(out, 0);
}

JNIEXPORT void JNICALL
Java_au_com_zalvora_squeak_ui_record_RecordActivity_startAudio(JNIEnv *env, jobject thiz,
        jint sampleRate, jint framesPerBuffer, jstring tempPath, jstring destinationPathWithoutWav)
{
    (void) thiz;
    (void) framesPerBuffer;
    (void) tempPath;
    clear_state();
    sample_rate = sampleRate;
    destination = copy_string(env, destinationPathWithoutWav);
}

JNIEXPORT void JNICALL
Java_au_com_zalvora_squeak_ui_record_RecordActivity_stopAudio(JNIEnv *env, jobject thiz)
{
    char *path;
    FILE *out;

    (void) env;
    (void) thiz;
    if (destination == NULL) {
        clear_state();
        return;
    }
    path = malloc(strlen(destination) + 5);
    if (path != NULL) {
        strcpy(path, destination);
        strcat(path, ".wav");
        out = fopen(path, "wb");
        if (out != NULL) {
            if (!write_microphone(out))
                write_silence(out);
            fclose(out);
        }
        free(path);
    }
    clear_state();
}
