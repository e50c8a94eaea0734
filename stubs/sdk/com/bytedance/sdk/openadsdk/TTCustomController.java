/** Plain stand-in for the GroMore/Pangle ad SDK (not the real SDK): privacy hooks the app may override. */
package com.bytedance.sdk.openadsdk;

public class TTCustomController {

    /** The device OAID, or null when the app does not supply one. */
    public String getDevOaid() {
        return null;
    }
}
