/*
 * Success handler that ignores the data and reports true to the callback.
 */
package com.elvator.chat.sdk.vm

internal class SwitchLanguageOnSuccess(
    private val callback: (Boolean) -> Unit
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        callback(true)
    }
}
