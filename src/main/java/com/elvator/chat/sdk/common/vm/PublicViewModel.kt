package com.elvator.chat.sdk.common.vm

import com.elvator.chat.sdk.vm.BaseViewModel

/** The view model of the chat's in-app web page; the page itself makes no request through it. */
class PublicViewModel : BaseViewModel()
