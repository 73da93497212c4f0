package e.b.a.a;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import e.b.a.b.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for Play Billing 1.2.1's BillingClientImpl (short name n), with the fields the app's
 * billing tasks read. There is no store service behind it: the store answers unpaid. It owns no
 * purchases and knows no SKU details unless a test's own call gives them
 * ({@link #setPurchasesForTest}, {@link #setSkuDetailsForTest}); a purchase flow goes through
 * ProxyBillingActivity, which ends it with the user-cancelled code 1 and no purchase.
 */
public final class n extends c_2 {
    private static List<q> purchasesForTest = Collections.emptyList();
    private static List<s> skuDetailsForTest = Collections.emptyList();

    /** Test only: the purchases the store reports from now on. */
    public static void setPurchasesForTest(List<q> purchases) {
        purchasesForTest = new ArrayList<q>(purchases);
    }

    /** Test only: the SKU details the store answers queries with from now on. */
    public static void setSkuDetailsForTest(List<s> skuDetails) {
        skuDetailsForTest = new ArrayList<s>(skuDetails);
    }

    /** Of the test's SKU details, those for the asked SKUs. */
    static List<s> skuDetailsFor(List<String> skus) {
        List<s> details = new ArrayList<s>();
        for (s detail : skuDetailsForTest) {
            if (skus.contains(detail.a())) {
                details.add(detail);
            }
        }
        return details;
    }

    /** The buy-intent answer: OK, and ProxyBillingActivity stands in for the store's purchase screen. */
    static Bundle buyIntent() {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        return result;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final r listener;
    private boolean ready;
    private boolean closed;

    /** Subscriptions are supported. */
    public boolean i = true;
    /** Subscription updates (replacing an old SKU) are supported. */
    public boolean j = true;
    /** The buy intent takes extra params (API 6). */
    public boolean k = true;
    /** childDirected setting, 0 when unset. */
    public int e_4;
    /** underAgeOfConsent setting, 0 when unset. */
    public int f;
    /** The pool the requests run on, made on first use. */
    public ExecutorService m;
    /** Receives the purchase screen's result and hands it to the purchases listener. */
    public final ResultReceiver n;

    public n(r listener) {
        this.listener = listener;
        this.n = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // The store has no purchase to hand over.
                listener.a(resultCode, null);
            }
        };
    }

    @Override
    public boolean b() {
        return ready;
    }

    /** Connects on the main thread's next turn, as the service binding would, with code 0. */
    @Override
    public void a(final o stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    ready = true;
                    stateListener.a(0);
                }
            }
        });
    }

    @Override
    public void a() {
        ready = false;
        closed = true;
        if (m != null) {
            m.shutdownNow();
            m = null;
        }
    }

    @Override
    public q.a a(String skuType) {
        if (!ready) {
            return new q.a(-1, null);
        }
        return new q.a(0, new ArrayList<q>(purchasesForTest));
    }

    /** Reports a failed request to the purchases listener with no purchases. */
    public void a(int responseCode) {
        listener.a(responseCode, null);
    }

    /** Runs a request on the pool. */
    public Future a(Callable request) {
        if (m == null) {
            m = Executors.newFixedThreadPool(a_2.a);
        }
        return m.submit(request);
    }
}
