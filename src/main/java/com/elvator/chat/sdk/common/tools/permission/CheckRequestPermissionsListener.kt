package com.elvator.chat.sdk.common.tools.permission

/**
 * 权限检查请求监听
 */
interface CheckRequestPermissionsListener {

    /**
     * 权限被拒绝了
     * 可能不是申请的权限列表，可能是子集，需要注意
     * @param deniedPermissions   被拒绝的权限
     */
    fun onPermissionDenied(deniedPermissions: Array<String>?)

    /**
     * 所有权限都允许
     * @param applyPermission 申请的权限列表合集
     */
    fun onAllPermissionOk(applyPermission: Array<String>?)
}
