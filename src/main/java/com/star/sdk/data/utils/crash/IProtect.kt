package com.star.sdk.data.utils.crash

import android.app.Application

/**
 * Each strategy is applied once, from CrashProtect.doProtect.
 */
interface IProtect {
    /**
     * 防止 app 闪退
     * @param app Application
     */
    fun protect(app: Application)
}
