/*
 * Runs Google sign-in to bind, unbind, switch, verify or start a ThirdGPG login, and reports the
 * outcome to the SDK or its listeners. One shared instance keeps the Activity from init, plus the
 * type and source of the latest login call. The auth callback reads those fields when it fires, so
 * their values at that moment decide which SDK call runs. If Play services are missing, listeners
 * get a failure at once. Otherwise most types start ThirdGoogleAuthor, while type 5 reuses the
 * stored token instead.
 */
package com.elvator.gamecenter.thrid

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.credentials.CredentialManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.domain.ErrorCode
import com.elvator.gamecenter.utils.Logger
import com.elvator.gamecenter.utils.ElvaTorUtil

internal class ThirdGoogle {

    /**
     * Built only when Play services are available and the manifest meta-data gives a non-empty
     * client id. It stays null otherwise.
     */
    private var googleIdOption: GetGoogleIdOption? = null
    private var credentialManager: CredentialManager? = null
    private var mActivity: Activity? = null
    private var type = 0
    /**
     * Set by setAuthToken or by each successful auth, and read by type 5 logins. A type 5 call
     * therefore sends whichever of those came last, or null if neither ran.
     */
    private var newToken: String? = null
    private var email: String? = null
    private var phone: String? = null
    private var enterUserId: String? = null
    private var name: String? = null
    /**
     * Passed on to listener and SDK calls. login(type) always sets it to 0.
     */
    private var source = 0

    fun init(activity: Activity?) {
        mActivity = activity
        // The availability check dereferences the activity with !!, so a null activity here
        // throws.
        if (!isGooglePlayServicesAvailable(mActivity)) {
            Logger.d("google service is not available")
        } else {
            val sdkTag = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.google_APP_ID")
            if (!TextUtils.isEmpty(sdkTag)) {
                // The picker lists all accounts, not only ones authorized before, and automatic
                // selection is off.
                val builder = GetGoogleIdOption.Builder()
                builder.setFilterByAuthorizedAccounts(false)
                googleIdOption = builder.setServerClientId(sdkTag!!).setAutoSelectEnabled(false).build()
            } else {
                Logger.d("请在AndroidManifest.xml配置com.elvator.sdk.google_APP_ID的值")
            }
        }
    }

    /**
     * 登录方法
     */
    fun login(type: Int) {
        // Uses the Activity stored by init and source 0.
        login(mActivity, type, 0)
    }

    /**
     * 设置token
     */
    fun setAuthToken(newToken: String?) {
        this.newToken = newToken
    }

    /**
     * type 1-绑定 2-解绑 3-切换 4-认证
     *
     */
    fun login(activity: Activity?, type: Int, source: Int) {
        // These fields are kept for the asynchronous auth callback. A second call made before that
        // callback fires changes how the first result is dispatched.
        this.source = source
        this.type = type
        // The check uses mActivity from init, not the activity argument, so it throws if init
        // never received an Activity.
        if (!isGooglePlayServicesAvailable(mActivity)) {
            // Listeners are called while their list is locked. Type 8 gets no callback on this
            // path.
            val elvaTorListeners = GameCenterSDK.getInstance().elvaTorListeners!!
            synchronized(elvaTorListeners) {
                val size = elvaTorListeners.size
                for (i in 0 until size) {
                    when (type) {
                        1 -> elvaTorListeners[i].bindFailed(
                            ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                            ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg,
                            source
                        )

                        2 -> elvaTorListeners[i].unBindFailed(
                            ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                            ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg,
                            source
                        )

                        3, 5 -> elvaTorListeners[i].loginFailed(
                            ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                            ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg,
                            source
                        )

                        4 -> elvaTorListeners[i].verifyFailed(
                            ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                            ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg
                        )

                        7 -> elvaTorListeners[i].loginFailed(
                            ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                            ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg,
                            source
                        )
                    }
                }
            }
        } else {
            // Type 5 starts no new auth. It reuses the token from setAuthToken or the last
            // successful auth. A null email is sent as "".
            if (type == 5) {
                // When isOpenPGS is set, the token goes to ThirdGPG and its login runs as type 8.
                // Otherwise switchAccount is called with the stored email, enterUserId and name.
                if (GameCenterSDK.getInstance().isOpenPGS) {
                    ThirdGPG.getInstance().setThirdParam(
                        newToken,
                        ThirdConstants.ThirdType.GOOGLE.name,
                        ThirdConstants.ThirdType.GOOGLE.type,
                        ""
                    )
                    ThirdGPG.getInstance().login(8, source)
                } else {
                    GameCenterSDK.getInstance().switchAccount(
                        newToken,
                        "",
                        this.email ?: "",
                        enterUserId,
                        ThirdConstants.ThirdType.GOOGLE.type,
                        this.name,
                        "",
                        source
                    )
                }
            }
            // These types need a fresh token. A null activity skips auth with no listener
            // callback, and types not handled here, such as 6, do nothing.
            if ((type == 1) || (type == 2) || (type == 3) || (type == 4) || (type == 7)) {
                if (activity != null) {
                    auth(activity)
                }
            }
        }
    }


    private fun auth(activity: Activity) {
        // The listener is set on the shared ThirdGoogleAuthor before author starts, and each auth
        // replaces any earlier listener.
        ThirdGoogleAuthor.getInstance().setAuthResultListener(object : ThirdGoogleAuthor.OnAuthResultListener {
            override fun onSuccess(accessToken: String) {
                // Storing the token here lets a later type 5 call reuse it. Example: type 1 with
                // token t calls bind(t, "", email or "", "", GOOGLE type, name, "", source).
                newToken = accessToken
                when (type) {
                    1 ->

                        GameCenterSDK.getInstance().bind(
                            newToken, "",
                            email ?: "",
                            "",
                            ThirdConstants.ThirdType.GOOGLE.type,
                            name,
                            "",
                            source
                        )

                    2 -> GameCenterSDK.getInstance().unBind(
                        newToken,
                        "",
                        email ?: "",
                        "",
                        ThirdConstants.ThirdType.GOOGLE.type,
                        name,
                        "",
                        source
                    )

                    3 -> GameCenterSDK.getInstance().switchAccount(
                        newToken,
                        "",
                        email ?: "",
                        "",
                        ThirdConstants.ThirdType.GOOGLE.type,
                        name,
                        "",
                        source
                    )

                    4 -> GameCenterSDK.getInstance().authAccount(
                        newToken,
                        "",
                        email ?: "",
                        "",
                        ThirdConstants.ThirdType.GOOGLE.type,
                        name,
                        ""
                    )

                    7 -> {
                        ThirdGPG.getInstance().setThirdParam(
                            newToken,
                            ThirdConstants.ThirdType.GOOGLE.name,
                            ThirdConstants.ThirdType.GOOGLE.type,
                            ""
                        )
                        ThirdGPG.getInstance().login(8, source)
                    }
                }
            }

            override fun onFailure(code: Int, message: String) {
                val elvaTorListeners = GameCenterSDK.getInstance().elvaTorListeners!!
                synchronized(elvaTorListeners) {
                    val size = elvaTorListeners.size
                    for (i in 0 until size) {
                        // Code 12501 goes to the cancel callbacks, and every other code goes to
                        // the failure callbacks with its message. A type 4 cancel passes no code,
                        // and a type 4 failure passes no source.
                        if (code == 12501) {
                            when (type) {
                                1 -> elvaTorListeners[i].cancelBind(code)

                                2 -> elvaTorListeners[i].cancelUnBind(code)

                                3, 7 -> elvaTorListeners[i].loginCancel(
                                    code
                                )

                                4 -> elvaTorListeners[i].verifyCancel()
                            }
                        } else {
                            when (type) {
                                1 -> elvaTorListeners[i].bindFailed(
                                    code,
                                    message,
                                    source
                                )

                                2 -> elvaTorListeners[i].unBindFailed(
                                    code,
                                    message,
                                    source
                                )

                                3, 7 -> elvaTorListeners[i].loginFailed(
                                    code,
                                    message,
                                    source
                                )

                                4 -> elvaTorListeners[i].verifyFailed(
                                    code,
                                    message
                                )
                            }
                        }
                    }
                }
            }
        })
        ThirdGoogleAuthor.getInstance().author(activity)
    }

    private fun isGooglePlayServicesAvailable(activity: Activity?): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(activity!!)
        // Only ConnectionResult.SUCCESS counts as available. Any other status returns false.
        return status == ConnectionResult.SUCCESS
    }


    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards all three values unchanged to the shared ThirdGoogleAuthor.
        ThirdGoogleAuthor.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: ThirdGoogle? = null

        /**
         * 获得实例
         */
        @Synchronized
        fun getInstance(): ThirdGoogle {
            // Creation happens lazily under @Synchronized, so concurrent first calls get the same
            // instance. That instance lives in a static field and keeps the Activity given to
            // init.
            if (instance == null) {
                instance = ThirdGoogle()
            }
            return instance as ThirdGoogle
        }
    }
}
