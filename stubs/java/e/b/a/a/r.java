package e.b.a.a;

import java.util.List;

/**
 * Stand-in for Play Billing 1.2.1's PurchasesUpdatedListener (short name r): a(code, purchases) is
 * onPurchasesUpdated. The purchases list is null when the code is not 0.
 */
public interface r {
    void a(int responseCode, List<q> purchases);
}
