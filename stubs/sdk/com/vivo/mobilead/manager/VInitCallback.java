/** Plain stand-in for the vivo ad SDK (not the real SDK): init result (spelled as the app uses it). */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
