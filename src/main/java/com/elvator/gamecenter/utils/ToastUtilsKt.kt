@file:JvmName("ToastUtilsKt")

package com.elvator.gamecenter.utils

import android.content.Context
import com.elvator.gamecenter.GameCenterApplication

@Synchronized
fun String.toast(ctx: Context? = GameCenterApplication.application) {
    ToastUtils.showShortToast(this, ctx)
}

@Synchronized
fun Int.toast(ctx: Context? = GameCenterApplication.application) {
    // A resource id needs a context to resolve; without one nothing is shown.
    ctx?.getString(this)?.let {
        ToastUtils.showShortToast(it, ctx)
    }
}
