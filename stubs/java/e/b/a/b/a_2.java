package e.b.a.b;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Play Billing 1.2.1's BillingHelper (short name e.b.a.b.a_2): a is the request
 * pool's thread count, a(bundle, tag) reads a response code, b logs, c warns.
 */
public final class a_2 {
    public static final int a = Runtime.getRuntime().availableProcessors();

    private a_2() {
    }

    /** The bundle's RESPONSE_CODE; a missing code is 0, a missing bundle 6 (error). */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            c(tag, "Unexpected null bundle received!");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    public static void b(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.w(tag, msg);
    }
}
