package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.common.tools.toast

/** Shows [content] as a toast from a view model's result. */
internal fun BaseViewModel.toastContent(content: String) = content.toast()
