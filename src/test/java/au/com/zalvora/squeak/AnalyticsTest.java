/*
 * Robolectric tests of the analytics layer: how logEvent names each event and its parameters, what
 * the share dialog logs for each way it is closed, when a resume logs app_open, and whether
 * start-up clears the temp folder. Events are read back from the Logcat lines written under the
 * FirebaseAnalytics tag, with the fixed prefix stripped. Each expected string is therefore the
 * event name followed by its parameters.
 */
package au.com.zalvora.squeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEvent.Interaction;
import app.analytics.AnalyticsEvent.Screen;
import app.analytics.AnalyticsKt;
import app.analytics.DialogFactory;
import app.analytics.ProviderKind;
import app.analytics.RxSchedulers;
import au.com.zalvora.squeak.ui.record.RecordActivity;
import au.com.zalvora.squeak.ui.splash.SqueakSplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void synchronousSchedulers() {
        // Set before each test, ahead of any activity or event, so the code under test picks up
        // this scheduler mode.
        RxSchedulers.mode = ProviderKind.Cancelled.INSTANCE;
    }

    /** The events the FirebaseAnalytics stand-in wrote to Logcat, oldest first. */
    private static List<String> logged() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Stripping the prefix leaves, for example, "paused filter_id=chipmunk".
            events.add(item.msg.replace("Logging event: ", ""));
        }
        return events;
    }

    /** Each kind of parameter reaches Firebase with the event's own values, under the names as written. */
    @Test
    public void logEventMapsEveryKindOfParameter() {
        // Cleared first so the comparison sees only the events logged below.
        ShadowLog.clear();
        AnalyticsKt.logEvent(AnalyticsEvent.StopRecording.INSTANCE);
        AnalyticsKt.logEvent(new AnalyticsEvent.EndRecording(42L));
        AnalyticsKt.logEvent(new AnalyticsEvent.RemoveAdsClick(Screen.AFTER_SHARE));
        AnalyticsKt.logEvent(new AnalyticsEvent.FilterIAPLockClick("robot", Screen.FILTER));
        AnalyticsKt.logEvent(new AnalyticsEvent.Played(null));
        AnalyticsKt.logEvent(new AnalyticsEvent.Paused("chipmunk"));
        AnalyticsKt.logEvent(new AnalyticsEvent.AudioSent(7L, null, true, false));
        AnalyticsKt.logEvent(new AnalyticsEvent.ShareDialogInteraction(Screen.RECORD, "alien", Interaction.NOT_NOW));
        AnalyticsKt.logEvent(AnalyticsEvent.RemoveAdsDialogShown.INSTANCE);
        AnalyticsKt.logEvent(new AnalyticsEvent.RemoveAdsDialogInteraction(Interaction.OK));
        AnalyticsKt.logEvent(new AnalyticsEvent.RateAppDialogInteraction(3L, Interaction.CANCEL));

        // Parameters in each expected line appear in name order, for example filter_id, from_menu,
        // is_whatsapp, length_seconds for audio_sent.
        List<String> expected = new ArrayList<>();
        expected.add("start_recording");
        expected.add("end_recording length_seconds=42");
        expected.add("remove_ads_click screen=after_share");
        expected.add("filter_iap_lock_click filter_id=robot screen=filter");
        // A null filter id is logged as filter_id=original, for Played here and for AudioSent
        // below.
        expected.add("played filter_id=original");
        expected.add("paused filter_id=chipmunk");
        expected.add("audio_sent filter_id=original from_menu=true is_whatsapp=false length_seconds=7");
        expected.add("share_dialog_interaction filter_id=alien interaction=not_now screen=record");
        expected.add("remove_ads_dialog_shown");
        expected.add("remove_ads_dialog_interaction interaction=ok");
        expected.add("rate_app_dialog_interaction clip_share_count=3 interaction=cancel");
        assertEquals(expected, logged());
    }

    /** The share dialog logs its showing, and each way out logs the shown event's screen and filter. */
    @Test
    public void shareDialogOutcomesCarryTheShownEventsScreenAndFilter() {
        // The activity serves as the dialogs' host. The log is cleared after it starts, so its own
        // events stay out of the comparison.
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AnalyticsEvent.ShareDialogShown shown = new AnalyticsEvent.ShareDialogShown(Screen.FILTER, "robot");
        ShadowLog.clear();

        // 0 is not a dialog button here; it marks the round that cancels the dialog instead.
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE, 0};
        for (int button : buttons) {
            // Each round builds a new dialog from the same shown event, so every interaction line
            // should carry robot and filter.
            AlertDialog dialog = DialogFactory.INSTANCE.createShareDialog(activity, true, shown, null);
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            if (button == 0) {
                dialog.cancel();
            } else {
                dialog.getButton(button).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> expected = new ArrayList<>();
        // Each round adds a shown line and then an interaction line, in the order the buttons
        // array runs.
        for (String interaction : new String[] {"not_now", "ok", "cancel"}) {
            expected.add("share_dialog_shown filter_id=robot screen=filter");
            expected.add("share_dialog_interaction filter_id=robot interaction=" + interaction + " screen=filter");
        }
        assertEquals(expected, logged());
    }

    /** The app-open event is logged on a resume only when more than a second has passed since the last pause. */
    @Test
    public void resumeLogsAppOpenOnlyAfterMoreThanASecond() throws Exception {
        // ResumeTracker reads System.currentTimeMillis, which Robolectric leaves on the wall clock
        // (not the looper's clock), so the pauses here are real.
        ShadowLog.clear();
        ActivityController<SqueakSplashActivity> controller =
                Robolectric.buildActivity(SqueakSplashActivity.class).setup();
        // Setting up the splash activity logs one app_open.
        assertEquals(1, logged().size());
        assertEquals("app_open", logged().get(0));

        controller.pause();
        controller.resume();
        // A pause and resume in quick succession logs nothing new.
        assertEquals(1, logged().size());

        controller.pause();
        // 1100 ms clears the one-second threshold with some margin.
        Thread.sleep(1100);
        controller.resume();
        assertEquals(2, logged().size());
        assertEquals("app_open", logged().get(1));
    }

    /** Start-up empties the temp folder, nested folders included, and leaves other files alone. */
    @Test
    public void startUpClearsTheTempFolder() throws Exception {
        // onCreate is called again on the running application, after the files exist, to replay
        // start-up.
        SqueakApp app = (SqueakApp) RuntimeEnvironment.getApplication();
        File temp = new File(app.getFilesDir(), "temp");
        File old = new File(temp, "2020-01-01-00-00-00.wav");
        File nested = new File(new File(temp, "sub"), "part.wav");
        File kept = new File(app.getFilesDir(), "keep.txt");
        // createNewFile needs the parent folder, so the nested one is made first.
        nested.getParentFile().mkdirs();
        assertTrue(old.createNewFile() && nested.createNewFile() && kept.createNewFile());

        app.onCreate();

        assertFalse(old.exists());
        // The subfolder itself must be gone, not just its file, and the file outside temp must
        // survive.
        assertFalse(nested.getParentFile().exists());
        assertTrue(kept.exists());
    }
}
