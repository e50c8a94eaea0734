/*
 * Connects the mediation SDK's custom-network initialization to the OPPO ad SDK. initializeADN
 * returns at once if the base class already reports initialization; otherwise it starts a
 * background thread that checks the context and app id, builds init parameters carrying the debug
 * flag, and initializes the OPPO manager with the application context. Only the OPPO success
 * callback reports completion through callInitSuccess, while a failure callback or a thrown error
 * is only logged.
 */
package com.meltezo.gromore.adn;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.meltezo.base.sdk.BuildConfigBase;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;

import java.util.Map;

public class OppoCustomInit extends MediationCustomInitLoader {

    private static final String TAG = "[Oppo]CustomInit";

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> map) {
        if (isInit()) {
            return;
        }
        // The work runs off the calling thread; a null config, null context or empty app id ends
        // it with a log line and no callback, so success is never reported in those cases.
        new Thread(() -> {
            String appId = config == null ? null : config.getAppId();
            if (context == null || TextUtils.isEmpty(appId)) {
                Log.e(TAG, "OPPO SDK initialization skipped: context or appId is empty");
                return;
            }
            try {
                InitParams initParams = new InitParams.Builder()
                        .setDebug(BuildConfigBase.DEBUG)
                        .build();
                MobAdManager.getInstance().init(context.getApplicationContext(), appId, initParams, new IInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "OPPO SDK initialized");
                        callInitSuccess();
                    }

                    @Override
                    public void onFailed(String message) {
                        Log.e(TAG, "OPPO SDK initialization failed: " + message);
                    }
                });
            } catch (Throwable t) {
                Log.e(TAG, "OPPO SDK initialization failed", t);
            }
        }, "[Oppo]CustomInit-init").start();
    }

    @Override
    public String getNetworkSdkVersion() {
        // Reads the version from the OPPO manager singleton rather than returning a constant.
        return MobAdManager.getInstance().getSdkVerName();
    }
}
