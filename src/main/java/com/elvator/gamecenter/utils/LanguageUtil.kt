/*
 * Maps the app's language codes such as "zh-cn" or "en" to Locale values and back, and applies a
 * locale to a Context's resources. getLocale is the shared lookup; it returns null for unknown or
 * null codes. The public changeLanguage and getAttachBaseContext then fall back to the system
 * locale, while updateLanguageCode does nothing to resources. updateLanguageCode also records the
 * code in MConstant.LANGUAGE_CODE and applies it to the application context rather than the
 * context passed in. On N_MR1 and later the locale goes through a LocaleList; older versions use
 * the deprecated updateConfiguration.
 */
package com.elvator.gamecenter.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.view.ContextThemeWrapper
import com.elvator.gamecenter.GameCenterApplication
import com.elvator.gamecenter.sdk.R
import java.util.Locale

object LanguageUtil {

    /**
     * 切换语言
     */
    fun updateLanguageCode(
        context: Context,
        languageCode: String? = null,
    ){
        val locale = getLocale(languageCode)
        // For an unknown code the stored value comes from the star_gc_languageCode string
        // resource, not from the input: "en" stores "en", "xx" stores the resource text.
        MConstant.LANGUAGE_CODE = if (locale == null) {
            context.getString(R.string.star_gc_languageCode)
        } else {
            languageCode
        }
        // Passing a Locale? selects the private overload, so a null locale leaves resources
        // unchanged.
        changeLanguage(GameCenterApplication.application,locale)
    }

    fun changeLanguage(context: Context,languageCode:String?=null) {
        val locale = getLocale(languageCode) ?: getSystemLocale()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            createConfigurationContext(context, locale)
        } else {
            val resources = context.resources
            val dm = resources.displayMetrics
            val config = resources.configuration
            // config is the resources' own Configuration, changed in place and then pushed back
            // with updateConfiguration.
            config.setLocale(locale)
            resources.updateConfiguration(config, dm)

        }
    }

    private fun changeLanguage(context: Context,locale: Locale? = null) {
        if (locale != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                createConfigurationContext(context, locale)
            } else {
                val resources = context.resources
                val dm = resources.displayMetrics
                val config = resources.configuration
                config.setLocale(locale)
                resources.updateConfiguration(config, dm)
            }
        }

    }

    /**
     * Matching is exact and case-sensitive, so "zh-CN" or "EN" return null. "id" maps to language
     * "in", which getSystemLanguageToId turns back into "id".
     */
    fun getLocale(languageCode: String?=null):Locale?{
        when(languageCode){
            "zh-cn" -> {
                return Locale.CHINA
            }
            "zh-tw" -> {
                return Locale.TRADITIONAL_CHINESE
            }
            "en" -> {
                return Locale.ENGLISH
            }
            "fr"->{
                return Locale.FRANCE
            }
            "de"->{
                return Locale.GERMANY
            }
            "ru"->{
                return Locale("ru", "rRU")
            }
            "pt"->{
                return Locale("pt", "PT")
            }
            "id"->{
                return Locale("in", "IN")
            }
            "ja"->{
                return Locale.JAPAN
            }
            "ko"->{
                return Locale.KOREA
            }
            "th"->{
                return Locale("th", "TH")
            }
            "es"->{
                return Locale("es", "ES")
            }
            "ar"->{
                return Locale("ar", "AR")
            }
            "tr"->{
                return Locale("tr", "TR")
            }
            "it"->{
                return Locale.ITALY
            }
            "fa" ->{
                return Locale("fa", "FA")
            }
            "vi" ->{
                return Locale("vi", "VI")
            }
            else ->{
                return null
            }
        }
    }

    /**
     * 获取取当前系统语言对应后端语言id
     * @return
     */
    fun getSystemLanguageToId():String?{
        val locale = getSystemLocale()
        // Only the language is compared, so an en-US system locale gives "en". Chinese alone also
        // compares its country, which tells zh-cn from zh-tw. ar, tr, it, fa and vi have no
        // mapping here.
        when(Locale(locale.language, if (locale.language == Locale.CHINESE.language) locale.country else "")){
            // when compares with Locale.equals, so language and country must both match. A zh-HK
            // system locale becomes Locale("zh","HK"), which equals neither zh_CN nor zh_TW and
            // gives null.
            Locale.CHINA->{
                return "zh-cn"
            }
            Locale.ENGLISH->{
                return "en"
            }
            Locale.TRADITIONAL_CHINESE->{
                return "zh-tw"
            }
            Locale.FRENCH->{
                return "fr"
            }
            Locale.GERMAN->{
                return "de"
            }
            Locale("ru")->{
                return "ru"
            }
            Locale("pt")->{
                return "pt"
            }
            Locale("in")->{
                return "id"
            }
            Locale.JAPANESE->{
                return "ja"
            }
            Locale.KOREAN->{
                return "ko"
            }
            Locale("th")->{
                return "th"
            }
            Locale("es")->{
                return "es"
            }
            else->{
                return null
            }
        }
    }

    private fun createConfigurationContext(context: Context, locale: Locale) {
        // conf is the live Configuration of the context's resources. The locale reaches that
        // context through the updateConfiguration call; the context returned by
        // createConfigurationContext is not kept.
        val conf = context.resources.configuration
        conf.setLocales(LocaleList(locale))
        context.createConfigurationContext(conf)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(conf, context.resources.displayMetrics)
    }

    /**
     * Returns a context whose resources use the locale for languageCode, or the system locale when
     * the code is unknown.
     */
    fun getAttachBaseContext(context: Context,languageCode: String?): Context {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            setAppLanguageApi24(context,languageCode)
        } else {
            setAppLanguage(context,languageCode)
        }
    }

    private fun getSystemLocale(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Takes the first entry of the user's preferred locale list.
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun setAppLanguageApi24(context: Context, languageCode: String?): Context {
        // Any exception returns the original context unchanged.
        return try {
            val locale = getLocale(languageCode) ?: getSystemLocale()
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            val context1 = context.createConfigurationContext(configuration)

            // setTo copies every field of configuration into any override applied later, so that
            // override keeps this locale instead of replacing it.
            object : ContextThemeWrapper(context1, android.R.style.Theme) {
                override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
                    overrideConfiguration?.setTo(configuration)
                    super.applyOverrideConfiguration(overrideConfiguration)
                }
            }
        } catch (e: Exception) {
            context
        }
    }

    @Suppress("DEPRECATION")
    private fun setAppLanguage(newBase: Context, languageCode: String?): Context {
        val locale = getLocale(languageCode) ?: getSystemLocale()

        val resources = newBase.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        configuration.setLocale(locale)
        // On older versions newBase's own resources are updated in place as well as wrapped.
        resources.updateConfiguration(configuration, displayMetrics)
        val context1 = newBase.createConfigurationContext(configuration)

        return object : ContextThemeWrapper(context1, android.R.style.Theme) {
            override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
                overrideConfiguration?.setTo(configuration)
                super.applyOverrideConfiguration(overrideConfiguration)
            }
        }
    }



}
