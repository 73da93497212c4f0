package e.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing 1.2.1's getBuyIntentToReplaceSkus request (short name g_2). The buy
 * intent it answers with is the stand-in store's (see n.buyIntent).
 */
public final class g_2 implements Callable<Bundle> {
    public g_2(n client, p params, String sku) {
    }

    @Override
    public Bundle call() {
        return n.buyIntent();
    }
}
