package com.elvator.chat.sdk

import android.content.Context
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * The player's chat session: the IM login (api/session/v2) with the player given by
 * updateUserInfo, or as a guest of this device, then the customer's chat (api/chat/customer).
 */
class StarChatManagement private constructor() {

    val viewModel by lazy { ChatViewModel() }

    /** liveDataCustomerLoinStatus: 0 while logging in, 1 when logged in, 2 when it failed. */
    fun activateCustomer(context: Context?, callback: (CusResult?, LoginCustomerResult?) -> Unit) {
        viewModel.liveDataCustomerLoinStatus.postValue(0)
        login { cus ->
            if (cus == null) {
                viewModel.liveDataCustomerLoinStatus.postValue(2)
                callback(null, null)
                return@login
            }
            viewModel.loginCustomer(cus.token) { customer ->
                viewModel.liveDataCustomerLoinStatus.postValue(if (customer != null) 1 else 2)
                // the chat's socket opens with the session token once the customer is logged in
                if (customer != null && context != null) SocketUtil.getInstance(context).initWebSocket(cus.token)
                callback(cus, customer)
            }
        }
    }

    /** The IM login alone; its token (NConstant.TOKEN) is what the unread query sends. */
    fun login(callback: (CusResult?) -> Unit) {
        val rqBean = MConstant.rqLoginBean
            ?: CusRequestBean(type = "guest", device_id = MConstant.DEVICE_ID, language_code = MConstant.LANGUAGE_CODE)
                .also { MConstant.rqLoginBean = it }
        viewModel.login(rqBean) { cus, _ ->
            if (cus != null) {
                MConstant.cusResultBean = cus
                NConstant.TOKEN = cus.token
                MConstant.tokenPair = Pair(rqBean.accountIdAndPlayId, cus.token)
                if (rqBean.isGuest && cus.session_id != null && ChatApplication.applicationIsInitialized()) {
                    SharedPreferencesUtil.saveDataToSharedPreferences(
                        ChatApplication.INSTANT, SharedPreferencesUtil.GUEST_SESSION_KEY, cus.session_id
                    )
                }
            }
            callback(cus)
        }
    }

    companion object {
        private val instance by lazy { StarChatManagement() }

        fun getInstance(context: Context?): StarChatManagement? = instance
    }
}
