package com.elvator.chat.sdk.common.base

import android.os.Bundle

/** The steps of building a screen, called in this order from onCreate. */
interface BaseInterface {
    fun initView(savedInstanceState: Bundle?)
    fun initView()
    fun initData()
}
