/*
 * Implements the account management screen, which can be opened only after a login has stored
 * account info in GameCenterSDK. On create it shows a loading state, wires the click handlers,
 * registers an SDK callback listener and asks PublicVM for bind info. bindData then draws the
 * latest role, the email row and one row per third-party identity type. Bind and unbind clicks go
 * to the matching Third* helper, and the bind or unbind is confirmed first through a dialog. The
 * SDK reports back through the listener, which either reloads the bind info with initData or
 * closes the page; activity results are forwarded to StarAccount so those flows can finish.
 */
package com.elvator.gamecenter.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.controls.ErrorCodeTipsUtils
import com.elvator.gamecenter.dialog.EmailLoginDialog
import com.elvator.gamecenter.dialog.PublicTipsDialog
import com.elvator.gamecenter.domain.BaseResponse
import com.elvator.gamecenter.domain.ErrorCode
import com.elvator.gamecenter.domain.result.AccountInfo
import com.elvator.gamecenter.domain.result.BindResult
import com.elvator.gamecenter.listener.StarAccountListener
import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.thrid.ThirdConstants
import com.elvator.gamecenter.thrid.ThirdEmail
import com.elvator.gamecenter.thrid.ThirdFB
import com.elvator.gamecenter.thrid.ThirdGPG
import com.elvator.gamecenter.thrid.ThirdGoogle
import com.elvator.gamecenter.thrid.ThirdHW
import com.elvator.gamecenter.thrid.ThirdLine
import com.elvator.gamecenter.thrid.ThirdNewVK
import com.elvator.gamecenter.thrid.ThirdTwitter
import com.elvator.gamecenter.utils.StarAccount
import com.elvator.gamecenter.utils.toast
import com.elvator.gamecenter.utils.WCommonUtils.finishTransition
import com.elvator.gamecenter.utils.WCommonUtils.setEnterTransition
import com.elvator.gamecenter.utils.WCommonUtils.startActivityAnimation
import com.elvator.gamecenter.utils.WCommonUtils.wLog
import com.elvator.gamecenter.utils.WViewUtils.setOnApplyWindowInsetsListener
import com.elvator.gamecenter.vm.PublicVM

/**
 * 页面 ： 账号管理
 */

class AccountActivity : BaseActivity() {

    /**
     * Each view is looked up on first access, so none of these may be read before setContentView
     * in onCreate; a lookup made earlier would cache a null for the life of the activity.
     */
    private val tvRoleIdTitle by lazy { findViewById<TextView>(R.id.tv_roleId_title)}
    private val tvResetPassword by lazy { findViewById<TextView>(R.id.tv_resetPassword)}
    private val tvUntieOrBind by lazy { findViewById<TextView>(R.id.tv_untieOrBind)}
    private val tvEmailValue by lazy { findViewById<TextView>(R.id.tv_email_value)}
    private val tvRoleId by lazy { findViewById<TextView>(R.id.tv_roleId)}
    private val tvSwitchRoles by lazy { findViewById<TextView>(R.id.tv_switchRoles)}
    private val tvGoogleUntieOrBind by lazy { findViewById<TextView>(R.id.tv_google_untieOrBind)}
    private val tvFbUntieOrBind by lazy { findViewById<TextView>(R.id.tv_fb_untieOrBind)}
    private val tvVkUntieOrBind by lazy { findViewById<TextView>(R.id.tv_vk_untieOrBind)}
    private val tvPlayGamesUntieOrBind by lazy { findViewById<TextView>(R.id.tv_playGames_untieOrBind)}
    private val tvGoogleVlu by lazy { findViewById<TextView>(R.id.tv_google_vlu)}
    private val tvFbVlu by lazy { findViewById<TextView>(R.id.tv_fb_vlu)}
    private val tvVkVlu by lazy { findViewById<TextView>(R.id.tv_vk_vlu)}
    private val tvPlayGamesVlu by lazy { findViewById<TextView>(R.id.tv_playGames_vlu)}
    private val layoutGoogle by lazy { findViewById<LinearLayout>(R.id.layout_google) }
    private val layoutFB by lazy { findViewById<LinearLayout>(R.id.layout_fb) }
    private val layoutVK by lazy { findViewById<LinearLayout>(R.id.layout_vk) }
    private val layoutPlayGames by lazy { findViewById<LinearLayout>(R.id.layout_playGames) }
    private val layoutEmail by lazy { findViewById<ConstraintLayout>(R.id.layout_email) }
    private val imgHeader by lazy { findViewById<ImageView>(R.id.img_header) }
    private val layoutRoleInfo by lazy { findViewById<LinearLayout>(R.id.layout_roleInfo) }
    private val tvTripartiteAccountInfo by lazy { findViewById<TextView>(R.id.tv_tripartiteAccountInfo) }
    private val layoutTwitter by lazy { findViewById<LinearLayout>(R.id.layout_twitter) }
    private val tvTwitterVlu by lazy { findViewById<TextView>(R.id.tv_twitter_vlu)}
    private val tvTwitterUntieOrBind by lazy { findViewById<TextView>(R.id.tv_twitter_untieOrBind)}
    private val layoutLine by lazy { findViewById<LinearLayout>(R.id.layout_line) }
    private val tvLineVlu by lazy { findViewById<TextView>(R.id.tv_line_vlu)}
    private val tvLineUntieOrBind by lazy { findViewById<TextView>(R.id.tv_line_untieOrBind)}
    private val layoutHw by lazy { findViewById<LinearLayout>(R.id.layout_hw) }
    private val tvHwVlu by lazy { findViewById<TextView>(R.id.tv_hw_vlu)}
    private val tvHwUntieOrBind by lazy { findViewById<TextView>(R.id.tv_hw_untieOrBind)}

    /**
     * Holds the email bind record from the latest bindData, or null when email is not bound. The
     * email button reads it at click time to choose operation 4 or 5.
     */
    private var emailBindInfo: BindResult? = null

    companion object {
        /**
         * Launches the page only when the SDK already holds account info; otherwise it logs and
         * toasts a prompt and starts nothing.
         */
        fun start(activity: Activity) {
            if (GameCenterSDK.getInstance().accountInfo != null) {
                val intent = Intent(activity, AccountActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivityAnimation(activity, intent)
            } else {
                wLog("请先执行登录", toast = true)
            }
        }

        /**
         * Makes the same login check as start but launches with a plain startActivity instead of
         * startActivityAnimation.
         */
        fun startV2(activity: Activity) {
            if (GameCenterSDK.getInstance().accountInfo != null) {
                val intent = Intent(activity, AccountActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            } else {
                wLog("请先执行登录", toast = true)
            }
        }

    }

    /**
     * A single instance is kept so that the same object passed to setElvaTorListener can later be
     * passed to removeElvaTorListener. Callbacks left empty are ignored by this page.
     */
    private val listener = object : StarAccountListener {
        override fun afEventResult(eventName: String?, result: Int, data: String?) {
        }

        override fun activityResult(data: String) {
        }

        override fun loginSuccess(response: BaseResponse<*>?) {
            super.loginSuccess(response)
            loadingDismiss()
            finish()
        }

        // After a bind succeeds, initData fetches fresh bind info, which redraws every row and
        // replaces each button's click handler with one built from the new bound state.
        override fun bindSuccess(response: BaseResponse<*>?, type: Int) {
            wLog("绑定成功")
            loadingDismiss()
            toast(R.string.star_successfulOperation, this@AccountActivity)
            initData()
        }

        override fun unBindSuccess(response: BaseResponse<*>?, type: Int) {
            super.unBindSuccess(response, type)
            wLog("解绑成功 code：${response?.code}")
            toast(R.string.star_gc_unboundSuccessfully, this@AccountActivity)
            loadingDismiss()
            initData()
        }

        override fun cancelBind(type: Int) {
            super.cancelBind(type)
            wLog("取消绑定")
            loadingDismiss()
        }

        // The error code goes to ErrorCodeTipsUtils with this activity as context, and the page
        // stays open with its current rows.
        override fun bindFailed(code: Int, msg: String?, type: Int) {
            super.bindFailed(code, msg, type)
            wLog("绑定失败 code：$code msg:$msg")
            ErrorCodeTipsUtils.getErrorMsgIdFromCode(
                this@AccountActivity, code
            )
            loadingDismiss()
        }

        override fun unBindFailed(code: Int, msg: String?, type: Int) {
            super.unBindFailed(code, msg, type)
            wLog("解绑失败 code：$code msg:$msg")
            ErrorCodeTipsUtils.getErrorMsgIdFromCode(
                this@AccountActivity, code
            )
            loadingDismiss()
        }

        // The page closes only when the response code is SUCCESS and the AccountInfo carried in
        // object has no ban_info. With any other code, a null response or a non-null ban_info, it
        // stays open.
        override fun switchAccountSuccess(response: BaseResponse<*>?) {
            super.switchAccountSuccess(response)
            response?.let {
                if (it.code == ErrorCode.Server.SUCCESS.code) {
                    val accountInfo = it.`object` as AccountInfo

                    if (accountInfo.ban_info == null) {
                        finish()
                    }
                }
            }
        }

        // Creating a role and switching roles both close this page only on a SUCCESS code, so role
        // info is redrawn the next time the page opens.
        override fun createRole(response: BaseResponse<*>?) {
            super.createRole(response)
            response?.let {
                if (it.code == ErrorCode.Server.SUCCESS.code) {
                    finish()
                }
            }
        }

        override fun switchRoleSuccess(response: BaseResponse<*>?) {
            super.switchRoleSuccess(response)
            response?.let {
                if (it.code == ErrorCode.Server.SUCCESS.code) {
                    finish()
                }
            }
        }

        override fun loadFriendData(data: String?) {
        }

    }

    /**
     * showLoading runs before initData because the loading state is dismissed only inside the
     * bind-info callback. setContentView must come before initView, since initView is the first
     * code to touch the lazy views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEnterTransition(this)
        setContentView(R.layout.star_act_account)
        showLoading()
        initView()
        initData()
    }

    private fun initView() {
        // Applies the window-inset handling from WViewUtils to the top bar.
        findViewById<View>(R.id.layout_topBar).setOnApplyWindowInsetsListener()

        findViewById<ImageView>(R.id.img_back).setOnClickListener { finishTransition(this) }
        findViewById<ImageView>(R.id.img_switchAccount).setOnClickListener {
            SwitchAccountActivity.start(this)
        }
        tvSwitchRoles.setOnClickListener { SwitchRolesActivity.start(this) }
        tvResetPassword.setOnClickListener { resetPassword() }
        // 4: bind email, 5: unbind email
        tvUntieOrBind.setOnClickListener { ThirdEmail.getInstance()?.bindOrUnBindEmail(
            this, if (null == emailBindInfo) 4 else 5
        ) }
        // Registration must stay paired with removeElvaTorListener in onDestroy. Otherwise the
        // SDK keeps calling into a destroyed page.
        GameCenterSDK.getInstance().setElvaTorListener(listener)
    }

    /**
     * Uses the account returned by PublicVM when there is one, and otherwise falls back to the
     * SDK's cached accountInfo. If both are null, bindData toasts and closes the page.
     */
    private fun initData() {
        PublicVM.getBindInfo { accountInfo ->
            val data = accountInfo ?: GameCenterSDK.getInstance()?.accountInfo
            bindData(data)
            loadingDismiss()
        }
    }

    /**
     * Rebuilds the whole screen from one AccountInfo and is called again after every bind or
     * unbind. The first step is a null guard, so a missing account ends the activity before any
     * view is touched.
     */
    private fun bindData(accountInfo: AccountInfo?) {
        if (null == accountInfo) {
            toast(R.string.star_pleaseLogInFirst, this)
            finish()
            return
        }

        bindRoleInfo(accountInfo)
        val bindInfos = accountInfo.bind_infos
        val channelInfos = accountInfo.channel_infos
        // The third-party header is hidden only when there are no bind records and no channels.
        // For example, empty bindInfos with a null channel list hides it, while empty bindInfos
        // with one channel keeps it shown.
        tvTripartiteAccountInfo.isGone =
            bindInfos.isEmpty() && (channelInfos == null || channelInfos.isEmpty())
        // identity type 10 is the email account
        val emailChannelInfo = channelInfos?.find { it.identity_type == ThirdConstants.ThirdType.EMAIL.type }
        // The email bind record is looked up only when an email channel exists. Without the
        // channel, emailBindInfo becomes null and a click on the email button sends operation 4.
        updateEmailBindStates(emailChannelInfo,
            emailChannelInfo?.let { bindInfos.find { info -> info.identity_type == ThirdConstants.ThirdType.EMAIL.type } })
        // Each call pairs one row with a hard-coded identity type. Every type used here needs a
        // matching branch in bindOrUnBind, or a click on that row's button starts no flow.
        tripartiteAccountBindInfo(
            channelInfos,
            bindInfos,
            layoutGoogle,
            tvGoogleUntieOrBind,
            tvGoogleVlu,
            2
        )
        tripartiteAccountBindInfo(
            channelInfos,
            bindInfos,
            layoutFB,
            tvFbUntieOrBind,
            tvFbVlu,
            3
        )
        tripartiteAccountBindInfo(
            channelInfos,
            bindInfos,
            layoutVK,
            tvVkUntieOrBind,
            tvVkVlu,
            11
        )
        tripartiteAccountBindInfo(
            channelInfos,
            bindInfos,
            layoutPlayGames,
            tvPlayGamesUntieOrBind,
            tvPlayGamesVlu,
            12
        )
        tripartiteAccountBindInfo(
            channelInfos,
            bindInfos,
            layoutTwitter,
            tvTwitterUntieOrBind,
            tvTwitterVlu,
            6
        )
        tripartiteAccountBindInfo(
            channelInfos,
            bindInfos,
            layoutLine,
            tvLineUntieOrBind,
            tvLineVlu,
            5
        )
        tripartiteAccountBindInfo(
            channelInfos,
            bindInfos,
            layoutHw,
            tvHwUntieOrBind,
            tvHwVlu,
            14
        )
    }

    /**
     * Takes the first role with is_latest == 1. With none, the role id title is hidden, but
     * tvRoleId keeps whatever text it already had.
     */
    private fun bindRoleInfo(accountInfo: AccountInfo) {
        val roleInfo = accountInfo.role_infos.find { it.is_latest == 1 }
        roleInfo?.let {
            tvRoleId.text = it.role_id
        }
        tvRoleIdTitle.isGone = null == roleInfo
        val roleSwitch = accountInfo.role_switch
        // The switch-roles entry is shown only when role_switch is exactly 1.
        val isRoleGone = null == roleSwitch || (roleSwitch != 1)
        tvSwitchRoles.isGone = isRoleGone
        // The header and role block are hidden only when both parts are absent. For example,
        // role_switch 0 with a latest role keeps the header but hides switch-roles, and
        // role_switch null with no latest role hides the whole block.
        val isGone = isRoleGone && (null == roleInfo)
        imgHeader.isGone = isGone
        layoutRoleInfo.isGone = isGone
    }

    /**
     * Shows a row only when its identity type appears among the channels. The bind records then
     * decide whether the button reads bind or untie, and what value text is shown.
     */
    private fun tripartiteAccountBindInfo(
        channelInfos: List<BindResult>?,
        bindInfos: List<BindResult>?,
        layout: LinearLayout,
        untieOrBind: TextView,
        valueView: TextView,
        identityType: Int
    ) {
        // A missing channel hides the row and returns before any click listener is set, so the
        // row's earlier listener stays attached to the hidden view.
        val channelInfo = channelInfos?.find { it.identity_type == identityType }
        if (channelInfo == null) {
            layout.isGone = true
            return
        }

        val bindInfo = bindInfos?.find { it.identity_type == identityType }
        val isBind = null != bindInfo
        layout.isVisible = true
        if (bindInfo == null) {
            untieOrBind.text = getString(R.string.star_bind)
            untieOrBind.setTextColor(ContextCompat.getColor(this, R.color.star_color_217DFF))
        } else {
            untieOrBind.text = getString(R.string.star_untie)
            untieOrBind.setTextColor(ContextCompat.getColor(this, R.color.star_color_FF4D4F))
        }
        // Prefers a non-empty email and falls back to the name. For example, email "" with name
        // "x" shows "x". An unbound row gets null from both, so the value text is cleared.
        valueView.text = bindInfo?.email.takeIf { !TextUtils.isEmpty(it) } ?: bindInfo?.name
        // isBind is captured when the row is drawn, so the handler acts on the state from the last
        // bindData rather than rechecking at click time.
        untieOrBind.setOnClickListener { accountBindOrUnBind(identityType, isBind) }
    }

    /**
     * 绑定相关操作
     * @param identityType Int 身份类型
     * @param isBind Boolean 是否已绑定
     */
    private fun accountBindOrUnBind(identityType: Int, isBind: Boolean) {
        // 1: bind, 2: unbind
        val task = { bindOrUnBind(identityType, opType = 2) }
        // Binding starts at once, while unbinding first goes through the confirmation dialog,
        // which runs task only on confirmation.
        if (!isBind) {
            bindOrUnBind(identityType, opType = 1)
        } else {
            unBindDialog(task)
        }
    }

    /**
     * 绑定相关操作
     * @param identityType Int 身份类型
     * @param opType Int 操作类型
     */
    private fun bindOrUnBind(identityType: Int, opType: Int) {
        // Identity type 3, the ThirdFB branch, starts without the loading indicator; every other
        // type shows it before its flow is dispatched.
        if (identityType != 3) {
            showLoading()
        }
        when (identityType) {
            3 -> ThirdFB.getInstance().login(
                this, opType, 1
            )

            11 -> ThirdNewVK.getInstance().login(
                this, opType, 1
            )

            2 -> ThirdGoogle.getInstance().login(
                this, opType, 1
            )

            6 -> ThirdTwitter.getInstance().login(
                this, opType, 1
            )

            5 -> ThirdLine.getInstance().login(
                this, opType, 1
            )

            // ThirdGPG.login is the only call here that is not given this activity.
            12 -> {
                ThirdGPG.getInstance().login(opType, 1)
            }

            14 -> ThirdHW.getInstance().login(
                this, opType, 1
            )
        }
    }

    /**
     * Stores the bind record on every call, but touches the email row only when an email channel
     * exists. Without one, the row's visibility and texts are left as they were.
     */
    private fun updateEmailBindStates(emailChannelInfos: BindResult?, emailBindInfo: BindResult?) {
        this.emailBindInfo = emailBindInfo
        emailChannelInfos?.let {
            layoutEmail.isVisible = true
            if (null == emailBindInfo) {
                tvUntieOrBind.text = getString(R.string.star_bind)
                tvUntieOrBind.setTextColor(ContextCompat.getColor(this, R.color.star_color_217DFF))
                tvResetPassword.isGone = true
                tvEmailValue.text = getString(R.string.star_mailboxIsNotBound)
            } else {
                tvUntieOrBind.text = getString(R.string.star_untie)
                tvUntieOrBind.setTextColor(ContextCompat.getColor(this, R.color.star_color_ff4d4f))
                tvResetPassword.isVisible = true
                // In this branch emailBindInfo has already been checked for null, so the smart
                // cast lets its email be read directly.
                tvEmailValue.text = emailBindInfo.email
            }
        }
    }

    /**
     * Reloads bind info whenever the dialog is dismissed, whatever the outcome, so the email row
     * always reflects the server state afterwards.
     */
    private fun resetPassword() {
        val dialog = EmailLoginDialog(this, 3, 1)
        dialog.setOnDismissListener {
            initData()
        }
        dialog.dialogShow()
    }

    /**
     * Runs task only when the dialog reports action 2; any other action does nothing here.
     */
    private fun unBindDialog(task: () -> Unit) {
        val wSDKDialog = PublicTipsDialog(this) { action, _ ->
            if (action == 2) {
                task.invoke()
            }
        }
        val tips = getString(R.string.star_tips)
        val unBindTips = getString(R.string.star_unBindTips)
        wSDKDialog.show(tips, unBindTips)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        GameCenterSDK.getInstance().removeElvaTorListener(listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on to StarAccount after the base handling, so third-party flows
        // started from this page receive their results.
        StarAccount.getInstance().onActivityResult(requestCode, resultCode, data)
    }
}
