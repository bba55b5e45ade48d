/*
 * Function object that ignores the success payload and reports true to callback.
 */
package com.elvator.chat.sdk.vm

internal class FormsPlayerRejectOnSuccess(private val callback: (Boolean) -> Unit) :
    (Any?) -> Unit {

    override fun invoke(it: Any?) {
        callback.invoke(true)
    }
}
