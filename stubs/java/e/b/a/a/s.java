package e.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play Billing 1.2.1's SkuDetails (short name s): the product's JSON is in field b,
 * a() is getSku.
 */
public final class s {
    public final JSONObject b;

    public s(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    public String a() {
        return b.optString("productId");
    }
}
