/*
 * Top-level shortcuts that pass a message or string resource to ToastUtils.showShortToast, so each
 * toast they show is centered.
 */
@file:JvmName("ToastUtilsKt")

package com.elvator.gamecenter.utils

import android.content.Context
import com.elvator.gamecenter.GameCenterApplication

@Synchronized
fun toast(msg: String, ctx: Context? = GameCenterApplication.application) {
    ToastUtils.showShortToast(msg, ctx)
}

@Synchronized
fun toast(resId: Int, ctx: Context? = GameCenterApplication.application) {
    // A null context shows nothing.
    ctx?.getString(resId)?.let {
        ToastUtils.showShortToast(it, ctx)
    }
}
