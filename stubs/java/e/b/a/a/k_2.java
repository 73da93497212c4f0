package e.b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing 1.2.1's SKU details request (short name k_2), run on the client's pool
 * by querySkuDetailsAsync. It answers, on the main thread, with code 0 and the SKU details a test
 * gave the store for the asked SKUs (none otherwise).
 */
public final class k_2 implements Callable<Void> {
    private final ArrayList<String> skus;
    private final t listener;

    public k_2(n client, String skuType, ArrayList<String> skus, t listener) {
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        final List<s> details = n.skuDetailsFor(skus);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(0, details);
            }
        });
        return null;
    }
}
