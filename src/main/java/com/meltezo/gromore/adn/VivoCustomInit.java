/*
 * Starts the vivo ad SDK for the mediation SDK's custom-network initialization. initializeADN
 * returns at once when the base class reports initialization done; otherwise a background thread
 * checks that the application context is an Application and that the app id is present. It then
 * builds a config with that id as the media id, the debug flag and a privacy controller, and
 * initializes the vivo manager. Only the vivo success callback calls callInitSuccess; failures and
 * thrown errors are only logged.
 */
package com.meltezo.gromore.adn;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.meltezo.base.sdk.BuildConfigBase;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Map;

public class VivoCustomInit extends MediationCustomInitLoader {

    private static final String TAG = "VivoCustomInit";

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> customInitInfo) {
        if (isInit()) {
            return;
        }
        new Thread(() -> {
            String mediaId = config == null ? null : config.getAppId();
            Context applicationContext = context == null ? null : context.getApplicationContext();
            // The vivo init call takes an Application, so the application context must be one; a
            // null context yields null, which also fails the instanceof check.
            if (!(applicationContext instanceof Application) || TextUtils.isEmpty(mediaId)) {
                Log.e(TAG, "vivo SDK initialization skipped: application or mediaId is empty");
                return;
            }
            try {
                // Answers false to both questions, so the SDK is told it may not use phone state
                // or location.
                VCustomController customController = new VCustomController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }
                };
                VAdConfig vivoAdConfig = new VAdConfig.Builder()
                        .setMediaId(mediaId)
                        .setDebug(BuildConfigBase.DEBUG)
                        .setCustomController(customController)
                        .build();
                VivoAdManager.getInstance().init((Application) applicationContext, vivoAdConfig, new VInitCallback() {
                    @Override
                    public void suceess() {
                        Log.i(TAG, "vivo SDK initialized");
                        callInitSuccess();
                    }

                    @Override
                    public void failed(VivoAdError error) {
                        Log.e(TAG, "vivo SDK initialization failed: " + error);
                    }
                });
            } catch (Throwable t) {
                Log.e(TAG, "vivo SDK initialization failed", t);
            }
        }, "VivoCustomInit-init").start();
    }

    @Override
    public String getNetworkSdkVersion() {
        // A constant rather than a query to the vivo SDK, so it does not follow the bundled
        // library version on its own.
        return "6.2.7.4";
    }
}
