package com.velvidex.base.business.base;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

/** Runs the main looper (Rx deliveries, coroutines, Handler posts) until a condition holds. */
public final class Await {
    private Await() {}

    /**
     * Waits until this test's app start (BaseApp's config request, SDK start, preload) is done.
     * Every test calls it first, so no start's late answer lands in a later test.
     */
    public static boolean appStarted() {
        return until(() -> ShadowLog.getLogsForTag("MStat").stream()
                .anyMatch(l -> l.msg.contains("gromore_sdk_preload")));
    }

    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
