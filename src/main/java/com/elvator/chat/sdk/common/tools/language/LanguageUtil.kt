/*
 * Switches the app's locale by mapping short language ids to Locale values and writing them into a
 * context's resource configuration, using the device's first system locale when an id is unknown
 * or null. changeLanguage updates the given context's existing resources in place, while
 * getAttachBaseContext returns a new wrapped context built from the changed configuration. Both
 * paths branch on API level: N_MR1 and later set a one-entry LocaleList, and earlier versions call
 * setLocale and updateConfiguration. getSystemLanguageToId maps the other way, from the system
 * locale back to an id.
 */
package com.elvator.chat.sdk.common.tools.language

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.os.Looper

import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogW

import java.util.Locale

/**
 * 多语言切换工具类
 */
object LanguageUtil {

    /**
     * 设置当前应用的语言
     */
    fun changeLanguage(context: Context, languageId: String? = null) {
        // Both changeLanguage overloads do nothing off the main thread and only log a warning;
        // isMainThread makes that decision.
        if (!isMainThread()) {
            "禁止在子线程切换语言".wLogW()
            return
        }

        // An id that getLocale does not recognise, including null, selects the system locale, so
        // "xx" gives LocaleList.getDefault()[0] on API 24 and later.
        val l = getLocale(languageId) ?: getSystemLocale()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            createConfigurationContext(context, l)
        } else {
            val resources = context.resources
            val configuration = resources.configuration
            val displayMetrics = resources.displayMetrics
            configuration.setLocale(l)
            resources.updateConfiguration(configuration, displayMetrics)
        }
    }

    /**
     * 设置当前应用的语言
     */
    fun changeLanguage(context: Context, locale: Locale? = null) {
        if (!isMainThread()) {
            "禁止在子线程切换语言".wLogW()
            return
        }

        // Unlike the id overload, a null locale leaves the configuration untouched instead of
        // falling back to the system locale.
        if (locale != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                createConfigurationContext(context, locale)
            } else {
                val resources = context.resources
                val configuration = resources.configuration
                val displayMetrics = resources.displayMetrics
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, displayMetrics)
            }
        }
    }

    /**
     * 根据语言ID获取语言类型
     */
    fun getLocale(languageId: String? = null): Locale? {
        // Matching is exact and case-sensitive, so "EN" or "zh-CN" return null, and callers then
        // fall back to the system locale.
        return when (languageId) {
            "en" -> Locale.ENGLISH //英文
            "zh-cn" -> Locale.CHINA //简体中文
            "zh-tw" -> Locale.TRADITIONAL_CHINESE //繁体中文
            "fr" -> Locale.FRANCE //法语
            "de" -> Locale.GERMANY //德语
            "ru" -> Locale("ru", "rRU") //俄文
            "pt" -> Locale("pt", "PT") //葡萄牙语
            "id" -> Locale("in", "IN") //印尼语
            "ja" -> Locale.JAPAN //日语
            "ko" -> Locale.KOREA //韩语
            "th" -> Locale("th", "TH") //泰语
            "es" -> Locale("es", "ES") //西班牙语
            "fa" -> Locale("fa", "FA") //波斯语
            "it" -> Locale.ITALY //意大利语
            "tr" -> Locale("tr", "TR") //土耳其语
            "vi" -> Locale("vi", "VI") //越南语
            "ar" -> Locale("ar", "AR") //阿拉伯语
            else -> null //跟随系统
        }
    }

    /**
     * 获取当前系统的语言ID
     */
    fun getSystemLanguageToId(): String? {
        val languageId: String?
        val system = getSystemLocale()
        // Only the language is compared, so a system locale such as en_US gives "en". Chinese
        // alone also compares its country, which tells zh-cn from zh-tw. "it", "tr", "vi" and
        // "ar" have no entry here and get MConstant.LANGUAGE_CODE.
        val l = Locale(system.language, if (system.language == Locale.CHINESE.language) system.country else "")
        // A system locale of zh_HK keeps its country, matches neither zh_CN nor zh_TW, and so
        // returns MConstant.LANGUAGE_CODE.
        languageId = when {
            l == Locale.CHINA -> "zh-cn"
            l == Locale.ENGLISH -> "en"
            l == Locale.TRADITIONAL_CHINESE -> "zh-tw"
            l == Locale.FRENCH -> "fr"
            l == Locale.GERMAN -> "de"
            l == Locale("ru") -> "ru"
            l == Locale("pt") -> "pt"
            l == Locale("in") -> "id"
            l == Locale.JAPANESE -> "ja"
            l == Locale.KOREAN -> "ko"
            l == Locale("th") -> "th"
            l == Locale("es") -> "es"
            l == Locale("fa") -> "fa"
            else -> MConstant.LANGUAGE_CODE
        }
        return languageId
    }

    /**
     * 获取语言
     */
    private fun getSystemLocale(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, the first entry of the user's preferred locale list is used
            // rather than the single default locale.
            LocaleList.getDefault()[0]
        } else {
            Locale.getDefault()
        }
    }

    /**
     * 使用指定语言创建配置上下文
     */
    private fun createConfigurationContext(context: Context, locale: Locale) {
        val configuration = context.resources.configuration
        configuration.setLocales(LocaleList(locale))
        // The context returned here is not kept; the change that takes effect is the
        // updateConfiguration call on the existing resources below.
        context.createConfigurationContext(configuration)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    /**
     * 设置应用语言类型
     */
    fun getAttachBaseContext(context: Context, languageId: String?): Context {
        // Both branches return a new wrapped context for the chosen locale, and the pre-N_MR1
        // branch also updates the passed context's resources in place.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            setAppLanguageApi24(context, languageId)
        } else {
            setAppLanguage(context, languageId)
        }
    }

    /**
     * 设置应用语言类型 Api24以上
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun setAppLanguageApi24(context: Context, languageId: String?): Context {
        // Any exception while building the configuration context is swallowed, and the original
        // context is returned unchanged.
        try {
            val l = getLocale(languageId) ?: getSystemLocale()
            val configuration = context.resources.configuration
            configuration.setLocale(l)
            // setLocales replaces the list with that single locale, so no secondary fallback
            // locales remain.
            configuration.setLocales(LocaleList(l))
            val newContext = context.createConfigurationContext(configuration)
            return SetAppLanguageApi24WrappedContext(newContext, configuration)
        } catch (e: Exception) {
        }
        return context
    }

    /**
     * 设置应用语言类型
     */
    private fun setAppLanguage(context: Context, languageId: String?): Context {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        val locale = getLocale(languageId)
        configuration.setLocale(locale ?: getSystemLocale())
        resources.updateConfiguration(configuration, displayMetrics)
        // This path has no try block, so a failure here propagates to the caller instead of
        // returning the original context.
        val newContext = context.createConfigurationContext(configuration)
        return SetAppLanguageWrappedContext(newContext, configuration)
    }

    /**
     * 判断是否当前线程 是主线程
     */
    fun isMainThread(): Boolean {
        // myLooper is null on a thread without a looper, which compares unequal and counts as not
        // main.
        return Looper.myLooper() == Looper.getMainLooper()
    }

}
