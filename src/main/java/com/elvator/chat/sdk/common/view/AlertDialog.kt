package com.elvator.chat.sdk.common.view

import android.content.Context
import android.view.View

/** Prompt dialog built in a chain: title, message and up to two buttons. */
class AlertDialog(context: Context) {
    private val builder = android.app.AlertDialog.Builder(context)
    private var dialog: android.app.AlertDialog? = null

    val isShowing: Boolean get() = dialog?.isShowing == true

    fun builder() = this

    fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

    fun setTitle(title: String?) = apply { builder.setTitle(title) }

    fun setMsg(msg: String?) = apply { builder.setMessage(msg) }

    /** No button when [text] is null. */
    fun setNegativeButton(text: String?, listener: View.OnClickListener?) = apply {
        if (text != null) builder.setNegativeButton(text) { _, _ -> listener?.onClick(dialog?.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)) }
    }

    fun setPositiveButton(text: String?, listener: View.OnClickListener?) = apply {
        if (text != null) builder.setPositiveButton(text) { _, _ -> listener?.onClick(dialog?.getButton(android.app.AlertDialog.BUTTON_POSITIVE)) }
    }

    fun show() {
        dialog = (dialog ?: builder.create()).also { it.show() }
    }
}
