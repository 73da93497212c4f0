package app.billing.tasks;

import android.app.Activity;
import android.util.Log;

import e.b.a.a.c_2;
import e.b.a.a.n;
import e.b.a.a.q;
import e.b.a.a.r;

import java.util.List;

/**
 * Owns the billing client for one activity. It connects at once, then tells the listener that
 * billing is ready and queries the purchases; purchase updates from the client go to the
 * listener.
 */
public final class BillingManager implements r {

    public interface BillingListener {
        void onBillingReady();

        void onPurchasesUpdated(List<? extends q> purchases);
    }

    public c_2 billingClient;
    public boolean connected;
    private final Activity activity;
    private final BillingListener listener;
    private int responseCode = -1;

    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        Log.d("BillingManager", "Creating Billing client.");
        this.billingClient = new n(this);
        Log.d("BillingManager", "Starting setup.");
        runWhenConnected(new SetupSuccessTask(this));
    }

    public static c_2 getBillingClient(BillingManager billingManager) {
        return billingManager.billingClient;
    }

    public static Activity getActivity(BillingManager billingManager) {
        return billingManager.activity;
    }

    public static BillingListener getListener(BillingManager billingManager) {
        return billingManager.listener;
    }

    public static void setConnected(BillingManager billingManager, boolean connected) {
        billingManager.connected = connected;
    }

    public static void setResponseCode(BillingManager billingManager, int responseCode) {
        billingManager.responseCode = responseCode;
    }

    /** Starts the purchase flow of one product. */
    public void purchase(String sku, String skuType) {
        runWhenConnected(new LaunchPurchaseFlow(this, null, sku, skuType));
    }

    /** Hands the owned in-app purchases to the listener. */
    public void queryPurchases() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                q.a result = billingClient.a("inapp");
                a(result.a, result.b);
            }
        });
    }

    public void refresh() {
        queryPurchases();
    }

    public void destroy() {
        Log.d("BillingManager", "Destroying the manager.");
        if (billingClient != null) {
            billingClient.a();
            billingClient = null;
        }
    }

    /** Runs the request now when connected, otherwise once the connection is made. */
    public void runWhenConnected(Runnable request) {
        if (connected) {
            request.run();
        } else {
            billingClient.a(new SetupFinishedListener(this, request));
        }
    }

    /** The client's purchase updates: only a successful one reaches the listener. */
    @Override
    public void a(int responseCode, List<q> purchases) {
        if (responseCode == 0 && purchases != null) {
            listener.onPurchasesUpdated(purchases);
        } else if (responseCode == 1) {
            Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown responseCode: " + responseCode);
        }
    }
}
