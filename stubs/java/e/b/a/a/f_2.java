package e.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing 1.2.1's getBuyIntentExtraParams request (short name f_2). The buy
 * intent it answers with is the stand-in store's (see n.buyIntent).
 */
public final class f_2 implements Callable<Bundle> {
    public f_2(n client, int apiVersion, String sku, String skuType, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        return n.buyIntent();
    }
}
