/** Plain stand-in for the OPPO ad SDK (not the real SDK): init result. */
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String message);
}
