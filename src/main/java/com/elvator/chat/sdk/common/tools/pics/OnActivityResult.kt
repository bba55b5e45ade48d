package com.elvator.chat.sdk.common.tools.pics

import android.content.Intent

// startActivityForResult 的结果回调
interface OnActivityResult {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
