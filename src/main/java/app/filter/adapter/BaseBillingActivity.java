/*
 * Owns a BillingManager for the activity's lifetime and turns billing callbacks into stored
 * preferences. onCreate builds the manager, and onDestroy destroys and clears it, so readyBilling
 * hands it out only between those two calls and only while client.b() is true. Once billing is
 * ready, the class refreshes the manager and queries three filter products. It caches the id and
 * price pairs passed to a, and it rewrites the show-ads flag and the owned filters on each
 * purchase update.
 */
package app.filter.adapter;

import android.os.Bundle;

import app.analytics.AppPrefs;
import app.billing.tasks.BillingManager;
import app.billing.tasks.QueryPurchasesTask;

import androidx.appcompat.app.AppCompatActivity;

import com.f2prateek.rx.preferences2.Preference;

import e.b.a.a.q;
import e.b.a.a.s;
import e.b.a.a.t;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

public abstract class BaseBillingActivity extends AppCompatActivity implements t, BillingManager.BillingListener {
  public BillingManager billing;

  /** Returns the billing manager only while its billing client reports ready. */
  public final BillingManager readyBilling() {
    // Returns null when the field is null, when its billingClient is null, or when client.b() is
    // false.
    BillingManager billingManager = BaseBillingActivity.this.billing;
    if (billingManager != null) {
      e.b.a.a.c_2 client = billingManager.billingClient;
      if (client != null && client.b()) {
        return billingManager;
      }
    }
    return null;
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BillingManager billingManager = new BillingManager(this, this);
    BaseBillingActivity.this.billing = billingManager;
  }
  @Override
  public void onDestroy() {
    BillingManager billingManager = BaseBillingActivity.this.billing;
    if (billingManager != null) {
      billingManager.destroy();
      BaseBillingActivity.this.billing = null;
    } 
    super.onDestroy();
  }
    @Override
    public void a(int responseCode, List<s> skuDetailsList) {
        // Keeps the list order, with one (productId, price) pair per entry.
        ArrayList<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
        for (s skuDetails : skuDetailsList) {
            String sku = skuDetails.b.optString("productId");
            String price = skuDetails.b.optString("price");
            list.add(new Pair<String, String>(sku, price));
        }

        AppPrefs.INSTANCE.cacheSkuPrices(list);
    }

    @Override
    public void onBillingReady() {
        BillingManager thisBilling = readyBilling();
        if (thisBilling != null) {

            thisBilling.refresh();

            // Query the details of the purchasable filters
            List<String> skuList = Arrays.asList(new String[]{"filter_preppy_teen", "filter_jamie_jolly", "filter_patrick"});
            String skuType = "inapp";
            Runnable g = new QueryPurchasesTask(thisBilling, skuList, skuType, this);

            BillingManager billing = thisBilling;
            // Runs the query at once when connected; otherwise it hands the same task to
            // runWhenConnected.
            if (billing.connected) {
                g.run();
            } else {
                billing.runWhenConnected(g);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(List<? extends q> purchases) {
        Set<String> ownedSkus = new LinkedHashSet<String>();

        // Any single remove_ads purchase turns ads off; an empty list shows ads and stores an
        // empty owned set.
        boolean hasRemoveAdPurchase = false;
        for (q p : purchases) {
            if ("remove_ads".equals(p.c.optString("productId"))) {
                hasRemoveAdPurchase = true;
            } else {
                // The LinkedHashSet drops duplicates and keeps first-seen order: [remove_ads,
                // filter_patrick, filter_patrick] gives showAds false and owned {filter_patrick}.
                ownedSkus.add(p.c.optString("productId"));
            }
        }

        Preference<Boolean> showAdsSubject = AppPrefs.INSTANCE.getShowAds();
        Boolean bool = !hasRemoveAdPurchase;
        showAdsSubject.set(bool);

        AppPrefs.INSTANCE.getOwnedFilters().set(ownedSkus);
    }
}
