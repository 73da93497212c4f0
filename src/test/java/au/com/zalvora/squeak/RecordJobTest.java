/*
 * Exercises the record screen's mic button under Robolectric. A tap toggles recording, and the
 * toggle that stops it starts FilterActivity with the recording file and its length in seconds;
 * without RECORD_AUDIO the tap goes through the runtime permission request instead. RxJava's
 * computation scheduler is swapped for a TestScheduler so the test owns the tap throttle's clock,
 * and tap advances it 100 ms before every click. assertShowsRecording checks the instruction text,
 * the FAB icon and the animated background together. samples decodes a WAV file's PCM bytes with
 * javax.sound and is also used by FilterPickTest.
 */
package au.com.zalvora.squeak;

import static android.Manifest.permission.RECORD_AUDIO;
import static au.com.zalvora.squeak.TestViews.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.analytics.ProviderKind;
import app.analytics.RxSchedulers;
import au.com.zalvora.squeak.ui.filter.FilterActivity;
import au.com.zalvora.squeak.ui.record.RecordActivity;
import au.com.zalvora.squeak.ui.shared.SharedView;

import com.google.android.material.snackbar.SnackbarContentLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The record job: record a clip with the mic button and open it on the filter screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobTest {

    /** Drives the 100 ms window of RecordActivity's throttleFirst on the taps. */
    private final TestScheduler tapClock = new TestScheduler();
    /**
     * Set by openRecordScreen; tearDown reads it to know whether an activity was opened.
     */
    private ActivityController<RecordActivity> controller;
    private RecordActivity activity;
    /**
     * Holds the FAB, instruction text and animated background the assertions read.
     */
    private SharedView shared;

    @Before
    public void setUp() {
        RxSchedulers.mode = ProviderKind.Cancelled.INSTANCE;
        // Every computation scheduler RxJava hands out is now tapClock, so time moves only when
        // the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> tapClock);
    }

    @After
    public void tearDown() {
        // Ends the activity's subscriptions to the permission handler's app-wide streams.
        if (controller != null) {
            // Steps through the lifecycle in order, as the activity would on a real close.
            controller.pause().stop().destroy();
        }
        // Restores the default so later tests get RxJava's real computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private void openRecordScreen(boolean micPermitted) {
        if (micPermitted) {
            // The permission state is set before setup, so the activity sees it from creation.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(RECORD_AUDIO);
        }
        controller = Robolectric.buildActivity(RecordActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first SharedView found in the window holds all the controls this test uses.
        shared = find(activity.getWindow().getDecorView(), SharedView.class).get(0);
    }

    private void tap() {
        // Advancing a full 100 ms first puts each tap outside the previous tap's throttle window,
        // so it is not dropped.
        tapClock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        shared.getFab().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShowsRecording(boolean recording) {
        assertEquals(activity.getString(recording ? R.string.listening : R.string.tap_to_squeak),
                shared.getInstructions().getText().toString());
        // getCreatedFromResId shows which drawable resource the FAB currently holds.
        assertEquals(recording ? R.drawable.ic_stop_teal_36dp : R.drawable.ic_mic_teal_36dp,
                shadowOf(shared.getFab().getDrawable()).getCreatedFromResId());
        assertEquals(recording ? View.VISIBLE : View.GONE, shared.getAnimatedBackground().getVisibility());
    }

    static byte[] samples(File wav) throws Exception {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(wav)) {
            // Frame count times frame size gives the PCM byte count; for example 1000 frames of
            // 16-bit mono come to 2000 bytes.
            byte[] bytes = new byte[(int) (in.getFrameLength() * in.getFormat().getFrameSize())];
            // A single read must fill the whole array; a short read fails here instead of
            // comparing partial data.
            assertEquals(bytes.length, in.read(bytes));
            return bytes;
        }
    }

    /** Tap, speak for 3 s, tap again: the filter screen opens with the microphone's samples. */
    @Test
    public void recordingOpensFilterScreenWithMicrophoneSamples() throws Exception {
        openRecordScreen(true);
        assertShowsRecording(false);

        tap();
        // Clicked without advancing tapClock, this falls inside the 100 ms window and is dropped,
        // so recording stays on.
        shared.getFab().performClick(); // a double tap toggles once
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsRecording(true);
        // Recording has started, but no screen opens until it stops.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Speaks for 3 s: the start time the toggle stored lies 3 s back (the app reads the real clock).
        RecordActivity.setRecordStartTime(activity, RecordActivity.getRecordStartTime(activity) - 3000);
        tap();
        assertShowsRecording(false);
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        // Moving the start back 3000 ms makes the recording last 3 whole seconds, which the intent
        // carries as lengthSeconds.
        assertEquals(3L, filter.getLongExtra("lengthSeconds", -1));
        File recording = (File) filter.getSerializableExtra("recordingFile");
        // The recording must hold exactly the PCM samples of the test resource mic.wav.
        byte[] mic = samples(new File("src/test/resources/mic.wav"));
        assertArrayEquals(mic, samples(recording));
    }

    /** The first tap asks for the microphone through the handler fragment; granting it starts recording. */
    @Test
    public void tapWithoutPermissionAsksAndGrantStartsRecording() {
        openRecordScreen(false);
        tap();
        // The tap only opens the permission request; nothing records before the answer.
        assertShowsRecording(false);
        // Granted before answering, so any permission check the app makes on the result already
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
        assertShowsRecording(true);
    }

    /** A denial the system may ask again shows nothing; a permanent one offers the app's settings. */
    @Test
    public void permanentDenialShowsSnackbarWithSettings() {
        openRecordScreen(false);
        View decor = activity.getWindow().getDecorView();

        tap();
        // Rationale true after a denial marks one the system may ask again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        // This kind of denial leaves the window without a snackbar.
        assertTrue(find(decor, SnackbarContentLayout.class).isEmpty());

        tap();
        // Rationale false after a denial marks a permanent one, which is the case that shows the
        // snackbar.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, false);
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        assertShowsRecording(false);
        SnackbarContentLayout snackbar = find(decor, SnackbarContentLayout.class).get(0);
        assertEquals(activity.getString(R.string.record_permission_disabled), snackbar.getMessageView().getText().toString());
        assertEquals(activity.getString(R.string.settings), snackbar.getActionView().getText().toString());
        snackbar.getActionView().performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    /** Answers the system's permission dialog, which the last tap must have opened for RECORD_AUDIO. */
    private void answerPermissionRequest(int result) {
        // The last request must ask for RECORD_AUDIO alone.
        assertArrayEquals(new String[]{RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as an activity started for a result;
        // answering that intent delivers the result back to the activity.
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The extras use the platform's keys for request names and results, one result per name,
        // in the same order.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{RECORD_AUDIO})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, answer);
        // Lets the handler's posted reaction to the result run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
