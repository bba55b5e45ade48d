package com.star.sdk.picselection.listener

/**
 * Activity 的 onRequestPermissionsResult 转发
 */
interface PicOnRequestPermissionsResult {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
