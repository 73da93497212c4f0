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
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppPrefs;
import app.analytics.ProviderKind;
import app.analytics.RxSchedulers;
import app.filter.adapter.FilterAdapter;
import app.filter.model.FilterItem;
import app.filter.model.FilterRepository;
import app.filter.model.LockType;
import au.com.zalvora.squeak.ui.aftershare.AfterShareActivity;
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
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() {
        RxSchedulers.mode = ProviderKind.Cancelled.INSTANCE;
        // AppPrefs and the store stand-in outlive each test's application: start from the defaults.
        AppPrefs.INSTANCE.getSharedApp().delete();
        AppPrefs.INSTANCE.getShowAds().delete();
        AppPrefs.INSTANCE.getOwnedFilters().delete();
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

    /** Gives a catalog filter another lock: the shipped catalog uses no Subscription or Ad lock. */
    private static void lock(String id, LockType lockType) {
        List<FilterItem> filters = ((FilterRepository) SqueakApp.getInstance().getComponent().getFilterRepository2()).filters;
        for (int i = 0; i < filters.size(); i++) {
            FilterItem item = filters.get(i);
            if (item.filterId.equals(id)) {
                filters.set(i, new FilterItem(id, item.nameRes, item.avatarRes, item.headerRes, item.sampleRes, lockType, null, 64));
            }
        }
    }

    private static ActivityController<FilterActivity> openFilter() {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shown;
    }

    private static void shareOk(Activity activity) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(AppPrefs.INSTANCE.isSharedApp());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    private static long rewardedAt(String id) {
        return SqueakApp.getInstance().getSharedPreferences("rewardedFilterPrefs", 0).getLong(id, -1L);
    }

    /** Asserts that a purchase flow of the sku started and lets the stand-in store end it unpaid. */
    private static void purchaseEndsUnpaid(Activity activity, String sku) {
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        String built = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingClient")) {
            built = item.msg;
        }
        assertEquals("Constructing buy intent for " + sku + ", item type: inapp", built);
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).setup();
        idle();
        assertTrue(AppPrefs.INSTANCE.shouldShowAds());
        assertTrue(AppPrefs.INSTANCE.getOwnedFilters().get().isEmpty());
    }

    /** Each lock's unlock on the filter screen leads to its flow, and an unlocked filter applies. */
    @Test
    public void filterScreenUnlocksEachLockType() {
        lock("filter_santa", LockType.Subscription.INSTANCE);
        lock("filter_julius", LockType.Ad.INSTANCE);
        ActivityController<FilterActivity> controller = openFilter();
        FilterActivity activity = controller.get();
        String noAd = activity.getString(R.string.no_ad_to_show);

        // Subscription: the share dialog; after OK the app counts as shared and the filter applies on return.
        unlock(activity, "filter_santa");
        shareOk(activity);
        assertNull(FilterActivity.getRecordingTitle(activity));
        controller.pause().resume();
        idle();
        assertEquals("filter_santa", FilterActivity.getRecordingTitle(activity));

        // Share: a rewarded ad; with none loaded only the snackbar shows.
        unlock(activity, "filter_snail");
        assertEquals(noAd, snackbar(activity));
        assertEquals(-1L, rewardedAt("filter_snail"));
        FilterActivity.getRewardedVideoAd(activity).setAdAvailableForTest(true);
        unlock(activity, "filter_snail");
        assertTrue(rewardedAt("filter_snail") > 0);
        controller.pause().resume();
        idle();
        assertEquals("filter_snail", FilterActivity.getRecordingTitle(activity));

        // Ad: an interstitial, the same way.
        unlock(activity, "filter_julius");
        assertEquals(noAd, snackbar(activity));
        FilterActivity.getInterstitialAd(activity).setAdAvailableForTest(true);
        unlock(activity, "filter_julius");
        assertTrue(rewardedAt("filter_julius") > 0);
        controller.pause().resume();
        idle();
        assertEquals("filter_julius", FilterActivity.getRecordingTitle(activity));

        // In-app purchase: the store's purchase flow, which ends unpaid; the filter stays locked.
        unlock(activity, "filter_sam");
        purchaseEndsUnpaid(activity, "filter_preppy_teen");
        row(activity, "filter_sam").itemView.performClick();
        idle();
        purchaseEndsUnpaid(activity, "filter_preppy_teen");
        assertEquals("filter_julius", FilterActivity.getRecordingTitle(activity));
    }

    /** The record screen's unlocks: the same flows, after which the filter previews. */
    @Test
    public void recordScreenUnlocksEachLockType() {
        lock("filter_santa", LockType.Subscription.INSTANCE);
        lock("filter_julius", LockType.Ad.INSTANCE);
        ActivityController<RecordActivity> controller = openRecord();
        RecordActivity activity = controller.get();
        FilterAdapter adapter = (FilterAdapter) list(activity).getAdapter();
        String noAd = activity.getString(R.string.no_ad_to_show);

        unlock(activity, "filter_santa");
        shareOk(activity);
        assertNull(adapter.previewFilterId);
        controller.pause().resume();
        idle();
        assertEquals("filter_santa", adapter.previewFilterId);

        unlock(activity, "filter_snail");
        assertEquals(noAd, snackbar(activity));
        RecordActivity.getRewardedVideoAd(activity).setAdAvailableForTest(true);
        unlock(activity, "filter_snail");
        assertTrue(rewardedAt("filter_snail") > 0);
        unlock(activity, "filter_snail");
        assertEquals("filter_snail", adapter.previewFilterId);

        unlock(activity, "filter_julius");
        assertEquals(noAd, snackbar(activity));
        RecordActivity.getInterstitialAd(activity).setAdAvailableForTest(true);
        unlock(activity, "filter_julius");
        assertTrue(rewardedAt("filter_julius") > 0);
        unlock(activity, "filter_julius");
        assertEquals("filter_julius", adapter.previewFilterId);

        unlock(activity, "filter_sam");
        purchaseEndsUnpaid(activity, "filter_preppy_teen");
        assertEquals("filter_julius", adapter.previewFilterId);
    }

    /** A reward holds for 24 hours from its stored time and not after. */
    @Test
    public void rewardUnlocksForOneDayOnly() {
        ActivityController<FilterActivity> controller = openFilter();
        FilterActivity activity = controller.get();
        long now = System.currentTimeMillis();

        SqueakApp.getInstance().getSharedPreferences("rewardedFilterPrefs", 0).edit().putLong("filter_snail", now - DAY - 60_000).commit();
        row(activity, "filter_snail").itemView.performClick();
        idle();
        assertEquals(activity.getString(R.string.no_ad_to_show), snackbar(activity));
        assertNull(FilterActivity.getRecordingTitle(activity));

        SqueakApp.getInstance().getSharedPreferences("rewardedFilterPrefs", 0).edit().putLong("filter_snail", now - DAY + 60_000).commit();
        row(activity, "filter_snail").itemView.performClick();
        idle();
        assertEquals("filter_snail", FilterActivity.getRecordingTitle(activity));
    }

    /** Remove ads from the drawer, the list row and the after-share screen starts the remove_ads purchase; it ends unpaid. */
    @Test
    public void removeAdsStartsItsPurchase() {
        RecordActivity record = openRecord().get();
        NavigationView nav = find(record.getWindow().getDecorView(), NavigationView.class).get(0);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_remove_ads, 0));
        idle();
        purchaseEndsUnpaid(record, "remove_ads");
        assertTrue(nav.getMenu().findItem(R.id.nav_remove_ads).isVisible());

        FilterActivity filter = openFilter().get();
        RecyclerView list = list(filter);
        list.findViewHolderForAdapterPosition(((FilterAdapter) list.getAdapter()).getRemoveAdsPosition())
                .itemView.findViewById(R.id.filter_remove_ads_item_button).performClick();
        idle();
        purchaseEndsUnpaid(filter, "remove_ads");

        AfterShareActivity afterShare = Robolectric.buildActivity(AfterShareActivity.class,
                AfterShareActivity.companion.createIntent(filter, 2L)).setup().get();
        afterShare.findViewById(R.id.after_share_remove_ads).performClick();
        idle();
        purchaseEndsUnpaid(afterShare, "remove_ads");
    }

    /**
     * On ready the owned purchases are read: remove_ads hides the ads (the drawer item, the list's
     * ad rows) and opens the ad locks; a filter sku unlocks its filter only.
     */
    @Test
    public void ownedPurchasesHideAdsAndUnlockFilters() throws Exception {
        n.setPurchasesForTest(Arrays.asList(new q("{\"productId\":\"remove_ads\"}"), new q("{\"productId\":\"filter_preppy_teen\"}")));
        RecordActivity record = openRecord().get();
        assertFalse(AppPrefs.INSTANCE.shouldShowAds());
        assertEquals(Collections.singleton("filter_preppy_teen"), AppPrefs.INSTANCE.getOwnedFilters().get());
        NavigationView nav = find(record.getWindow().getDecorView(), NavigationView.class).get(0);
        assertFalse(nav.getMenu().findItem(R.id.nav_remove_ads).isVisible());

        FilterActivity activity = openFilter().get();
        assertEquals(14, list(activity).getAdapter().getItemCount());
        row(activity, "filter_sam").itemView.performClick();
        idle();
        assertEquals("filter_sam", FilterActivity.getRecordingTitle(activity));
        row(activity, "filter_snail").itemView.performClick();
        idle();
        assertEquals("filter_snail", FilterActivity.getRecordingTitle(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(activity, "filter_patrick").itemView.performClick();
        idle();
        assertEquals(ProxyBillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The SKU details the store gives are cached and their prices shown on the purchase rows. */
    @Test
    public void cachedPricesShowOnPurchaseRows() throws Exception {
        n.setSkuDetailsForTest(Arrays.asList(new s("{\"productId\":\"filter_preppy_teen\",\"price\":\"$1.99\"}"),
                new s("{\"productId\":\"filter_patrick\",\"price\":\"$2.49\"}")));
        FilterActivity activity = openFilter().get();
        assertEquals(activity.getString(R.string.tap_to_purchase_price, "$1.99"), row(activity, "filter_sam").getCallToAction().getText().toString());
        assertEquals(activity.getString(R.string.tap_to_purchase_price, "$2.49"), row(activity, "filter_patrick").getCallToAction().getText().toString());
        assertEquals(activity.getString(R.string.tap_to_purchase), row(activity, "filter_jamie").getCallToAction().getText().toString());
    }
}
