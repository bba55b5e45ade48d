/*
 * Default no-op versions of the IElvaTorListener callbacks. A class or object can implement this
 * interface with no overrides at all. Any event it leaves alone is dropped without logging or
 * forwarding.
 */
package com.elvator.gamecenter.listener

import com.elvator.gamecenter.domain.BaseResponse
import org.json.JSONObject

/**
 * Gives every IElvaTorListener callback an empty default body, so an implementer overrides only
 * the account events it handles and ignores the rest.
 */
interface StarAccountListener : IElvaTorListener {
    /**
     * Each body here is empty and returns Unit, so an event that is not overridden has no side
     * effect.
     */
    override fun onRefresh() {
    }

    override fun onNewToken(token: String?) {
    }

    override fun customerSdkInit(code: Int, message: String?) {
    }

    override fun mdaResponse(code: Int, mark: Int) {
    }

    override fun loginCancel(code: Int) {
    }

    override fun switchAccountSuccess(data: BaseResponse<*>?) {
    }

    override fun createRole(data: BaseResponse<*>?) {
    }

    override fun changeRole(data: BaseResponse<*>?) {
    }

    override fun switchRoleSuccess(data: BaseResponse<*>?) {
    }

    override fun loadServerList(data: BaseResponse<*>?) {
    }

    override fun loadActivityList(data: BaseResponse<*>?) {
    }

    override fun openCustom() {
    }

    override fun realNameFinish() {
    }

    override fun unReadMessage(message: String?) {
    }

    /**
     * The bind and unbind callbacks carry an extra Int type argument, which these defaults discard
     * along with the data or error.
     */
    override fun bindSuccess(data: BaseResponse<*>?, type: Int) {
    }

    override fun bindFailed(code: Int, message: String?, type: Int) {
    }

    override fun cancelBind(type: Int) {
    }

    override fun unBindSuccess(data: BaseResponse<*>?, type: Int) {
    }

    override fun unBindFailed(code: Int, message: String?, type: Int) {
    }

    override fun cancelUnBind(type: Int) {
    }

    override fun checkVersion(data: BaseResponse<*>?) {
    }

    override fun onInit(code: Int, message: String?) {
    }

    override fun loginSuccess(data: BaseResponse<*>?) {
    }

    override fun loginFailed(code: Int, message: String?, keep: Int) {
    }

    override fun verifySuccess(data: BaseResponse<*>?) {
    }

    override fun verifyFailed(code: Int, message: String?) {
    }

    override fun verifyCancel() {
    }

    override fun serverStatus(data: BaseResponse<*>?) {
    }

    /**
     * Unlike most callbacks here, this one receives a nullable raw JSONObject rather than a
     * BaseResponse.
     */
    override fun conversionData(conversionData: JSONObject?) {
    }

    /**
     * The device level and score arrive as nullable strings rather than numbers, so an override
     * must handle null for each.
     */
    override fun deviceLevelCallback(
        code: Int,
        deviceLevel: String?,
        score: String?
    ) {
    }

    override fun unityAdsInitResult(code: Int, message: String?) {
    }
}
