package e.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing 1.2.1's getBuyIntent request (short name h_2). The buy intent it
 * answers with is the stand-in store's (see n.buyIntent).
 */
public final class h_2 implements Callable<Bundle> {
    public h_2(n client, String sku, String skuType) {
    }

    @Override
    public Bundle call() {
        return n.buyIntent();
    }
}
