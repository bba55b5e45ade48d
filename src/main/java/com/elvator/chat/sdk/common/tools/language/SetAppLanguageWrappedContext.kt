/*
 * Wraps the context built on the pre-N_MR1 path with the platform Theme, replacing any override
 * configuration applied later with the stored locale configuration.
 */
package com.elvator.chat.sdk.common.tools.language

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper

/**
 * 设置语言
 */
internal class SetAppLanguageWrappedContext constructor(newContext: Context?, private val configuration: Configuration) :
    ContextThemeWrapper(newContext, android.R.style.Theme) {

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.setTo(configuration)
        super.applyOverrideConfiguration(overrideConfiguration)
    }
}
