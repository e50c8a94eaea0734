/** Plain stand-in for the GroMore/Pangle ad SDK (not the real SDK): the load type of an ad request. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
