/*
 * Wraps a locale-adjusted context with the platform Theme and overwrites any later override
 * configuration with the stored one, so the chosen locale is kept.
 */
package com.elvator.chat.sdk.common.tools.language

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper

internal class SetAppLanguageApi24WrappedContext constructor(newContext: Context?, private val configuration: Configuration) :
    ContextThemeWrapper(newContext, android.R.style.Theme) {

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.setTo(configuration)
        super.applyOverrideConfiguration(overrideConfiguration)
    }
}
