package com.elvator.gamecenter.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.format.Formatter;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.domain.SDKParams;
import com.elvator.gamecenter.domain.request.DeviceInfo;

import java.util.Locale;

/**
 * Device facts for requests and for Unity's queries.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceManuf() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceLanguage(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage() + (locale.getCountry().isEmpty() ? "" : "-" + locale.getCountry());
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long getAvailMemByte(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getTotalMemByte(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static String getAvailMem(Context context) {
        return Formatter.formatFileSize(context, getAvailMemByte(context));
    }

    public static String getTotalMem(Context context) {
        return Formatter.formatFileSize(context, getTotalMemByte(context));
    }

    /** This device as the account requests describe it. */
    public static DeviceInfo getDevice() {
        GameCenterSDK sdk = GameCenterSDK.getInstance();
        Context context = sdk.getApplication();
        SDKParams params = sdk.getSdkParams();
        return new DeviceInfo(getDeviceId(context), params == null ? null : params.getStar_device_id(),
                params == null ? null : params.getAdID(), getDeviceModel(), getDeviceManuf(), "android",
                Build.VERSION.RELEASE, getDeviceLanguage(context), context == null ? "" : getVersionName(context),
                sdk.firebaseToken);
    }
}
