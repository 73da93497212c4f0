package e.b.a.a;

/**
 * Stand-in for Play Billing 1.2.1's BillingFlowParams (short name p). Fields: a sku, b sku type,
 * c sku details, d old sku to replace, e account id, f vr purchase flow, g replace-skus proration
 * mode. a() is getAccountId, b() getReplaceSkusProrationMode, c() getVrPurchaseFlow.
 */
public final class p {
    public String a;
    public String b;
    public s c;
    public String d;
    public String e;
    public boolean f;
    public int g;

    public String a() {
        return e;
    }

    public int b() {
        return g;
    }

    public boolean c() {
        return f;
    }
}
