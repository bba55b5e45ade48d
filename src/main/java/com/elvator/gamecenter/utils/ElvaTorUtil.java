/*
 * Static Android helpers: a string store in one private SharedPreferences file, readers for
 * application-level manifest meta-data as int, boolean or string, a check for whether a class can
 * be loaded, and a generator of random letter-and-digit strings. The methods share no state except
 * the preferences file name, and none depends on another being called first.
 */
package com.elvator.gamecenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Objects;
import java.util.Random;

public class ElvaTorUtil {

    private static final String SHARED_PREFERENCE_NAME = "ElvaTor_preferences";

    public static void saveDataToSharedPreferences(Context context, String keyName, String value) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyName, value);
        // commit writes synchronously on the calling thread; its boolean success result is
        // discarded.
        editor.commit();
    }

    public static String getDataFromSharedPreferences(Context context, String keyName) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A missing key yields "" rather than null, so callers cannot tell an absent key from a
        // stored empty string.
        String value = sp.getString(keyName, "");
        return value;
    }

    /**
     * 从application标签下的meta读取整型配置值
     */
    public static int readMetaIntDataFromApplication(Activity context, String metaKey) {
        int metaIntData = 0;

        // A null Activity short-circuits to 0 without touching the package manager.
        if (context == null) {
            return metaIntData;
        }

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 both for a missing key and for a value of another type, so 0
            // doubles as "not configured" and a deliberately configured 0 also triggers the hint
            // log.
            metaIntData = ai.metaData == null ? 0 : ai.metaData.getInt(metaKey);
            if (metaIntData == 0) {
                Logger.d("请在AndroidManifest.xml配置" + metaKey + "，详情请参考接入文档");
                return metaIntData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // After this exception the method falls through and returns the initial 0.
            Logger.e("读取meta信息出现异常：" + e.getMessage());
        }

        return metaIntData;
    }

    public static boolean readMetaBoolDataFromApplication(Activity context, String metaKey) {
        boolean state = false;

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key both resolve to false.
            state = ai.metaData != null && ai.metaData.getBoolean(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("读取meta信息出现异常：" + e.getMessage());
        }

        return state;
    }

    /**
     * 从application标签下的meta读取字符串配置值
     */
    public static String readMetaDataFromApplication(Activity context, String metaKey) {
        String metaStringData = null;

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the key is absent or holds a non-string value; a
            // manifest value such as 123 is stored as an int, so it comes back null here.
            metaStringData = ai.metaData.getString(metaKey);
            if (TextUtils.isEmpty(metaStringData)) {
                Logger.d("请在AndroidManifest.xml配置" + metaKey + "，详情请参考接入文档");
                return metaStringData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("读取meta信息出现异常：" + e.getMessage());
        }

        return metaStringData;
    }

    /**
     * Returns true only when the context class loader can load the class; only
     * ClassNotFoundException maps to false, and a null loader makes requireNonNull throw.
     */
    public static boolean isPresent(String className) {
        try {
            Objects.requireNonNull(Thread.currentThread().getContextClassLoader()).loadClass(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds a string of exactly count ASCII letters and digits by rejection sampling. For
     * example, count 3 might draw '#' (rejected and redrawn), then 'a', '7' and 'Q', giving "a7Q".
     */
    public static String random(int count) {
        //伪随机
        Random random = new Random();
        if (count == 0) {
            return "";
        } else if (count < 0) {
            throw new IllegalArgumentException("Requested random string length " + count + " is less than 0.");
        }
        StringBuilder builder = new StringBuilder(count);
        // The post-decrement runs the body once per requested character; each rejected draw adds
        // the slot back with count++.
        while (count-- != 0) {
            // nextInt(91) gives 0..90, so candidates span code points 32 (space) to 122 ('z').
            int character = random.nextInt(91) + 32;
            int type = Character.getType(character);
            if (type == Character.UNASSIGNED || type == Character.SURROGATE || type == Character.PRIVATE_USE) {
                count++;
                continue;
            }
            int length = Character.charCount(character);
            // Of that range only 0-9, A-Z and a-z pass, 62 characters; space, punctuation and '['
            // to '`' are redrawn.
            if ((count == 0 && length > 1) || (!Character.isLetter(character) && !Character.isDigit(character))) {
                count++;
                continue;
            }
            builder.appendCodePoint(character);
            if (length == 2) {
                count--;
            }
        }
        return builder.toString();
    }
}
