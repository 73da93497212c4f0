/*
 * Drives the record screen's navigation drawer under Robolectric and checks what each entry does:
 * the version label, sharing through a confirm dialog and a chooser, opening the feedback screen,
 * starting the billing purchase flow and opening two web links. setUp clears the shared-app and
 * show-ads preferences so every run starts from their defaults. clickItem finds a drawer row by
 * its menu id, and idle drains the main looper after each click so posted work has run before any
 * assertion. The one test runs its steps in order on a single activity and reads each started
 * intent off the shadow's queue in turn.
 */
package au.com.zalvora.squeak;

import static au.com.zalvora.squeak.TestViews.find;
import static au.com.zalvora.squeak.TestViews.layOutTall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppPrefs;
import app.analytics.ProviderKind;
import app.analytics.RxSchedulers;
import au.com.zalvora.squeak.ui.record.RecordActivity;
import au.com.zalvora.squeak.ui.suggestion.SuggestionActivity;
import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void setUp() {
        // Set before any activity is built, so RecordActivity already sees this scheduler mode
        // when it subscribes.
        RxSchedulers.mode = ProviderKind.Cancelled.INSTANCE;
        // With the preference deleted, the later sharedApp assertion can pass only if the share
        // flow wrote it during this test.
        AppPrefs.INSTANCE.getSharedApp().delete();
        AppPrefs.INSTANCE.getShowAds().delete();
    }

    private static void idle() {
        // Robolectric's main looper holds posted tasks until idled, so work a click posts has not
        // run until this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the drawer row of the menu item, as a finger would. */
    private static void clickItem(NavigationView nav, int id) {
        // The NavigationView draws its menu in an inner RecyclerView; the first one found is taken
        // as the menu list.
        RecyclerView rows = find(nav, RecyclerView.class).get(0);
        // An un-laid-out RecyclerView has no child rows to search; a tall layout binds every menu
        // row at once.
        layOutTall(rows);
        for (NavigationMenuItemView row : find(rows, NavigationMenuItemView.class)) {
            // Matches on the MenuItem behind the row, so the label text does not matter.
            if (row.getItemData().getItemId() == id) {
                row.performClick();
                idle();
                return;
            }
        }
        // Reached when no bound row carries the id, for example a hidden item or a list laid out
        // too short.
        throw new AssertionError("no row for item " + id);
    }

    /** Share app, send feedback, remove ads (only while ads show), the two links and the version. */
    @Test
    public void drawerDoesItsJobs() {
        // setup() runs create, start and resume and makes the window visible, so the drawer's
        // views exist.
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        idle();
        NavigationView nav = find(activity.getWindow().getDecorView(), NavigationView.class).get(0);

        // The header label must match the build's version name and code exactly.
        assertEquals("Version 1.0.16-b88", ((TextView) activity.findViewById(R.id.nav_version)).getText().toString());

        clickItem(nav, R.id.nav_share_app);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // getNextStartedActivity pops from a queue, so each check consumes only the intent its own
        // click started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share flow records in preferences that the app was shared, which setUp had cleared.
        assertTrue(AppPrefs.INSTANCE.getSharedApp().get());

        clickItem(nav, R.id.nav_send_feedback);
        assertEquals(SuggestionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The stand-in store owns no remove_ads: the item shows and starts the purchase.
        assertTrue(nav.getMenu().findItem(R.id.nav_remove_ads).isVisible());
        clickItem(nav, R.id.nav_remove_ads);
        // The purchase flow hands off to the billing library's proxy activity.
        assertEquals(ProxyBillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With nothing to view a link, the taps start nothing; with a browser, they open it.
        activity.findViewById(R.id.nav_privacy_policy).performClick();
        activity.findViewById(R.id.nav_illustrations).performClick();
        // No activity can handle ACTION_VIEW yet, so neither tap queues an intent and the queue
        // reads empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        // Registers a browser activity with a VIEW filter for http and https, so the same taps now
        // resolve to it.
        packages.addActivityIfNotPresent(browser);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        links.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, links);
        activity.findViewById(R.id.nav_privacy_policy).performClick();
        // Each link's intent is read right after its own tap so the two are not mixed up.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.nav_illustrations).performClick();
        Intent illustrations = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Intent.ACTION_VIEW, illustrations.getAction());
        // The two entries open different addresses.
        assertNotEquals(privacy.getData(), illustrations.getData());
    }
}
