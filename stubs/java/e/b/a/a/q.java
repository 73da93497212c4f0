package e.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Play Billing 1.2.1's Purchase (short name q): the purchase's JSON is in field c.
 * The nested class a is Purchase.PurchasesResult.
 */
public final class q {
    public final JSONObject c;

    public q(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** Purchase.PurchasesResult: field a is the response code, b the purchases (null on failure). */
    public static final class a {
        public final int a;
        public final List<q> b;

        public a(int responseCode, List<q> purchases) {
            this.a = responseCode;
            this.b = purchases;
        }
    }
}
