/*
 * Shows a screen for switching to another account. It lists only the sign-in channels already
 * bound to the current account, and starts the matching third-party or email sign-in when one is
 * tapped. The visible rows come from the SDK's cached account info. If that has no channel list,
 * they come from a bind-info request made on each resume. Outcomes arrive through a
 * StarAccountListener that initView registers on the SDK singleton and onDestroy removes; its
 * callbacks dismiss the loading indicator and finish the screen on success.
 */
package com.elvator.gamecenter.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.controls.ErrorCodeTipsUtils
import com.elvator.gamecenter.dialog.BanDialog
import com.elvator.gamecenter.dialog.EmailLoginDialog
import com.elvator.gamecenter.domain.BaseResponse
import com.elvator.gamecenter.domain.result.AccountInfo
import com.elvator.gamecenter.domain.result.BindResult
import com.elvator.gamecenter.listener.StarAccountListener
import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.thrid.ThirdConstants
import com.elvator.gamecenter.thrid.ThirdFB
import com.elvator.gamecenter.thrid.ThirdGPG
import com.elvator.gamecenter.thrid.ThirdGoogle
import com.elvator.gamecenter.thrid.ThirdHW
import com.elvator.gamecenter.thrid.ThirdLine
import com.elvator.gamecenter.thrid.ThirdNewVK
import com.elvator.gamecenter.thrid.ThirdPGS
import com.elvator.gamecenter.thrid.ThirdTwitter
import com.elvator.gamecenter.utils.StarAccount
import com.elvator.gamecenter.utils.toast
import com.elvator.gamecenter.utils.WCommonUtils
import com.elvator.gamecenter.utils.WViewUtils
import com.elvator.gamecenter.vm.PublicVM
import com.elvator.gamecenter.widget.StarTopBar

class SwitchAccountActivity : BaseActivity() {
    companion object {
        /**
         * Opens the screen in a new task through WCommonUtils.startActivityAnimation; startV2
         * below differs only in calling startActivity directly.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, SwitchAccountActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            WCommonUtils.startActivityAnimation(activity, intent)
        }
        fun startV2(activity: Activity) {
            val intent = Intent(activity, SwitchAccountActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }

    /**
     * Kept so that switchAccountSuccess can close the email dialog once the switch completes; each
     * email tap replaces it with a new dialog.
     */
    private var emailLoginDialog: EmailLoginDialog? = null

    /**
     * These lazy lookups resolve on first access, which happens in initData from onResume, after
     * setContentView has inflated the layout; an access before that would find no view and cache
     * null.
     */
    private val layoutEmail  by lazy {
        findViewById<LinearLayout>(R.id.layout_login_email)
    }
    private val layoutGoogle  by lazy {
        findViewById<LinearLayout>(R.id.layout_login_google)
    }
    private val layoutFb  by lazy {
        findViewById<LinearLayout>(R.id.layout_login_fb)
    }

     private val layoutVk  by lazy {
        findViewById<LinearLayout>(R.id.layout_login_vk)
    }

    private val layoutPg  by lazy {
        findViewById<LinearLayout>(R.id.layout_login_playGames)
    }
    private val txtBuildAccount  by lazy {
        findViewById<TextView>(R.id.txt_build_account)
    }

    private val layoutTwitter  by lazy {
        findViewById<LinearLayout>(R.id.layout_login_twitter)
    }

    private val layoutLine  by lazy {
        findViewById<LinearLayout>(R.id.layout_login_line)
    }
    private val layoutHw  by lazy {
        findViewById<LinearLayout>(R.id.layout_login_hw)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WCommonUtils.setEnterTransition(this)
        setContentView(R.layout.star_act_switch_account)
        initView()
    }

    private fun initView() {
        // Registers the shared listener before any sign-in can be started; onDestroy removes the
        // same instance, so both calls must refer to this one field.
        GameCenterSDK.getInstance().setElvaTorListener(listener)
        findViewById<StarTopBar>(R.id.topBar).setActivity(this)
        WViewUtils.setOnApplyWindowInsetsListener(findViewById<View?>(R.id.layout_bottom), 1)
        findViewById<LinearLayout>(R.id.layout_login_email).setOnClickListener {
            emailLogin()
        }
        // The create-account action shows loading first, and only the listener's callbacks dismiss
        // it. The isOpenPGS flag picks between a ThirdGPG login and return_Life with the SDK
        // language.
        findViewById<TextView>(R.id.txt_build_account).setOnClickListener {
            showLoading()
            if (GameCenterSDK.getInstance().isOpenPGS()) {
                ThirdGPG.getInstance().login(9, 2)
            }else{
                GameCenterSDK.getInstance().return_Life(GameCenterSDK.getInstance().language,
                    2)
            }
        }
    }

    // identity_type: 10 email, 2 Google, 3 Facebook, 11 VK, 12 Play Games, 6 Twitter, 5 LINE, 14 Huawei
    private fun initData(channelInfos: List<BindResult>?) {
        // Each row is visible only if at least one bound channel has the matching identity_type,
        // so a null or empty list hides all eight rows. For example, a list holding only types 2
        // and 10 leaves just the Google and email rows shown.
        layoutEmail.visibility = if (channelInfos?.firstOrNull { it.identity_type == ThirdConstants.ThirdType.EMAIL.type } != null) View.VISIBLE else View.GONE
        layoutGoogle.visibility = if (channelInfos?.firstOrNull { it.identity_type == ThirdConstants.ThirdType.GOOGLE.type } != null) View.VISIBLE else View.GONE
        layoutFb.visibility = if (channelInfos?.firstOrNull { it.identity_type == ThirdConstants.ThirdType.FACEBOOK.type } != null) View.VISIBLE else View.GONE
        layoutVk.visibility = if (channelInfos?.firstOrNull { it.identity_type == ThirdConstants.ThirdType.VK.type } != null) View.VISIBLE else View.GONE
        layoutPg.visibility = if (channelInfos?.firstOrNull { it.identity_type == ThirdConstants.ThirdType.GPG.type } != null) View.VISIBLE else View.GONE
        layoutTwitter.visibility = if (channelInfos?.firstOrNull { it.identity_type == ThirdConstants.ThirdType.TWITTER.type } != null) View.VISIBLE else View.GONE
        layoutLine.visibility = if (channelInfos?.firstOrNull { it.identity_type == ThirdConstants.ThirdType.LINE.type } != null) View.VISIBLE else View.GONE
        layoutHw.visibility = if (channelInfos?.firstOrNull { it.identity_type == ThirdConstants.ThirdType.HUAWEI.type } != null) View.VISIBLE else View.GONE
        // The create-account link ignores the channel list and follows only the SDK's
        // closeBuildAccount flag.
        txtBuildAccount.visibility = if(GameCenterSDK.getInstance().closeBuildAccount) View.GONE else View.VISIBLE
    }

    private fun emailLogin(){
        // A new dialog is built on every tap and overwrites the previous reference.
        emailLoginDialog = EmailLoginDialog(this,0,2)
        emailLoginDialog!!.dialogShow()
    }

    /**
     * Dispatches a tapped sign-in row to its provider. The isOpenPGS flag, read once per click,
     * selects the first integer argument: 3 when it is off; when it is on, 7 for Google, Facebook,
     * VK, Twitter and LINE, and 8 for Play Games. Huawei always passes 3.
     */
    fun onClick(view: View?) {
        // Every tap except one on the Facebook row turns on the loading indicator before the
        // sign-in begins.
        if (view?.id != R.id.layout_login_fb) showLoading()
        val openPGS = GameCenterSDK.getInstance().isOpenPGS()
        when (view?.id) {
            R.id.layout_login_playGames -> {
                if (!openPGS) {
                    ThirdPGS.getInstance().login(3,
                        2)
                } else {
                    // With isOpenPGS on, Play Games first has its third-party parameters set to
                    // the GPG name and type, with the other two arguments empty, before it logs
                    // in.
                    ThirdPGS.getInstance().setThirdParam("", ThirdConstants.ThirdType.GPG.name, ThirdConstants.ThirdType.GPG.type,"")
                    ThirdPGS.getInstance().login(8,
                        2)
                }
            }
            R.id.layout_login_google -> {
                if (!openPGS) {
                    ThirdGoogle.getInstance().login(this, 3,
                        2)
                } else {
                    ThirdGoogle.getInstance().login(this, 7,
                        2)
                }
            }
            R.id.layout_login_fb -> {
                if (!openPGS) {
                    ThirdFB.getInstance().login(this, 3,
                        2)
                } else {
                    ThirdFB.getInstance().login(this, 7,
                        2)
                }
            }
            R.id.layout_login_vk -> {
                if (!openPGS) {
                    ThirdNewVK.getInstance().login(this, 3,
                        2)
                } else {
                    ThirdNewVK.getInstance().login(this, 7,
                        2)
                }
            }

            R.id.layout_login_twitter -> {
                if (!openPGS) {
                    ThirdTwitter.getInstance().login(this, 3,
                        2)
                } else {
                    ThirdTwitter.getInstance().login(this, 7,
                        2)
                }
            }

            R.id.layout_login_line -> {
                if (!openPGS) {
                    ThirdLine.getInstance().login(this, 3,
                        2)
                } else {
                    ThirdLine.getInstance().login(this, 7,
                        2)
                }
            }
            R.id.layout_login_hw -> {
                    ThirdHW.getInstance()
                        .login(this, 3,
                            2)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the rows reflect bindings made while the screen was in the
        // background. Cached channel_infos are used when present; otherwise getBindInfo is called
        // and its result, possibly null, is applied in the callback.
        val channelInfos = GameCenterSDK.getInstance().accountInfo.channel_infos
        if (channelInfos != null) {
            initData(channelInfos)
        } else {
            PublicVM.getBindInfo {
                initData(it?.channel_infos)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener so the SDK stops calling back into this finished activity.
        GameCenterSDK.getInstance().removeElvaTorListener(listener)
    }

    private val listener = object : StarAccountListener {
        // Cancellation and failure only dismiss loading and log a message; the screen stays open
        // for another attempt.
        override fun loginCancel(loginType: Int) {
            super.loginCancel(loginType)
            loadingDismiss()
            WCommonUtils.wLog("取消登录")
        }

        override fun loginFailed(code: Int, msg: String?, loginType: Int) {
            super.loginFailed(code, msg, loginType)
            loadingDismiss()
            WCommonUtils.wLog("登录失败 code："+code +" msg:"+msg)
            // Maps the failure code to a tip through ErrorCodeTipsUtils; the returned value is not
            // used here.
            ErrorCodeTipsUtils.getErrorMsgIdFromCode(this@SwitchAccountActivity, code)
        }

        // A plain login success shows a success toast and closes the screen without changing the
        // stored account info.
        override fun loginSuccess(responseMessage: BaseResponse<*>?) {
            super.loginSuccess(responseMessage)
            loadingDismiss()
            WCommonUtils.wLog("登录成功 code："+responseMessage?.code.toString())
            toast(R.string.star_successfulOperation, this@SwitchAccountActivity)
            finish()
        }

        override fun afEventResult(event: String?, code: Int, af_revenue: String?) {
        }

        override fun switchAccountSuccess(responseMessage: BaseResponse<*>?) {
            WCommonUtils.wLog("切换账号成功")
            // Any exception in this path, such as a null response or an object that is not an
            // AccountInfo, is printed and swallowed, and the screen stays open.
            try {
                if (emailLoginDialog != null)
                    if (emailLoginDialog!!.isShowing)
                        // The email dialog's dismissal is posted to the UI thread.
                        runOnUiThread { emailLoginDialog?.dismiss() }
                loadingDismiss()
                val accountInfo = responseMessage!!.`object` as AccountInfo
                val banInfo = accountInfo.ban_info
                // Without ban info, the new account is stored on the SDK and the screen closes.
                // With ban info, the account is not stored and the screen stays open; a BanDialog
                // appears only when ban_id is non-empty.
                if (banInfo == null) {
                    GameCenterSDK.getInstance().setAccountInfo(accountInfo)
                    toast(R.string.star_successfulOperation, this@SwitchAccountActivity)
                    finish()
                    return
                }
                val banId = banInfo.ban_id
                if (!TextUtils.isEmpty(banId)) {
                    val dialog = BanDialog(this@SwitchAccountActivity)
                    dialog.setBanInfo(banInfo)
                    dialog.setCanDisDialog(true)
                    dialog.show()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        override fun loadFriendData(json: String?) {
        }

        override fun activityResult(json: String?) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to StarAccount after the base class has handled it.
        StarAccount.getInstance().onActivityResult(requestCode, resultCode, data)
    }
}
