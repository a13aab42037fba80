// Stand-in for the Alipay payment SDK (a host billing service, not served by any registry): no
// Alipay app or cashier is reachable here, so every payment ends unpaid, reported the way the
// SDK reports a cancelled payment: resultStatus "6001", memo "支付未完成", empty result.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String TAG = "AlipayStandIn";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocking call, made off the main thread by the app. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i(TAG, activity.getClass().getSimpleName() + " asked to pay " + orderInfo
                + " (loading shown: " + showLoading + "); no cashier available, unpaid");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
