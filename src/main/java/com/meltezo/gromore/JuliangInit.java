/*
 * Starts the BDConvert conversion-tracking library with a config that auto-sends the launch event,
 * enables OAID and play sessions, ties logging to ALog.enableDebug and supplies the given OAID
 * through a callback. The current top activity is passed in when one is found. Success or failure
 * is reported through DebugReport and ALog, and any Exception is caught so the caller continues.
 */
package com.meltezo.gromore;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.meltezo.base.sdk.log.DebugReport;
import com.meltezo.gromore.helper.ALog;

public class JuliangInit {

    public static void initJl(Application application,String oaid) {
        try {
            BDConvertConfig config = getBdConvertConfig(oaid);

            // This may be null, in which case the overload without an activity is used.
            Activity activity = AppUtils.getTopActivity();
            //BDConvert初始化
            if(activity!= null){
                BDConvert.INSTANCE.init(application, config, activity);
            }else {
                BDConvert.INSTANCE.init(application, config);
            }
            DebugReport.reportMsg("jlgy","juliang-init success");
            ALog.d("adSdk 穿山甲归因sdk 初始化完成 ");
        }catch (Exception e){
            DebugReport.reportMsg("jlgy","juliang-init error "+e.getMessage());
            ALog.d("adSdk 穿山甲归因sdk 错误 ",e);
        }
    }

    private static BDConvertConfig getBdConvertConfig(String oaid) {
        BDConvertConfig config = new BDConvertConfig();
        //启动时自动发送启动事件
        config.setAutoSendLaunchEvent(true);
        //开启OAID
        config.setEnableOAID(true);
        //设置日志
        config.setEnableLog(ALog.enableDebug);
        //设置是否开启PlaySession
        config.setPlaySessionEnable(true);

        //自定义oaid采集方法
        config.setCustomOaidCallback(() -> {
            // The lambda captures oaid, so the value is fixed when the config is built. A null or
            // empty oaid becomes an empty string rather than null.
            if(oaid != null && !oaid.isEmpty()){
                return oaid;
            }
            return "";
        });
        return config;
    }
}
