/*
 * Tells the manager's listener that billing is ready, then queries purchases. The listener must be
 * set, because it is called before the query starts.
 */
package app.billing.tasks;

import android.util.Log;

public final class SetupSuccessTask implements Runnable {

    public final BillingManager billingManager;

    public SetupSuccessTask(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void run() {
        BillingManager.getListener(billingManager).onBillingReady();
        Log.d("BillingManager", "Setup successful. Querying inventory.");
        billingManager.queryPurchases();
    }
}
