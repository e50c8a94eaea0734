package com.meltezo.base.sdk.ad.delegate;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.base.sdk.ad.api.CAdData;

/**
 * Renders one kind of ad into the caller's container. The caller sets a callback that is told
 * when the ad's image has rendered.
 */
public abstract class IAdDelegate {
    private Runnable renderImageCall;

    /** Subclasses bind the ad into contentView; they call super first. */
    public void renderAd(CAdData<?> ad, Activity activity, ViewGroup contentView) {
    }

    public void setRenderImageCall(Runnable call) {
        this.renderImageCall = call;
    }

    /** Tells the caller the image rendered, if it set a callback. */
    public void invokeRenderImageCall() {
        Runnable call = renderImageCall;
        if (call != null) {
            call.run();
        }
    }

    public void onDestroy() {
        renderImageCall = null;
    }
}
