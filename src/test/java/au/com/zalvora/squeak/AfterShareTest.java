/*
 * Robolectric tests that open AfterShareActivity with a share count and check the rating dialog
 * and its rule, the intents the screen starts, the AppPrefs it writes and the analytics lines it
 * logs. open() resets the dialog shadow and idles the main looper, so each call sees only its own
 * dialog. press() clicks and idles again, so posted work finishes before the assertions. The prefs
 * reset in setUp lets each test start unrated and with ads shown.
 */
package au.com.zalvora.squeak;

import static au.com.zalvora.squeak.TestViews.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.analytics.AppPrefs;
import app.analytics.ProviderKind;
import app.analytics.RxSchedulers;
import au.com.zalvora.squeak.ui.aftershare.AfterShareActivity;
import au.com.zalvora.squeak.ui.record.RecordActivity;
import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AfterShareTest {

    @Before
    public void setUp() {
        // Set before any activity is built, so the screens created in the test pick up this
        // scheduler mode.
        RxSchedulers.mode = ProviderKind.Cancelled.INSTANCE;
        // AppPrefs outlives each test's application: start every test from the defaults.
        AppPrefs.INSTANCE.getHasRatedApp().delete();
        AppPrefs.INSTANCE.getRatingDialogLastShown().delete();
        AppPrefs.INSTANCE.getSharedApp().delete();
        AppPrefs.INSTANCE.getShowAds().delete();
    }

    /**
     * Runs the tasks queued on the main looper, such as posted dialogs and subscription callbacks,
     * before the caller asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AfterShareActivity open(long shareCount) {
        return open(AfterShareActivity.companion.createIntent(RuntimeEnvironment.getApplication(), shareCount));
    }

    private static AfterShareActivity open(Intent intent) {
        // Without this reset, a dialog left over from an earlier open in the same test would be
        // taken for the new one.
        ShadowDialog.reset();
        AfterShareActivity activity = Robolectric.buildActivity(AfterShareActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The rating dialog the screen opened, or null. */
    private static AlertDialog ratingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none. The cast assumes the newest dialog is an AlertDialog.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    private static View button(AfterShareActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static List<String> analytics() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Rating on the first share, back to recording, share app, remove ads, ad views, back. */
    @Test
    public void afterShareScreenDoesItsJobs() {
        AfterShareActivity activity = open(1L);
        AlertDialog rating = ratingDialog();
        press(rating, AlertDialog.BUTTON_POSITIVE);
        // Rate now opens the store listing in the Play Store app and records the rating against
        // share count 1.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        assertTrue(AppPrefs.INSTANCE.getHasRatedApp().get());
        assertEquals(1L, (long) AppPrefs.INSTANCE.getRatingDialogLastShown().get());

        button(activity, R.id.after_share_new).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        // CLEAR_TOP returns the user to an existing recording screen instead of stacking a new one
        // on top.
        assertTrue((record.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        button(activity, R.id.after_share_share_app).performClick();
        // Sharing the app asks for confirmation first; its positive button leads to a chooser that
        // wraps the send intent.
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(AppPrefs.INSTANCE.getSharedApp().get());

        // The stand-in store owns no remove_ads: ads show, and the purchase it starts ends unpaid.
        View adView = button(activity, R.id.after_share_ad);
        View removeAds = button(activity, R.id.after_share_remove_ads);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        removeAds.performClick();
        idle();
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), purchase.getComponent().getClassName());
        // Building the billing proxy lets the purchase flow return to the screen, so the showAds
        // check below reflects how the flow ended.
        Robolectric.buildActivity(ProxyBillingActivity.class, purchase).setup();
        idle();
        assertTrue(AppPrefs.INSTANCE.getShowAds().get());

        // The ad and remove-ads views follow the showAds pref while the screen is open, without
        // reopening it.
        AppPrefs.INSTANCE.getShowAds().set(false);
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(View.GONE, removeAds.getVisibility());
        AppPrefs.INSTANCE.getShowAds().set(true);
        assertEquals(View.VISIBLE, adView.getVisibility());

        // The first ImageButton inside the toolbar is pressed, and the test expects the screen to
        // finish.
        Toolbar toolbar = find(activity.getWindow().getDecorView(), Toolbar.class).get(0);
        find(toolbar, ImageButton.class).get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Offered on shares 1, 4, 7, ... while the app is unrated and the count is above the last one
     * offered; Not now and cancel log their interaction and leave the app unrated.
     */
    @Test
    public void ratingDialogFollowsItsRule() {
        // An intent built without createIntent carries no share count.
        open(new Intent(RuntimeEnvironment.getApplication(), AfterShareActivity.class));
        assertNull("no share count", ratingDialog());
        // None of these is 1 more than a multiple of 3, so none of them is offered.
        for (long count : new long[]{2L, 3L, 5L, 6L}) {
            open(count);
            assertNull("share " + count, ratingDialog());
        }

        open(4L);
        press(ratingDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(analytics().contains("Logging event: rate_app_dialog_interaction clip_share_count=4 interaction=not_now"));
        // Not now still records 4 as the last count offered.
        assertEquals(4L, (long) AppPrefs.INSTANCE.getRatingDialogLastShown().get());

        // 4 is not above the recorded 4, and 1 is below it.
        open(4L);
        assertNull("the same count again", ratingDialog());
        open(1L);
        assertNull("a count below the last one", ratingDialog());

        // 7 is 3 × 2 + 1 and above 4, so it is offered again.
        open(7L);
        ratingDialog().cancel();
        idle();
        assertTrue(analytics().contains("Logging event: rate_app_dialog_interaction clip_share_count=7 interaction=cancel"));
        assertFalse(AppPrefs.INSTANCE.getHasRatedApp().get());

        // 10 qualifies too, but once the app is rated, 13 is not offered although it fits the
        // pattern.
        open(10L);
        assertTrue(ratingDialog() != null);
        AppPrefs.INSTANCE.getHasRatedApp().set(true);
        open(13L);
        assertNull("already rated", ratingDialog());
    }
}
