package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Stand-in for Play Billing's ProxyBillingActivity, which hosts the store's purchase screen. The
 * stand-in store has nothing to sell: the flow ends at once as if the user cancelled it, with
 * code 1 (USER_CANCELED) and no purchase sent to the "result_receiver" extra.
 */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        if (receiver != null) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", 1);
            receiver.send(1, result);
        }
        finish();
    }
}
