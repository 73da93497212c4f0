package e.b.a.a;

/**
 * Stand-in for Play Billing 1.2.1's BillingClientStateListener (short name o): a(code) is
 * onBillingSetupFinished.
 */
public interface o {
    void a(int responseCode);
}
