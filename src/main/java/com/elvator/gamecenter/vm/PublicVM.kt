package com.elvator.gamecenter.vm

import android.app.Activity
import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.domain.BaseResponse
import com.elvator.gamecenter.domain.ErrorCode
import com.elvator.gamecenter.domain.request.BindInfoRqBean
import com.elvator.gamecenter.domain.request.EmailBindRqBean
import com.elvator.gamecenter.domain.request.EmailIsBindRqBean
import com.elvator.gamecenter.domain.request.LanguageConfigRq
import com.elvator.gamecenter.domain.request.LoginRequestBean
import com.elvator.gamecenter.domain.request.ResetPwdRqBean
import com.elvator.gamecenter.domain.request.SwitchRoleLogin
import com.elvator.gamecenter.domain.request.VerifyCodeBean
import com.elvator.gamecenter.domain.result.AccountInfo
import com.elvator.gamecenter.domain.result.EmailIsBindBeanResult
import com.elvator.gamecenter.domain.result.LanguageConfigResult
import com.elvator.gamecenter.domain.result.VerifyCodeResult
import com.elvator.gamecenter.net.NetWorkUtil
import com.elvator.gamecenter.utils.LanguageUtil
import com.elvator.gamecenter.utils.MConstant
import java.lang.reflect.Type

/**
 * The account pages' requests: each runs on the SDK's pool and answers on the main thread.
 */
object PublicVM {

    private fun <T> request(path: String, body: Any?, type: Type?, callback: (BaseResponse<T>?) -> Unit) {
        val sdk = GameCenterSDK.getInstance()
        sdk.pool.execute {
            val response = NetWorkUtil.post<T>(path, body, type)
            sdk.runOnUIThread { callback(response) }
        }
    }

    /** Loads the game's language table, then applies the language requestInit gave. */
    fun getLanguageConfig(activity: Activity) {
        val params = GameCenterSDK.getInstance().sdkParams
        request<LanguageConfigResult>(NetWorkUtil.LANGUAGE_CONF, LanguageConfigRq(params.appKey), LanguageConfigResult::class.java) {
            if (it?.code == ErrorCode.Server.SUCCESS.code) {
                MConstant.languageConfigBean = it.`object`?.game_language_conf?.toMutableList()
            }
            syncGameLanguage(activity, params.device_language)
        }
    }

    /** Shows the SDK's pages in the game's language, mapped through the game's language table. */
    fun syncGameLanguage(activity: Activity, language: String?) {
        MConstant.GAME_LANGUAGE_CODE = language
        val code = MConstant.languageConfigBean?.find { it.source_language == language }?.elvator_uniform_code ?: language
        LanguageUtil.updateLanguageCode(activity, code)
    }

    fun getBindInfo(callback: (AccountInfo?) -> Unit) {
        val account = GameCenterSDK.getInstance().accountInfo
        if (account == null) {
            callback(null)
            return
        }
        request<AccountInfo>(NetWorkUtil.BIND_INFO, BindInfoRqBean(account.account_id), AccountInfo::class.java) {
            if (it?.code == ErrorCode.Server.SUCCESS.code && it.`object` != null) {
                GameCenterSDK.getInstance().accountInfo = it.`object`
                callback(it.`object`)
            } else callback(null)
        }
    }

    /** type 1: secret is the password; type 2: secret is an email code. */
    fun emailLogin(type: Int, email: String?, secret: String?, callback: (BaseResponse<AccountInfo>?) -> Unit) {
        request(NetWorkUtil.EMAIL_LOGIN, LoginRequestBean(secret, email, verify_type = type), AccountInfo::class.java, callback)
    }

    fun bindOrUnBindEmail(isBind: Boolean, email: String, pwd: String, vCode: String, callback: (BaseResponse<AccountInfo>?) -> Unit) {
        val body = EmailBindRqBean(GameCenterSDK.getInstance().accountInfo?.account_id, email = email, password = pwd, verify_code = vCode)
        if (GameCenterSDK.getInstance().isV2) body.login_v2_req = GameCenterSDK.getInstance().touristLoginRequest
        else body.login_v1_req = GameCenterSDK.getInstance().touristLoginRequest
        request(if (isBind) NetWorkUtil.EMAIL_BIND else NetWorkUtil.EMAIL_UNBIND, body, AccountInfo::class.java, callback)
    }

    fun resetPwdEmail(email: String, pwd: String, vCode: String, callback: (BaseResponse<Any>?) -> Unit) {
        val body = ResetPwdRqBean(GameCenterSDK.getInstance().accountInfo?.account_id, email = email, credential = vCode, new_password = pwd)
        request(NetWorkUtil.EMAIL_RESET, body, null, callback)
    }

    fun emailIsBind(email: String?, callback: (BaseResponse<EmailIsBindBeanResult>?) -> Unit) {
        request(NetWorkUtil.EMAIL_IS_BIND, EmailIsBindRqBean(email), EmailIsBindBeanResult::class.java, callback)
    }

    fun sendEmailVerifyCode(email: String, sendType: Int, callback: (BaseResponse<VerifyCodeResult>?) -> Unit) {
        request(NetWorkUtil.EMAIL_CODE, VerifyCodeBean().create(email, sendType), VerifyCodeResult::class.java, callback)
    }

    fun switchRoleLogin(roleId: String, callback: (BaseResponse<AccountInfo>?) -> Unit) {
        val body = SwitchRoleLogin(GameCenterSDK.getInstance().accountInfo?.account_id, role_id = roleId)
        request(NetWorkUtil.SWITCH_ROLE, body, AccountInfo::class.java, callback)
    }
}
