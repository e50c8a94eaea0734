/*
 * Finds the activity currently in front by reading the activity records of the process's
 * ActivityThread through reflection. The result is cached in a weak reference so that a closed
 * activity can still be garbage-collected. A separate helper reads the app's version name from the
 * package manager.
 */
package com.meltezo.gromore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.meltezo.gromore.helper.ALog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class AppUtils {
    /**
     * Replaced whenever its activity has been collected, is finishing or is destroyed.
     */
    private static WeakReference<Activity> topActivity;
    public static Activity getTopActivity() {
        if(topActivity == null){
            topActivity = new WeakReference<>(getTopActivityInstance());
        }

        // If the reflective lookup found nothing, the new reference holds null and this method
        // returns null, so the lookup is repeated on every call until an activity is found.
        if(topActivity.get() == null || topActivity.get().isFinishing() || topActivity.get().isDestroyed()){
            topActivity = new WeakReference<>(getTopActivityInstance());
        }
        if(topActivity!= null && topActivity.get()!= null){
            return  topActivity.get();
        }

        return null;
    }


    /**
     * Returns the first record whose paused flag is false, in the map's iteration order. Returns
     * null when no record is unpaused or when one of the five caught reflection exceptions occurs.
     * Other runtime exceptions propagate to the caller.
     */
    public static Activity getTopActivityInstance(){
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(
                    null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                if (activityRecord == null)continue;
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                // A record that is not paused is taken as the foreground activity.
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ALog.d("adSdk 获取 activity 错误 ", e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            ALog.d("adSdk 获取 activity 错误 ", e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            ALog.d("adSdk 获取 activity 错误 ", e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            ALog.d("adSdk 获取 activity 错误 ", e);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            ALog.d("adSdk 获取 activity 错误 ", e);
        }
        return null;
    }


    /**
     * Returns an empty string when the package lookup throws NameNotFoundException.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
