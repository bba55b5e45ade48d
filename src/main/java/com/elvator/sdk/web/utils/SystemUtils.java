/*
 * Turns device memory, storage and CPU data into short strings: RAM figures come from
 * ActivityManager, internal storage from StatFs on the data directory, and the CPU name from
 * /proc/cpuinfo. Every size method passes a byte count through getFileSizeDescription, which picks
 * a unit and formats one decimal place. The methods are static and keep no state, so they can be
 * called in any order.
 */
package com.elvator.sdk.web.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SystemUtils {

    /**
     * Fills a fresh MemoryInfo from the activity manager and formats its availMem byte count;
     * getTotalMem does the same with totalMem.
     */
    public static String getAvailMem(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return getFileSizeDescription(mi.availMem);
    }

    public static String getTotalMem(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return getFileSizeDescription(mi.totalMem);
    }

    /**
     * 获取内部可用存储空间
     */
    public static String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Block size times available blocks gives free bytes, computed in long so large volumes
        // are not limited to int range.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        StringBuilder sb = new StringBuilder();
        sb.append(getFileSizeDescription(availableBlocks * blockSize));
        return sb.toString();
    }

    /**
     * Picks the largest unit the size reaches, stepping by 1024, and divides in double so the
     * fraction survives; 1536 gives 1.5 and the result "1.5KB", and 1610612736 gives "1.5GB".
     * Sizes below 1024 are printed whole with "B", and zero or negative sizes give "0B".
     */
    public static String getFileSizeDescription(long size) {

        StringBuilder sb = new StringBuilder();
        DecimalFormat df = new DecimalFormat("###.0");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        // The separator is forced to a dot so the output does not depend on the device locale,
        // where the default could be a comma.
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        if (size >= (long) 1024 * 1024 * 1024) {
            sb.append(df.format(size / (1024 * 1024 * 1024.0)));
            sb.append("GB");
        } else if (size >= 1024 * 1024) {
            sb.append(df.format(size / (1024 * 1024.0)));
            sb.append("MB");
        } else if (size >= 1024) {
            sb.append(df.format(size / 1024.0));
            sb.append("KB");
        } else if (size <= 0) {
            sb.append("0B");
        } else {
            sb.append((int) size).append("B");
        }
        return sb.toString();
    }

    /**
     * 获取内部总存储空间
     */
    public static String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return getFileSizeDescription(blockSize * totalBlocks);
    }

    public static String getCpuName() {
        String cpuInfoPath = "/proc/cpuinfo";
        String line = "";
        // Held in a one-element array; the empty string is returned when no Hardware line is found
        // or reading fails.
        String[] cpuInfo = { "" };
        String parts[];
        try {
            FileReader fr = new FileReader(cpuInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fr);
            while ((line = bufferedReader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // Splits each line once at the first colon followed by whitespace, so "Hardware\t:
                // X" yields the trimmed key "Hardware" and the value "X"; the loop stops at the
                // first match.
                parts = line.split(":\\s+", 2);
                String key = parts[0].trim();
                if (TextUtils.equals(key, "Hardware")) {
                    cpuInfo[0] = parts[1];
                    break;
                }
            }
            bufferedReader.close();
            fr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuInfo[0];
    }
}
