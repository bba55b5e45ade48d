package com.star.sdk.picselection.listener

import android.content.Intent

/**
 * Activity/Fragment 的 onActivityResult 转发
 */
interface PicOnActivityResult {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
