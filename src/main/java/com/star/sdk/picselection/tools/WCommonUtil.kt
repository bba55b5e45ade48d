/*
 * Groups stateless Android helpers that show a short toast, check whether a package is installed
 * or whether this app's own manifest requests a permission, format byte counts and hash strings to
 * hex MD5. Each function works only on its arguments, so no call order is needed; the
 * @Synchronized ones lock on the singleton object.
 */
package com.star.sdk.picselection.tools

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import java.security.MessageDigest
import java.util.Locale

object WCommonUtil {

    @Synchronized
    fun String.wLog(fileName: String? = "STAR_LOG_D_FILE", isDebug: Boolean = true) {
    }

    fun wLog(msg: String) = msg.wLog()

    @Synchronized
    fun String.pToast(context: Context?) {
        // A null context shows nothing, and any exception from building or showing the toast is
        // swallowed.
        context?.let {
            try {
                Toast.makeText(it, this, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
            }
        }
    }

    fun isAppInstalled(context: Context?, uri: String?): Boolean {
        return try {
            val pm: PackageManager? = context?.packageManager
            if (pm != null && uri != null) {
                // This line is reached only when both values are present; a missing package throws
                // NameNotFoundException, which becomes false.
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
                true
            } else {
                false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun hasPermissionDeclared(context: Context?, permissionName: String): Boolean? {
        if (context == null)
            // Null means the answer is unknown, as distinct from false for not declared.
            return null

        val pm = context.packageManager
        val packageName = context.packageName

        return try {
            // API 33 and up use the PackageInfoFlags overload, and older releases use the
            // int-flags form.
            val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val flags = PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
                pm.getPackageInfo(packageName, flags)
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            }

            val requestedPermissions = packageInfo.requestedPermissions

            if (requestedPermissions != null) {
                for (permission in requestedPermissions) {
                    if (permission == permissionName) {
                        return true
                    }
                }
            }
            false
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    fun formatByte(size: Long?): String {
        // Null counts as zero. For example, 1536 gives "1.50 KB" and 3145728 gives "3.00 MB";
        // Locale.US keeps the decimal separator a dot.
        val value: Long = size ?: 0L
        return when {
            value < 1024L -> "$value B"
            value < 1024L * 1024 -> String.format(Locale.US, "%.2f KB", value / 1024.0)
            else -> String.format(Locale.US, "%.2f MB", value / (1024.0 * 1024))
        }
    }

    fun String.toMD5(): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(toByteArray())
        // Each byte becomes two lowercase hex digits, so the result is 32 characters; the input is
        // encoded as UTF-8.
        return digest.joinToString("") { "%02x".format(it) }
    }

}
