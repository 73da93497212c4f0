/*
 * Handles the setup result. Code 0 marks the manager as connected and runs the optional success
 * callback. Every code, success or not, is then stored as the manager's response code, only after
 * that callback has returned.
 */
package app.billing.tasks;

import android.util.Log;

import e.b.a.a.o;

public final class SetupFinishedListener implements o {

    public final BillingManager billingManager;
    public final Runnable onSetupSuccess;

    public SetupFinishedListener(BillingManager billingManager, Runnable onSetupSuccess) {
        this.billingManager = billingManager;
        this.onSetupSuccess = onSetupSuccess;
    }

    public void a(int resultCode) {
        Log.d("BillingManager", "Setup finished. Response code: " + resultCode);

        if (resultCode == 0) {
            BillingManager.setConnected(billingManager, true);
            if (null != onSetupSuccess) onSetupSuccess.run();
        }
        BillingManager.setResponseCode(billingManager, resultCode);
    }
}
