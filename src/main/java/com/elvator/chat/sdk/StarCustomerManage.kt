package com.elvator.chat.sdk

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.activity.faq.FaqListActivity
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.common.listener.NetErrorCallbackListener
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.listener.SdkInitCallbackListener
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.network.interceptor.NetErrorRequestInterceptor

/**
 * The chat SDK's API object (StarChatSdk.getSdkApi): every method GameCenter's ThirdChat calls by
 * reflection, and the screens' way into the customer-service chat and forms.
 */
class StarCustomerManage private constructor() {

    private val management get() = StarChatManagement.getInstance(NConstant.cActivity)

    /** Parameters of the last jumpToEntry, handed to the chat screen it opens. */
    private var entryParameters: String? = null

    private var headBase64: String? = null

    fun initConfig(activity: Activity, listener: SdkInitCallbackListener?) {
        NConstant.cActivity = activity
        management?.viewModel?.init(activity.packageName) { code, message ->
            listener?.sdkInitCallback(code, message)
        }
    }

    /**
     * The player the chat talks for. Unity passes its engine language first and the avatar as
     * Base64 last; without a player id the chat logs in as a guest.
     */
    fun updateUserInfo(
        languageCode: String?, sdkAccountId: String?, cpAccountId: String?, playerId: String?,
        serverId: String?, playerName: String?, headBase64: String?
    ) {
        if (!TextUtils.isEmpty(languageCode)) MConstant.LANGUAGE_CODE = languageCode
        MConstant.PLAYER_ID = playerId
        // a player in the guest session's place keeps the guest's chat: the player's login binds the two
        MConstant.IS_BIND_GUEST_TO_PLAYER = !TextUtils.isEmpty(playerId)
        MConstant.rqLoginBean = CusRequestBean(
            type = if (TextUtils.isEmpty(playerId)) "guest" else "player",
            device_id = MConstant.DEVICE_ID, account_id = sdkAccountId, cp_account_id = cpAccountId,
            player_id = playerId, server_id = serverId, player_name = playerName,
            language_code = MConstant.LANGUAGE_CODE
        )
        this.headBase64 = headBase64
        management?.login { cus ->
            val head = this.headBase64
            if (cus != null && !TextUtils.isEmpty(head)) management?.viewModel?.upLoadHeadData(head!!, null)
            reportFireBaseToken()
        }
    }

    fun setFireBaseToken(token: String?) {
        MConstant.FIREBASE_TOKEN = token
        reportFireBaseToken()
    }

    private fun reportFireBaseToken() {
        if (ChatApplication.applicationIsInitialized()) management?.viewModel?.reportFireBaseInfo(ChatApplication.INSTANT)
    }

    @JvmOverloads
    fun jumpToEntry(entryCode: String?, parameters: String? = null) {
        entryParameters = parameters
        JumpUtils.jumpToEntry(entryCode)
    }

    /** Reports the unread count, -1 when it can't be read; logs in first when there is no token yet. */
    fun queryUnreadMessageNumber(listener: QueryUnreadMessageListener?) {
        if (NConstant.TOKEN.isNotEmpty()) {
            management?.viewModel?.queryUnreadMessageNumber(NConstant.TOKEN, listener)
        } else management?.login { cus ->
            if (cus != null) management?.viewModel?.queryUnreadMessageNumber(cus.token, listener)
            else listener?.queryUnreadMessageBack(-1)
        }
    }

    /** Logs the given CP account into the chat at once. */
    fun loginCustomer(cpAccount: String?) {
        MConstant.rqLoginBean = (MConstant.rqLoginBean ?: CusRequestBean(type = "player", device_id = MConstant.DEVICE_ID))
            .copy(type = "player", cp_account_id = cpAccount)
        management?.activateCustomer(NConstant.cActivity) { _, _ -> }
    }

    fun openFAQ() = FaqListActivity.start()

    fun onDestroy() {
        NConstant.cActivity = null
    }

    fun setDebug(isDebug: Boolean) {
        NConstant.isDeBug = isDebug
        MConstant.isShowLog = isDebug
    }

    fun setNetErrorListener(listener: NetErrorCallbackListener?) = NetErrorRequestInterceptor.setNetErrorListener(listener)

    /** Opens the customer-service chat; text, when given, is the screen's title. */
    fun jumpCustomerPage(context: Context? = NConstant.cActivity, entryCode: String? = null, text: String? = null) {
        NewChatActivity.start(context as? Activity ?: NConstant.cActivity, text, entryCode, entryParameters)
    }

    fun jumpForm(link: String?) = PublicWebActivity.start(url = link)

    companion object {
        @JvmField
        val instance = StarCustomerManage()

        fun getInstance(): StarCustomerManage? = instance
    }
}
