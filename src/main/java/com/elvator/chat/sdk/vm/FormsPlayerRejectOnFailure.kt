/*
 * Function object that ignores the failure payload and reports false to callback.
 */
package com.elvator.chat.sdk.vm

internal class FormsPlayerRejectOnFailure(private val callback: (Boolean) -> Unit) :
    (Any?) -> Unit {
    override fun invoke(msg: Any?) {
        callback.invoke(false)
    }
}
