/*
 * Failure handler that ignores the error and reports false to the callback.
 */
package com.elvator.chat.sdk.vm

internal class SendCardMsgOnFailure(
    private val callback: (Boolean) -> Unit
) : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        callback(false)
    }
}
