/*
 * Shows a reward tip by inflating reward_tip_layout and adding it to the content view of the
 * foreground activity, aligned top-start with a 100dp top margin. showDelay wraps show and waits
 * 500 ms first when the device brand is huawei. Both methods are static and use no instance state;
 * getInstance only creates a lazily built singleton.
 */
package com.meltezo.gromore;

import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltezo.adbase.R;
import com.meltezo.base.sdk.util.Ui;
import com.meltezo.gromore.helper.ALog;

public class RewardTipUtil {
    private static RewardTipUtil rewardTipUtil;

    public static RewardTipUtil getInstance() {
        if (rewardTipUtil == null) {
            rewardTipUtil = new RewardTipUtil();
        }
        return rewardTipUtil;
    }


    /**
     * Does nothing, so a tip that has been added is never removed here.
     */
    public void cancel() {

    }

    public static void show() {
        // Each getTopActivityInstance call repeats the reflective lookup, so the activity used for
        // inflating, for the colour and for findViewById is looked up separately each time.
        if(AppUtils.getTopActivityInstance() == null){
            return;
        }

        try {
            if (AppUtils.getTopActivityInstance() != null) {
                LayoutInflater inflater = LayoutInflater.from(AppUtils.getTopActivityInstance());
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.reward_tip_layout, null);

                // getColor with a Theme argument requires API level 23 or higher.
                layout.setBackgroundColor(AppUtils.getTopActivityInstance().getResources().getColor(android.R.color.transparent, null));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.gravity = Gravity.TOP|Gravity.START;
                // The 100dp margin is converted to pixels through Ui.dip2px.
                layoutParams.topMargin = Ui.dip2px(100);

                ViewGroup viewGroup = (ViewGroup)AppUtils.getTopActivityInstance().findViewById(android.R.id.content);
                // Any failure, such as a cast or attach error, is logged by the catch below and
                // not rethrown.
                viewGroup.addView(layout, layoutParams);
            }
        } catch (Exception e) {
            ALog.d("adSdk XToast exception:" + e.getMessage());
        }
    }

    public static void showDelay() {
        if(AppUtils.getTopActivityInstance() == null){
            return;
        }

        // 华为设备上延迟显示
        if("huawei".equalsIgnoreCase(Build.BRAND)){
            // new Handler() binds to the calling thread's Looper, so showDelay must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(() -> {
                try {
                    show();
                } catch (Exception e) {
                    ALog.d("adSdk XToast exception:" + e.getMessage());
                }
            }, 500);
        }else {
            // On all other brands the tip is shown at once on the calling thread.
            show();
        }
    }
}
