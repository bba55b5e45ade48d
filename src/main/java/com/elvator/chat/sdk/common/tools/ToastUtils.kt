/*
 * Adds toast extensions that default to the application context: a String shows its own text, an
 * Int is looked up as a string resource, and nothing is shown when the context is null.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context

import com.elvator.chat.sdk.ChatApplication

@Synchronized
fun String.toast(context: Context?=ChatApplication.INSTANT){
    ToastUtils.showShortToast(this,context)
}

@Synchronized
fun Int.toast(context: Context?=ChatApplication.INSTANT){
    context?.let {
        val text=it.getString(this)

        ToastUtils.showShortToast(text,context)
    }
}
