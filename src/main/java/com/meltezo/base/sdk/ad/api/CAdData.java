package com.meltezo.base.sdk.ad.api;

import android.view.ViewGroup;

/**
 * A loaded feed/draw/template ad, as handed to the render delegates.
 *
 * @param <T> the ad object of the SDK that loaded it
 */
public abstract class CAdData<T> {

    /** What a click on the ad does. */
    public enum InteractionType {
        BROWSER, DOWNLOAD, DIAL, UNKNOWN
    }

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getImageUrl();

    public abstract int getAdType();

    public abstract int getMaterialType();

    public abstract InteractionType getInteractionType();

    /** Renders a draw (full-screen video feed) ad into the container. */
    public abstract void renderDraw(ViewGroup container);

    /** Renders an SDK-templated ad into the container. */
    public abstract void renderTemplate(ViewGroup container);
}
