/*
 * Queries purchases of one SKU type. It copies the SKU list and checks the client and the type,
 * then runs a k_2 task on the client's executor and waits for it. Early errors reach the task's
 * listener through a QueryListenerAdapter, and so does a failed or timed-out wait.
 */
package app.billing.tasks;

import android.text.TextUtils;

import e.b.a.a.k_2;
import e.b.a.a.n;
import e.b.a.a.t;
import e.b.a.b.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class QueryPurchasesTask implements Runnable {
    public final BillingManager billingManager;
    public final List skus;
    public final String skuType;
    public final t listener;

    public QueryPurchasesTask(BillingManager billingManager, List skus, String skuType, t listener) {
        this.billingManager = billingManager;
        this.skus = skus;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public final void run() {
        List skuList = this.skus;
        // Copying keeps later changes to the caller's list out of the query. A null skus list
        // throws NullPointerException here, before any check.
        ArrayList skusCopy = new ArrayList(skuList);
        String type = this.skuType;
        e.b.a.a.c_2 client = BillingManager.getBillingClient(this.billingManager);

        QueryListenerAdapter adapter = new QueryListenerAdapter(this);

        final n clientImpl = (n) client;
        // If b() is false the listener gets -1 with a null list; if the type is null or empty it
        // gets 5 with a null list.
        if (!clientImpl.b()) {
            adapter.a(-1, (List) null);
        } else if (TextUtils.isEmpty((CharSequence) type)) {
            a_2.c("BillingClient", "Please fix the input params. SKU type can't be empty.");
            adapter.a(5, (List) null);
        } else {
            k_2 task = new k_2(clientImpl, type, skusCopy, adapter);
            ExecutorService executor = clientImpl.m;
            // The executor is created once, sized by a_2.a, and kept in clientImpl.m for later
            // calls.
            if (executor == null) {
                clientImpl.m = Executors.newFixedThreadPool(a_2.a);
            }

            executor = clientImpl.m;

            Future future = executor.submit(task);

            try {
                // Waits up to 30 s without reading the result. On a timeout or a failure the
                // listener gets -1 with an empty list rather than null, and the future is not
                // cancelled, so the task may keep running.
                future.get(30000L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                ArrayList arrayList = new ArrayList();

                adapter.a(-1, arrayList);
            }
        }
    }
}
