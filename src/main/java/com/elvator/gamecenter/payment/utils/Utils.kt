package com.elvator.gamecenter.payment.utils

import android.content.Context
import android.content.pm.PackageManager

object Utils {
    private const val PREFERENCES = "star_payment_preferences"

    @JvmStatic
    fun saveDataToSharedPreferences(context: Context, key: String, value: String?) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    /** An absent key gives "". */
    @JvmStatic
    fun getDataFromSharedPreferences(context: Context, key: String): String =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "") ?: ""

    /** Whether an optional library's class is on the class path. */
    @JvmStatic
    fun isPresent(className: String): Boolean = try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    /** A string meta-data value of the application; "" when it is not set. */
    @JvmStatic
    fun readMetaDataFromApplication(context: Context, key: String): String = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(key) ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
