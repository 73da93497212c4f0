/*
 * Checks how locked filters unlock on the filter screen: by a rewarded ad, by an in-app purchase,
 * or by owned purchases read at start, and how stored prices show on purchase rows. setUp clears
 * the ad, share and owned-filter preferences and resets the store's test lists. Each test opens
 * FilterActivity or RecordActivity, finds a filter row by its id after laying out the list, clicks
 * the row or its unlock view, then drains the looper. Rewards are checked through the time stored
 * in rewardedFilterPrefs. Purchases are checked through the intent to ProxyBillingActivity and the
 * BillingClient log line that names the sku.
 */
package au.com.zalvora.squeak;

import static au.com.zalvora.squeak.TestViews.find;
import static au.com.zalvora.squeak.TestViews.layOutTall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppPrefs;
import app.analytics.ProviderKind;
import app.analytics.RxSchedulers;
import app.filter.adapter.FilterAdapter;
import au.com.zalvora.squeak.ui.filter.FilterActivity;
import au.com.zalvora.squeak.ui.record.RecordActivity;
import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.material.navigation.NavigationView;

import e.b.a.a.n;
import e.b.a.a.q;
import e.b.a.a.s;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() {
        RxSchedulers.mode = ProviderKind.Cancelled.INSTANCE;
        // AppPrefs and the store stand-in outlive each test's application: start from the defaults.
        AppPrefs.INSTANCE.getSharedApp().delete();
        AppPrefs.INSTANCE.getShowAds().delete();
        AppPrefs.INSTANCE.getOwnedFilters().delete();
        // resetStore runs here and again as @After, so whatever a test passes to the two setters
        // reaches neither the next test's start nor its end.
        resetStore();
    }

    @After
    public void resetStore() {
        n.setPurchasesForTest(Collections.<q>emptyList());
        n.setSkuDetailsForTest(Collections.<s>emptyList());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<FilterActivity> openFilter() {
        // Only the path is passed; these tests do not write the file.
        File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.wav");
        ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class,
                FilterActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), recording, 3L)).setup();
        idle();
        return controller;
    }

    private static ActivityController<RecordActivity> openRecord() {
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class).setup();
        idle();
        return controller;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class).get(0);
        layOutTall(list);
        return list;
    }

    /**
     * Only the list's current children are searched, which is why list() lays it out tall enough
     * to bind every row first. With no holder whose filterId matches, the test fails.
     */
    private static FilterAdapter.FilterItemViewHolder row(Activity activity, String id) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof FilterAdapter.FilterItemViewHolder && id.equals(((FilterAdapter.FilterItemViewHolder) holder).filterId)) {
                return (FilterAdapter.FilterItemViewHolder) holder;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static void unlock(Activity activity, String id) {
        row(activity, id).getUnlock().performClick();
        idle();
    }

    /** The text of the snackbar on show, or null; it is let run out so the next one stands alone. */
    private static String snackbar(Activity activity) {
        String shown = null;
        for (TextView text : find(activity.getWindow().getDecorView(), TextView.class)) {
            if (text.getId() == com.google.android.material.R.id.snackbar_text) {
                shown = text.getText().toString();
            }
        }
        // The text is read before the clock moves, so the return value is the snackbar showing
        // now, not one that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shown;
    }

    private static long rewardedAt(String id) {
        // A value of -1 means no reward is stored for the id; 0 is MODE_PRIVATE.
        return SqueakApp.getInstance().getSharedPreferences("rewardedFilterPrefs", 0).getLong(id, -1L);
    }

    /** Asserts that a purchase flow of the sku started and lets the stand-in store end it unpaid. */
    private static void purchaseEndsUnpaid(Activity activity, String sku) {
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        String built = null;
        // The sku appears only in BillingClient's log, so the last message under that tag is taken
        // as the latest buy.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingClient")) {
            built = item.msg;
        }
        assertEquals("Constructing buy intent for " + sku + ", item type: inapp", built);
        // Building the activity runs its onCreate, which sends RESPONSE_CODE 1 to the
        // result_receiver extra and finishes. The purchase therefore ends with no item.
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).setup();
        idle();
        // After the unpaid end, ads still show and no filter is owned.
        assertTrue(AppPrefs.INSTANCE.shouldShowAds());
        assertTrue(AppPrefs.INSTANCE.getOwnedFilters().get().isEmpty());
    }

    /** Each lock's unlock on the filter screen leads to its flow, and an unlocked filter applies. */
    @Test
    public void filterScreenUnlocksEachLockType() {
        ActivityController<FilterActivity> controller = openFilter();
        FilterActivity activity = controller.get();
        String noAd = activity.getString(R.string.no_ad_to_show);

        // Share: a rewarded ad; with none loaded only the snackbar shows.
        unlock(activity, "filter_snail");
        // With no ad loaded, only the no-ad snackbar shows and no reward time is stored.
        assertEquals(noAd, snackbar(activity));
        assertEquals(-1L, rewardedAt("filter_snail"));
        // Once an ad is marked available, the same unlock stores a positive reward time.
        FilterActivity.getRewardedVideoAd(activity).setAdAvailableForTest(true);
        unlock(activity, "filter_snail");
        assertTrue(rewardedAt("filter_snail") > 0);
        // The pause and resume follow the ad. After them, the screen reports the rewarded filter
        // as the recording title.
        controller.pause().resume();
        idle();
        assertEquals("filter_snail", FilterActivity.getRecordingTitle(activity));

        // In-app purchase: the store's purchase flow, which ends unpaid; the filter stays locked.
        unlock(activity, "filter_sam");
        // The filter_sam row buys the sku filter_preppy_teen, so row id and sku differ.
        purchaseEndsUnpaid(activity, "filter_preppy_teen");
        // A click on the locked row itself starts the same purchase instead of applying the
        // filter.
        row(activity, "filter_sam").itemView.performClick();
        idle();
        purchaseEndsUnpaid(activity, "filter_preppy_teen");
        // The title is still the earlier rewarded filter, so the unpaid purchase applied nothing.
        assertEquals("filter_snail", FilterActivity.getRecordingTitle(activity));
    }

    /** A reward holds for 24 hours from its stored time and not after. */
    @Test
    public void rewardUnlocksForOneDayOnly() {
        ActivityController<FilterActivity> controller = openFilter();
        FilterActivity activity = controller.get();
        long now = System.currentTimeMillis();

        // A reward time of now − 86,400,000 − 60,000 is one minute past the 24 hours, so the row
        // is locked: the click shows the no-ad snackbar and the title stays null.
        SqueakApp.getInstance().getSharedPreferences("rewardedFilterPrefs", 0).edit().putLong("filter_snail", now - DAY - 60_000).commit();
        row(activity, "filter_snail").itemView.performClick();
        idle();
        assertEquals(activity.getString(R.string.no_ad_to_show), snackbar(activity));
        assertNull(FilterActivity.getRecordingTitle(activity));

        // A reward time of now − 86,400,000 + 60,000 is one minute inside the 24 hours, so the
        // same click applies the filter.
        SqueakApp.getInstance().getSharedPreferences("rewardedFilterPrefs", 0).edit().putLong("filter_snail", now - DAY + 60_000).commit();
        row(activity, "filter_snail").itemView.performClick();
        idle();
        assertEquals("filter_snail", FilterActivity.getRecordingTitle(activity));
    }

    /** Remove ads on the list row starts the remove_ads purchase; it ends unpaid. */
    @Test
    public void removeAdsStartsItsPurchase() {
        FilterActivity filter = openFilter().get();
        RecyclerView list = list(filter);
        // The adapter reports where its remove-ads row sits; the button inside that row starts the
        // purchase.
        list.findViewHolderForAdapterPosition(((FilterAdapter) list.getAdapter()).getRemoveAdsPosition())
                .itemView.findViewById(R.id.filter_remove_ads_item_button).performClick();
        idle();
        purchaseEndsUnpaid(filter, "remove_ads");
    }

    /**
     * On ready the owned purchases are read: remove_ads hides the ads (the drawer item, the list's
     * ad rows) and opens the ad locks; a filter sku unlocks its filter only.
     */
    @Test
    public void ownedPurchasesHideAdsAndUnlockFilters() throws Exception {
        // The two owned purchases are read when RecordActivity starts.
        n.setPurchasesForTest(Arrays.asList(new q("{\"productId\":\"remove_ads\"}"), new q("{\"productId\":\"filter_preppy_teen\"}")));
        RecordActivity record = openRecord().get();
        // remove_ads turns ads off, while only the filter sku enters the owned filters.
        assertFalse(AppPrefs.INSTANCE.shouldShowAds());
        assertEquals(Collections.singleton("filter_preppy_teen"), AppPrefs.INSTANCE.getOwnedFilters().get());
        NavigationView nav = find(record.getWindow().getDecorView(), NavigationView.class).get(0);
        assertFalse(nav.getMenu().findItem(R.id.nav_remove_ads).isVisible());

        FilterActivity activity = openFilter().get();
        // This count holds with the ad rows left out of the list.
        assertEquals(14, list(activity).getAdapter().getItemCount());
        row(activity, "filter_sam").itemView.performClick();
        idle();
        // filter_sam opens because its sku, filter_preppy_teen, is owned.
        assertEquals("filter_sam", FilterActivity.getRecordingTitle(activity));
        row(activity, "filter_snail").itemView.performClick();
        idle();
        assertEquals("filter_snail", FilterActivity.getRecordingTitle(activity));
        // The ad-locked filter_snail opens with remove_ads owned, and no activity is started for
        // it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(activity, "filter_patrick").itemView.performClick();
        idle();
        // filter_patrick's sku is not owned, so its click still starts a purchase.
        assertEquals(ProxyBillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The SKU details the store gives are cached and their prices shown on the purchase rows. */
    @Test
    public void cachedPricesShowOnPurchaseRows() throws Exception {
        // Prices for two skus are set before the screen opens, so the rows bind with them.
        n.setSkuDetailsForTest(Arrays.asList(new s("{\"productId\":\"filter_preppy_teen\",\"price\":\"$1.99\"}"),
                new s("{\"productId\":\"filter_patrick\",\"price\":\"$2.49\"}")));
        FilterActivity activity = openFilter().get();
        assertEquals(activity.getString(R.string.tap_to_purchase_price, "$1.99"), row(activity, "filter_sam").getCallToAction().getText().toString());
        assertEquals(activity.getString(R.string.tap_to_purchase_price, "$2.49"), row(activity, "filter_patrick").getCallToAction().getText().toString());
        // filter_jamie has no SKU details, so its row shows the text without a price.
        assertEquals(activity.getString(R.string.tap_to_purchase), row(activity, "filter_jamie").getCallToAction().getText().toString());
    }
}
