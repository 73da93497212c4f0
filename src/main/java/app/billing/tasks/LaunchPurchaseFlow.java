/*
 * Starts a purchase for one SKU. It builds a parameter object from the constructor values, checks
 * it against the billing client's flags, asks the client for a buy bundle and launches
 * ProxyBillingActivity with the PendingIntent it returns. The billing client and the activity are
 * read from the BillingManager each time run is called. Only the first entry of oldSkus is used,
 * as the SKU to replace. Each failure is reported as a response code through clientImpl.a(int)
 * rather than thrown.
 */
package app.billing.tasks;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivity;

import e.b.a.a.n;
import e.b.a.a.p;
import e.b.a.a.s;
import e.b.a.b.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Start a purchase flow
 */
public final class LaunchPurchaseFlow implements Runnable {

    public final BillingManager billingManager;
    public final String sku;
    public final String skuType;
    /**
     * A raw list: null or empty means a plain purchase, otherwise only element 0 is read and cast
     * to String, so a non-String first element throws ClassCastException.
     */
    public final ArrayList oldSkus;

    public LaunchPurchaseFlow(BillingManager billingManager, ArrayList oldSkus, String sku, String skuType) {
        this.billingManager = billingManager;
        this.oldSkus = oldSkus;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public final void run() {
        Log.d("BillingManager", "Launching in-app purchase flow. Replace old SKU? " + (this.oldSkus != null));
        String oldSku;
        // A null list and an empty list both leave oldSku null, so no replacement is requested.
        if (this.oldSkus != null && this.oldSkus.size() > 0) {
            oldSku = (String) this.oldSkus.get(0);
        } else {
            oldSku = null;
        }
        // Fields c and e stay null, f stays false and g stays 0, so the choices below that depend
        // on them are fixed by these values.
        p params = new p();
        params.a = sku;
        params.b = skuType;
        params.c = null;
        params.d = oldSku;
        params.e = null;
        params.f = false;
        params.g = 0;

        e.b.a.a.c_2 billingClient = BillingManager.getBillingClient(this.billingManager);

        Activity activity = BillingManager.getActivity(this.billingManager);
        // The cast means any client that is not an n throws ClassCastException here.
        n clientImpl = (n) billingClient;
        if (clientImpl.b()) {
            String itemType;
            // Type and SKU are taken from params.c when it is set; since c is null here, they fall
            // back to params.b (skuType) and params.a (sku).
            s details = params.c;
            if (details != null) {
                itemType = details.b.optString("type");
            } else {
                itemType = params.b;
            }

            String itemSku;
            details = params.c;
            if (details != null) {
                itemSku = details.a();
            } else {
                itemSku = params.a;
            }

            s rewardDetails = params.c;
            int hasRewardToken;
            // With params.c null, hasRewardToken is always 0, so the reward extras further down
            // are never added from this class.
            if (rewardDetails != null && rewardDetails.b.has("rewardToken")) {
                hasRewardToken = 1;
            } else {
                hasRewardToken = 0;
            }

            // The checks run in a fixed order and the first failure reports and stops: a null SKU
            // or type gives 5, a subscription without clientImpl.i gives -2. For example, if both
            // SKU and type are null, only the SKU message is logged.
            if (itemSku == null) {
                a_2.c("BillingClient", "Please fix the input params. SKU can't be null.");
                clientImpl.a(5);
            } else if (itemType == null) {
                a_2.c("BillingClient", "Please fix the input params. SkuType can't be null.");
                clientImpl.a(5);
            } else if (itemType.equals("subs") && !clientImpl.i) {
                a_2.c("BillingClient", "Current client doesn't support subscriptions.");
                clientImpl.a(-2);
            } else {
                boolean replacesSku = false;
                if (params.d != null) {
                    replacesSku = true;
                }

                // With f false, e null and g 0 as set above, this is false, so of the capability
                // checks below only the replacement check can fail.
                boolean hasExtraParams = params.f || params.e != null || params.g != 0;

                // A replacement needs flag j, and extra parameters or a reward token need flag k;
                // a missing flag reports -2.
                if (replacesSku && !clientImpl.j) {
                    a_2.c("BillingClient", "Current client doesn't support subscriptions update.");
                    clientImpl.a(-2);
                } else if (hasExtraParams && !clientImpl.k) {
                    a_2.c("BillingClient", "Current client doesn't support extra params for buy intent.");
                    clientImpl.a(-2);
                } else if (hasRewardToken != 0 && !clientImpl.k) {
                    a_2.c("BillingClient", "Current client doesn't support extra params for buy intent.");
                    clientImpl.a(-2);
                } else {
                    a_2.b("BillingClient", "Constructing buy intent for " + itemSku + ", item type: " + itemType);
                    Future future;
                    // When k is set, every option goes into one Bundle passed to an f_2 task with
                    // API version 6 (7 if params.c() is true). Otherwise a g_2 task handles a
                    // replacement and an h_2 task a plain purchase, and no extras are sent.
                    if (clientImpl.k) {
                        Bundle extras = new Bundle();
                        if (params.b() != 0) {
                            extras.putInt("prorationMode", params.b());
                        }

                        if (params.a() != null) {
                            extras.putString("accountId", params.a());
                        }

                        if (params.c()) {
                            extras.putBoolean("vr", true);
                        }

                        String replacedSku = params.d;
                        if (replacedSku != null) {
                            // The replaced SKU is sent as a list with one element.
                            extras.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(replacedSku)));
                        }

                        extras.putString("libraryVersion", "1.2.1");
                        if (hasRewardToken != 0) {
                            extras.putString("rewardToken", rewardDetails.b.optString("rewardToken"));
                            // The childDirected and underAgeOfConsent values are added only when
                            // they are nonzero, and only together with a reward token.
                            int childDirected = clientImpl.e_4;
                            if (childDirected != 0) {
                                extras.putInt("childDirected", childDirected);
                            }

                            int underAgeOfConsent = clientImpl.f;
                            if (underAgeOfConsent != 0) {
                                extras.putInt("underAgeOfConsent", underAgeOfConsent);
                            }
                        }

                        int apiVersion;
                        if (params.c()) {
                            apiVersion = 7;
                        } else {
                            apiVersion = 6;
                        }

                        future = clientImpl.a(new e.b.a.a.f_2(clientImpl, apiVersion, itemSku, itemType, extras));
                    } else {
                        future = replacesSku
                                ? clientImpl.a(new e.b.a.a.g_2(clientImpl, params, itemSku))
                                : clientImpl.a(new e.b.a.a.h_2(clientImpl, itemSku, itemType));
                    }

                    try {
                        // Blocks the calling thread for up to 4500 ms. A timeout, an interruption
                        // or a failed task ends in the catch below and reports -1.
                        Bundle result = (Bundle) future.get(4500L, TimeUnit.MILLISECONDS);
                        int responseCode = a_2.a(result, "BillingClient");
                        // A nonzero code from the bundle is passed to clientImpl.a and no activity
                        // is started.
                        if (responseCode != 0) {
                            a_2.c("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            clientImpl.a(responseCode);
                        } else {
                            // The proxy activity gets clientImpl.n as "result_receiver" and the
                            // PendingIntent as "BUY_INTENT". Because startActivity is inside the
                            // try, a failure to launch also reports -1.
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("result_receiver", clientImpl.n);
                            intent.putExtra("BUY_INTENT", (PendingIntent) result.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        a_2.c("BillingClient",
                                "Exception while launching billing flow: ; for sku: " + itemSku + "; try to reconnect");
                        clientImpl.a(-1);
                    }
                }
            }
        } else {
            clientImpl.a(-1);
        }
    }
}
