package e.b.a.a;

/**
 * Stand-in for Play Billing 1.2.1's BillingClient (short name c_2), the client the app's billing
 * code talks to. {@link n} is the one implementation. Members, by their short names:
 * b() is isReady, a(o) startConnection, a() endConnection and a(type) queryPurchases.
 */
public abstract class c_2 {
    /** isReady: true from a successful connection until endConnection. */
    public abstract boolean b();

    /** startConnection: connects and reports the result code to the listener. */
    public abstract void a(o listener);

    /** endConnection: closes the client; it can't be reused after this. */
    public abstract void a();

    /** queryPurchases: the purchases the store has for the item type. */
    public abstract q.a a(String skuType);
}
