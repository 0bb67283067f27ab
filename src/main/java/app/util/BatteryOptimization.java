/*
 * Static helpers around Android battery optimization: one reports whether the app is exempt, one
 * opens the system exemption request only when it is not, and one opens the power usage screen.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

/**
 * BatteryOptimization 与应用相关的设置工具类
 */
public class BatteryOptimization {
    /**
     *  跳转请求忽略电池优化的请求
     * @param context app上下文
     */
    public static void requestIgnoreBattery(Context context) {
        // Below API 23 there is nothing to request, and an app that is already exempt is not asked
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isIgnoringBattery(context)) {
            Intent intent = new Intent();
            // NEW_TASK lets this start from a non-Activity context such as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//添加Intent的Flag
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
    }

    /***
     * 获取APP是否开启了忽略电池优化
     * @param context app上下文
     * @return true or false
     */
    public static boolean isIgnoringBattery(Context context) {
        boolean result = false;
        // Devices before API 23 always report false here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = false;
        } else {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A missing PowerManager leaves the result false rather than throwing.
            if (powerManager != null) {
                result = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
        }
        Log.d("SettingUtil", "isIgnoreBattery--> " + result);
        return result;
    }

    /**
     * 打开系统的电量使用情况页面
     */
    public static void openPowerUsageSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_POWER_USAGE_SUMMARY);
        context.startActivity(intent);
    }
}
