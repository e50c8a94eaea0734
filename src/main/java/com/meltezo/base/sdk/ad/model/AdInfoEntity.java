package com.meltezo.base.sdk.ad.model;

/**
 * What a click or reward callback tells about the shown ad: its hit id.
 */
public class AdInfoEntity {
    public final String hitId;

    public AdInfoEntity(String hitId) {
        this.hitId = hitId;
    }

    public String getHitId() {
        return hitId;
    }
}
