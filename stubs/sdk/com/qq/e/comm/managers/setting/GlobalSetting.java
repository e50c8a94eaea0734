/** Plain stand-in for the GDT ad SDK (not the real SDK): global settings; the channel is kept and logged. */
package com.qq.e.comm.managers.setting;

import android.util.Log;

public final class GlobalSetting {

    public static final String LOG_TAG = "GlobalSetting";

    private static volatile int channel;

    private GlobalSetting() {
    }

    public static void setChannel(int value) {
        channel = value;
        Log.i(LOG_TAG, "setChannel " + value);
    }

    public static int getChannel() {
        return channel;
    }
}
