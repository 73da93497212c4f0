/*
 * Toggles audio recording each time the trigger emits true, using the activity's recording flag as
 * the state. Stopping clears the flag, stops the audio, sends Dismissed to the store and opens
 * FilterActivity with the recorded file and its length in whole seconds. Starting sets the flag,
 * releases any preview player, creates a new recording file, stores the start time and posts an
 * AudioRecordTask to the main looper to begin capture, then sends Stopped to the store. The stop
 * branch reads the file and start time that the start branch stored.
 */
package app.ui.action;

import static app.analytics.AnalyticsKt.logEvent;

import android.os.Handler;
import android.os.Looper;

import au.com.zalvora.squeak.ui.filter.FilterActivity;
import au.com.zalvora.squeak.ui.record.RecordActivity;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;

import app.analytics.AnalyticsEvent.EndRecording;
import app.analytics.AnalyticsEvent.StopRecording;
import app.analytics.TempFilesKt;
import app.filter.presenter.Event;
import app.filter.presenter.FilterStore;
import app.permission.RecordPermissionHandler;

import io.reactivex.functions.Consumer;

import java.io.File;

import kotlin.Pair;

/**
 * Starts or stops recording when the record toggle fires; without record permission it hands
 * over to the permission handler.
 */
public final class RecordToggleConsumer<T> implements Consumer<Boolean> {
    public final RecordActivity activity;
    public final FilterStore stateStore;

    public RecordToggleConsumer(RecordActivity activity, FilterStore stateStore) {
        this.activity = activity;
        this.stateStore = stateStore;
    }


    @Override
    public void accept(Boolean recordEnabled) {
        // false (no permission) asks for the permission through the handler; only true toggles
        // recording.
        if (! recordEnabled) {
            RecordPermissionHandler.Companion.from(activity);
            return;
        }
        if (RecordActivity.isRecording(activity)) {
            RecordActivity.setRecording(activity,false);
            RecordActivity.stopAudioFrom(activity);
            stateStore.actions.accept(Event.Dismissed.INSTANCE);
            // duration stays -1 when no start time is stored; -1 is then passed to FilterActivity,
            // and EndRecording is not logged.
            Long startTime = RecordActivity.getRecordStartTime(activity);
            long duration = -1L;
            if (startTime != null) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                // Integer division truncates, so a recording of 2,999 ms gives a duration of 2
                // seconds.
                duration = elapsedTime / 1000L;
                logEvent(new EndRecording(duration));
            }
            // With no stored file, stopping ends here and FilterActivity is not opened.
            if (RecordActivity.getRecordFile(activity) != null) {
                FilterActivity.Companion companion = FilterActivity.Companion;
                File recordFile = RecordActivity.getRecordFile(activity);
                if (recordFile != null) {
                    activity.startActivity(companion.createIntent(activity, recordFile, duration));
                } else {
                    throw new NullPointerException();
                }
            }
        } else {
            RecordActivity.setRecording(activity,true);
            // The value returned by releasing the preview player decides the capture delay further
            // down.
            String pendingPath = RecordActivity.releasePlayerFrom(activity);
            // The audio output's sample rate and frames per buffer, which are passed on unchanged
            // to capture.
            Pair<Integer, Integer> audioOutput = ScreenHelpers.audioOutputConfig(activity);
            int sampleRate = audioOutput.getFirst();
            int framesPerBuffer = audioOutput.getSecond();

            // Each recording gets a new file; its path also gives the name that is passed to
            // capture.
            RecordActivity.setRecordFile(activity, TempFilesKt.createRecordingFile());
            RecordActivity.setRecordStartTime(activity,System.currentTimeMillis());
            File recordFilePath = RecordActivity.getRecordFile(activity);
            if (recordFilePath == null) {
                throw new NullPointerException();
            }
            String filename = getRecFilename(recordFilePath);
            // The delay is in milliseconds: 100 when releasing the player returned a non-null
            // value, otherwise 0.
            long delay = (long) (pendingPath != null ? 100 : 0);
            // The task runs later on the main looper, not inside this call; if this call is itself
            // on the main thread, the Stopped event below is sent before capture starts.
            new Handler(Looper.getMainLooper()).postDelayed(new AudioRecordTask(this, sampleRate, framesPerBuffer, filename), delay);
            stateStore.actions.accept(Event.Stopped.INSTANCE);
            logEvent(StopRecording.INSTANCE);
        }
    }

    // Returns the recording's path cut off before its ".wav" extension.
    private String getRecFilename(File recordFilePath) {
        String absolutePath = recordFilePath.getAbsolutePath();
        // indexOf finds the first ".wav", so /x/rec.wav becomes /x/rec and /a.wav/b.wav becomes
        // /a. A path without ".wav" is returned whole.
        int endIndex = absolutePath.indexOf(".wav", 0);
        if (endIndex != -1) {
            absolutePath = absolutePath.substring(0, endIndex);
        }
        return absolutePath;
    }
}
