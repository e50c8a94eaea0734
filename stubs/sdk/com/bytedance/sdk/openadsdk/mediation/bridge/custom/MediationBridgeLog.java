/** Plain stand-in for the GroMore/Pangle ad SDK (not the real SDK): records what custom adapters hand to the mediation host. */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.util.Log;

public final class MediationBridgeLog {

    /** Every bridge call is logged under this tag as "methodName arg1 arg2 ...". */
    public static final String TAG = "MediationBridge";

    private MediationBridgeLog() {
    }

    public static void record(String method, Object... args) {
        StringBuilder line = new StringBuilder(method);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Log.i(TAG, line.toString());
    }
}
