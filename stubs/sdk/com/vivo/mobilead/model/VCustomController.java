/** Plain stand-in for the vivo ad SDK (not the real SDK): privacy hooks the app may override. */
package com.vivo.mobilead.model;

public class VCustomController {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }
}
