package com.star.sdk.picselection.permission

/**
 * 权限检查请求监听: the same listener as the chat module's permission requests.
 */
typealias CheckRequestPermissionsListener = com.elvator.chat.sdk.common.tools.permission.CheckRequestPermissionsListener
