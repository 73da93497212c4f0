package app.ui.action;

import au.com.zalvora.squeak.SqueakApp;
import au.com.zalvora.squeak.ui.record.RecordActivity;

import java.io.File;

/**
 * Posted to the main looper by RecordToggleConsumer to start capture with the given output sample
 * rate and frames per buffer, after a delay of 0 or 100 ms.
 */
public final class AudioRecordTask implements Runnable {
    public final RecordToggleConsumer task;
    public final int sampleRate;
    public final int framesPerBuffer;
    public final String fileName;

    public AudioRecordTask(RecordToggleConsumer recordToggleConsumer, int sampleRate, int framesPerBuffer, String fileName) {
        this.task = recordToggleConsumer;
        this.sampleRate = sampleRate;
        this.framesPerBuffer = framesPerBuffer;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        try {
            RecordActivity activity = task.activity;
            // Always the same cache.wav in the app cache dir; createNewFile returns false and
            // leaves the file as it is if it already exists.
            File file = new File(SqueakApp.getInstance().getCacheDir(), "cache.wav");
            file.createNewFile();
            String absolutePath = file.getAbsolutePath();
            RecordActivity.startAudioFrom(activity, sampleRate, framesPerBuffer, absolutePath, fileName);
        } catch (Throwable thrown) {
            // Any failure, including a checked IOException, propagates unwrapped out of run().
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
