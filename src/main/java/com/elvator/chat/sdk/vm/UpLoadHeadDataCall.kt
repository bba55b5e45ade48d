package com.elvator.chat.sdk.vm

import android.util.Base64
import com.star.sdk.network.net.body
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * 上传头像
 */
suspend fun ChatViewModel.upLoadHeadDataCall(headBase64Str: String) =
    netWorkApi.upLoadHeadData(Base64.decode(headBase64Str, Base64.DEFAULT).body("image/jpeg".toMediaTypeOrNull()))
