/*
 * Runs one email dialog that switches among six modes chosen by dialogType: password login, code
 * login, forgotten password, password reset, email binding and email unbinding. init wires
 * listeners onto views that are looked up lazily from rootView. switchingDialogModel shows or
 * hides fields and sets sendType for the current mode. The verify button goes through submit to a
 * per-mode handler, which checks input locally, calls PublicVM and reports the result by toast, by
 * GameCenterSDK listeners or by dismissing the dialog. Sending a code starts a CountDownTimer, and
 * the flags clickSendCode and isCountDownTimer stop the send control from firing twice or being
 * re-enabled early.
 */
package com.elvator.gamecenter.controls

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.dialog.EmailLoginDialog
import com.elvator.gamecenter.domain.BaseResponse
import com.elvator.gamecenter.domain.ErrorCode
import com.elvator.gamecenter.domain.result.AccountInfo
import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.thrid.ThirdConstants
import com.elvator.gamecenter.thrid.ThirdGPG
import com.elvator.gamecenter.utils.MConstant
import com.elvator.gamecenter.utils.WCommonUtils
import com.elvator.gamecenter.utils.toast
import com.elvator.gamecenter.vm.PublicVM

/**
 * dialogType is public and mutable; init applies a nonzero starting value once, and after that the
 * handlers here change it. source is passed unchanged to every listener callback and to
 * ThirdGPG.login.
 */
class EmailLoginControls(
    private val activity: Activity,
    private val dialog: EmailLoginDialog,
    private val rootView: View,
    var dialogType: Int = 0,
    private val source: Int
) {
    
    /**
     * Views are found on first use, so rootView must already hold the inflated layout before init
     * or any handler touches them.
     */
    private val tvCodeLoginOrPwd by lazy { rootView.findViewById<TextView>(R.id.tv_codeLoginOrPwd) }
    private val layoutSwitchMode by lazy { rootView.findViewById<LinearLayout>(R.id.layout_switchMode) }
    private val tvForgotPwd by lazy { rootView.findViewById<TextView>(R.id.tv_forgotPwd) }
    private val layoutVCode by lazy { rootView.findViewById<LinearLayout>(R.id.layout_vCode) }
    private val edtPwd by lazy { rootView.findViewById<EditText>(R.id.edt_pwd) }
    private val tvTitle by lazy { rootView.findViewById<TextView>(R.id.tv_title) }
    private val tvSendCodeTips by lazy { rootView.findViewById<TextView>(R.id.tv_sendCodeTips) }
    private val rbSendVCode by lazy { rootView.findViewById<RadioButton>(R.id.rb_sendVCode) }
    private val edtEmail by lazy { rootView.findViewById<EditText>(R.id.edt_email) }
    private val tvEmailFormatTips by lazy { rootView.findViewById<TextView>(R.id.tv_emailFormatTips) }
    private val tvCurrentEmail by lazy { rootView.findViewById<TextView>(R.id.tv_currentEmail) }
    private val tvVerify by lazy { rootView.findViewById<TextView>(R.id.tv_verify) }
    private val edtVCode by lazy { rootView.findViewById<EditText>(R.id.edt_vCode) }
    private val edtVerifyPwd by lazy { rootView.findViewById<EditText>(R.id.edt_verifyPwd) }
    private val tvPwdErrorTips by lazy { rootView.findViewById<TextView>(R.id.tv_pwdErrorTips) }
    private val imgSendCode by lazy { rootView.findViewById<ImageView>(R.id.img_sendCode) }
    
    //是否可见
    private var isVisiblePwd1 = false
    /**
     * isVisiblePwd1 belongs to edtPwd and isVisiblePwd2 to edtVerifyPwd; a tap on a field's end
     * icon flips only that field's flag.
     */
    private var isVisiblePwd2 = false
    /**
     * Holds the last result of isValidEmail; outside a countdown it also decides whether the
     * send-code radio button is enabled and checked.
     */
    private var isValidEmail = false
    private val gson by lazy { Gson() }
    /**
     * switchingDialogModel sets this for modes 1 to 5 and it goes out with sendEmailVerifyCode;
     * mode 0 leaves the previous value in place.
     */
    private var sendType = 0            //邮箱请求发送类型
    /**
     * Raised before the send request and cleared in its callback, so a second tap while the
     * request is pending returns early.
     */
    private var clickSendCode = false   //是否确定要发送
    private var countDownTimer: CountDownTimer? = null
    /**
     * True from a successful send until onFinish runs or mode 2 is entered; while it is true,
     * isValidEmail leaves the radio button alone, so typing cannot re-enable sending
     * mid-countdown.
     */
    private var isCountDownTimer = false
    
    @SuppressLint("ClickableViewAccessibility")
    fun init() {
        // Cancelling on dismiss stops onTick and onFinish from posting updates to views of a
        // closed dialog.
        dialog.setOnDismissListener {
            countDownTimer?.cancel()
        }
        tvCodeLoginOrPwd.setOnClickListener { clickPwdOrCodeLogin() }
        tvForgotPwd.setOnClickListener {
            dialogType = 2
            switchingDialogModel()
        }
        // Both the icon and the radio button send only when the button is checked. isValidEmail
        // and the countdown control that checked state, so a tap with an invalid email or during a
        // countdown does nothing.
        imgSendCode.setOnClickListener {
            WCommonUtils.wLog("准备发送验证码-imgSendCode isChecked:${rbSendVCode.isChecked}")
            if (rbSendVCode.isChecked) sendCode()
        }
        rbSendVCode.setOnClickListener {
            WCommonUtils.wLog("准备发送验证码-rbSendVCode isChecked:${rbSendVCode.isChecked}")
            if (rbSendVCode.isChecked) sendCode()
        }
        // Focus changes run the check with forceCheck, so an invalid non-empty address is flagged
        // only here, never while the user is typing.
        edtEmail.setOnFocusChangeListener { _, hasFocus ->
            WCommonUtils.wLog("邮件输入框是否获取到焦点hasFocus：$hasFocus")
            if (edtEmail.visibility == View.VISIBLE) isValidEmail(edtEmail.text.toString(), true)
        }
        // Each edit rechecks the address without forceCheck: a valid address clears the error
        // style and enables sending, while an invalid one only disables sending.
        edtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) =
                isValidEmail(p0.toString())
        })
        edtVerifyPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // The mismatch check waits until the confirmation is at least as long as the password,
            // so the tip does not flash while typing; with password abcdef, typing abc shows
            // nothing and abcdeg shows the tip.
            override fun afterTextChanged(p0: Editable?) {
                if (p0 != null) {
                    val pwd = edtPwd.text.toString()
                    if (p0.length >= pwd.length) {
                        isShowPwdErrorTips()
                    }
                }
            }
        })
        // A finger lifted over the end drawable toggles visibility. Returning false lets the
        // EditText still handle the touch for focus and cursor placement.
        edtPwd.setOnTouchListener(fun(v: View, event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                if (v.isEnabled) {
                    // Index 2 of compoundDrawablesRelative is the end drawable. It can be null,
                    // which is why the hit test runs inside let.
                    val drawable1 = edtPwd.compoundDrawablesRelative[2]
                    // For ar and fa the end drawable is drawn on the left, so the hit zone is
                    // measured from x = 0; with paddingEnd 12 and a 48 px icon, lifts at x ≤ 60
                    // toggle.
                    if (MConstant.LANGUAGE_CODE == "ar" || MConstant.LANGUAGE_CODE == "fa") {
                        //左边 大小
                        drawable1?.let {
                            if (event.x <= (v.paddingEnd + drawable1.intrinsicWidth)) {
                                isVisiblePwd1 = !isVisiblePwd1
                                switchPwdIsVisible(edtPwd, isVisiblePwd1)
                            }
                        }
                    } else {
                        //右边 大小
                        drawable1?.let {
                            // In left-to-right layouts the hit zone is at the right edge; with
                            // width 600, paddingEnd 12 and a 48 px icon, lifts at x ≥ 540 toggle.
                            if (event.x >= v.width - v.paddingEnd - drawable1.intrinsicWidth) {
                                isVisiblePwd1 = !isVisiblePwd1
                                switchPwdIsVisible(edtPwd, isVisiblePwd1)
                            }
                        }
                    }
                }
            }
            return false
        })
        // Same toggle as edtPwd, applied to the confirmation field with its own flag,
        // isVisiblePwd2.
        edtVerifyPwd.setOnTouchListener(fun(v: View, event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                if (v.isEnabled) {
                    val drawable1 = edtVerifyPwd.compoundDrawablesRelative[2]
                    if (MConstant.LANGUAGE_CODE == "ar" || MConstant.LANGUAGE_CODE == "fa") {
                        //左边 大小
                        drawable1?.let {
                            if (event.x <= (v.paddingEnd + drawable1.intrinsicWidth)) {
                                isVisiblePwd2 = !isVisiblePwd2
                                switchPwdIsVisible(edtVerifyPwd, isVisiblePwd2)
                            }
                        }
                    } else {
                        //右边 大小
                        drawable1?.let {
                            if (event.x >= v.width - v.paddingEnd - drawable1.intrinsicWidth) {
                                isVisiblePwd2 = !isVisiblePwd2
                                switchPwdIsVisible(edtVerifyPwd, isVisiblePwd2)
                            }
                        }
                    }
                }
            }
            return false
        })
        tvVerify.setOnClickListener { submit() }
        // Mode 0 skips the switch here, so its views keep the layout's own state until the user
        // changes mode.
        if (dialogType != 0) {
            switchingDialogModel()
        }
    }
    
    //提交数据
    private fun submit() {
        WCommonUtils.wLog("提交数据-dialogType：$dialogType")
        // Maps each mode to a handler: 0 and 1 log in with loginType 1 (password) or 2 (code), 2
        // and 3 reset the password with true meaning the forgotten flow, and 4 and 5 bind or
        // unbind. Any other value does nothing.
        when (dialogType) {
            0 -> emailLogin(1)
            1 -> emailLogin(2)
            2 -> resetPwdEmail(true)
            3 -> resetPwdEmail(false)
            4 -> bindOrUnBindEmail(true)
            5 -> bindOrUnBindEmail(false)
        }
    }
    
    //绑定解绑
    private fun bindOrUnBindEmail(isBind: Boolean) {
        // All three fields are required for both bind and unbind; the checks stop at the first
        // empty field, and only binding also requires the two passwords to match.
        val email = edtEmail.text.toString()
        val pwd = edtPwd.text.toString()
        val vCode = edtVCode.text.toString()
        if (TextUtils.isEmpty(email)) {
            toast(R.string.star_pleaseEnterEmail, activity)
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            toast(R.string.star_pleaseEnterPwd, activity)
            return
        }
        if (TextUtils.isEmpty(vCode)) {
            toast(R.string.star_pleaseEnterVerificationCode, activity)
            return
        }
        //绑定操作才需要处理
        if (isBind && isShowPwdErrorTips()) {
            WCommonUtils.wLog("提交数据-isBind：$isBind-显示密码错误")
            return
        }
        // On success with a non-null account, the SDK's stored account is replaced before the
        // dialog closes and listeners are told; a success code with a null object leads to no
        // visible action.
        PublicVM.bindOrUnBindEmail(isBind, email, pwd, vCode) {
            if (it != null && it.code == ErrorCode.Server.SUCCESS.code) {
                val accountInfo = it.`object`
                if (accountInfo != null) {
                    WCommonUtils.wLog("完成邮箱绑定或者解绑操作：${gson.toJson(accountInfo)}")
                    GameCenterSDK.getInstance().setAccountInfo(accountInfo)
                    if (isBind) toast(R.string.star_successfulOperation, activity)
                    else toast(R.string.star_gc_unboundSuccessfully, activity)
                    dialog.dismiss()
                    sendNotified(isBind, it)
                }
            } else {
                WCommonUtils.wLog("提交数据-绑定解绑：${it?.code}")
                // Code 110042 gets its own already-bound tip; every other failure, including a
                // null response, goes to ErrorCodeTipsUtils.
                if (it != null && it.code == 110042) toast(R.string.star_emailIsBindTips, activity)
                else ErrorCodeTipsUtils.getErrorMsgIdFromCode(activity, it?.code)
            }
        }
    }
    
    /**
     * Calls bindSuccess or unBindSuccess on each registered listener, skipping null entries,
     * passing the full response and the constructor's source.
     */
    private fun sendNotified(isBind: Boolean, response: BaseResponse<AccountInfo>) {
        if (isBind) GameCenterSDK.getInstance()?.elvaTorListeners?.forEach { it?.bindSuccess(response, source) }
        else GameCenterSDK.getInstance()?.elvaTorListeners?.forEach { it?.unBindSuccess(response, source) }
    }
    
    //邮箱登录
    private fun emailLogin(loginType: Int) {
        // loginType 1 reads the password field and 2 reads the code field, so one path serves both
        // login modes.
        val secret = (if (loginType == 1) edtPwd else edtVCode).text.toString()
        val email = edtEmail.text.toString()
        if (TextUtils.isEmpty(email)) {
            toast(R.string.star_pleaseEnterEmail, activity)
            return
        }
        if (TextUtils.isEmpty(secret)) {
            if (loginType == 1) toast(R.string.star_pleaseEnterPwd, activity)
            else toast(R.string.star_pleaseEnterVerificationCode, activity)
            return
        }
        // When isOpenPGS is true, login is handed to ThirdGPG together with this dialog and the
        // credentials, and no result is handled in this method.
        if (GameCenterSDK.getInstance().isOpenPGS()) {
            ThirdGPG.getInstance().setEmailParams(
                dialog,
                loginType,
                email,
                secret,
                ThirdConstants.ThirdType.EMAIL.name,
                ThirdConstants.ThirdType.EMAIL.type
            )
            ThirdGPG.getInstance().login(8, source)
        } else {
            PublicVM.emailLogin(loginType, email, secret) {
                // A null response, or any code other than success, 110043, 110096 and 110097, goes
                // to the generic error tips; those four codes are handled in the branches below.
                if (it == null ||
                        (it.code != 110097 &&
                                it.code != 110096 &&
                                it.code != 110043 &&
                                it.code != ErrorCode.Server.SUCCESS.code)
                ) {
                    ErrorCodeTipsUtils.getErrorMsgIdFromCode(activity, it?.code)
                } else if (it.code == 110043) {
                    toast(R.string.star_gc_theGameHasNotBeenBound_tips, activity)
                } else if (it.code == 110097 || it.code == 110096) {
                    val accountInfo = it.`object`
                    // A missing account or count becomes 0, which leads to the freeze message; for
                    // example, password_remain_cnt 2 shows the remaining-attempts tip with 2.
                    val password_remain_cnt = accountInfo?.password_remain_cnt ?: 0
                    if (password_remain_cnt > 0) {
                        toast(activity.getString(R.string.star_pwdErrorTipsXX, password_remain_cnt.toString()), activity)
                    } else {
                        val tips = activity.getString(
                            R.string.star_accountFreezingTipsXX,
                            accountInfo?.password_incorrectly_cnt.toString(),
                            accountInfo?.identity_freeze_time.toString()
                        )
                        toast(tips)
                    }
                } else if (it.`object` != null) {
                    WCommonUtils.wLog("完成邮箱登录")
                    // Dismissal and switchAccountSuccess are posted to the view's queue, so they
                    // run on the UI thread after the callback; a success with a null object does
                    // nothing.
                    edtEmail.post {
                        dialog.dismiss()
                        GameCenterSDK.getInstance()?.elvaTorListeners?.forEach { l -> l?.switchAccountSuccess(it) }
                    }
                }
            }
        }
    }
    
    //忘记密码
    private fun resetPwdEmail(isForgotPwd: Boolean) {
        // Both password fields must be non-empty and equal before the request; isShowPwdErrorTips
        // also restyles the confirmation field when they differ.
        val email = edtEmail.text.toString()
        val pwd = edtPwd.text.toString()
        val vCode = edtVCode.text.toString()
        val verifyPwd = edtVerifyPwd.text.toString()
        if (TextUtils.isEmpty(email)) {
            toast(R.string.star_pleaseEnterEmail, activity)
            return
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(verifyPwd)) {
            toast(R.string.star_pleaseEnterPwd, activity)
            return
        }
        if (TextUtils.isEmpty(vCode)) {
            toast(R.string.star_pleaseEnterVerificationCode, activity)
            return
        }
        if (isShowPwdErrorTips()) return
        PublicVM.resetPwdEmail(email, pwd, vCode) {
            // Posting keeps the view updates on the UI thread, whatever thread PublicVM calls back
            // on.
            edtPwd.post {
                if (it != null && it.code == ErrorCode.Server.SUCCESS.code) {
                    toast(R.string.star_successfulOperation, activity)
                    // In the forgotten flow the fields are cleared, the dialog goes back to
                    // password login in place and GameCenterSDK.clear runs; in reset mode the
                    // dialog just closes.
                    if (isForgotPwd) {
                        edtPwd.setText("")
                        edtVCode.setText("")
                        dialogType = 0
                        switchingDialogModel()
                        GameCenterSDK.getInstance().clear()
                    } else dialog.dismiss()
                } else ErrorCodeTipsUtils.getErrorMsgIdFromCode(activity, it?.code)
            }
        }
    }
    
    //切换密码是否可见
    private fun switchPwdIsVisible(text: EditText, isVisible: Boolean) {
        WCommonUtils.wLog("密码是否可见$isVisible")
        // The start lock icon is set again along with the eye icon, because this call replaces all
        // four relative drawables at once.
        val drawableId = if (isVisible) R.mipmap.star_visible
        else R.mipmap.star_invisible
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.star_pwd, 0, drawableId, 0)
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks them.
        text.transformationMethod = if (isVisible) HideReturnsTransformationMethod.getInstance()
        else PasswordTransformationMethod.getInstance()
    }
    
    //是否有效邮件
    private fun isValidEmail(email: String?, forceCheck: Boolean = false) {
        // Validity comes from the WCommonUtils isValidEmail extension; a null string counts as
        // invalid.
        isValidEmail = if (email == null) false
        else with(WCommonUtils) { email.isValidEmail() }
        // Styling changes only when forced or when the address is valid, so typing never raises
        // the error but a valid address clears it. Empty input with forceCheck clears the error
        // instead of flagging it.
        if (forceCheck || isValidEmail) {
            if (!isValidEmail && !TextUtils.isEmpty(email)) {
                tvEmailFormatTips.visibility = View.VISIBLE
                edtEmail.setBackgroundResource(R.drawable.star_shape_fff1f1_5dp)
                edtEmail.setTextColor(ContextCompat.getColor(activity, R.color.star_color_FF4D4F))
            } else {
                tvEmailFormatTips.visibility = View.GONE
                edtEmail.setBackgroundResource(R.drawable.star_shape_f5_5dp)
                edtEmail.setTextColor(ContextCompat.getColor(activity, R.color.star_color_303133))
            }
            // In bind mode, once focus has left the field, the server is asked whether the address
            // is already bound, and a tip appears only if is_bind is 1.
            if (dialogType == 4 && !edtEmail.hasFocus()) {
                PublicVM.emailIsBind(email) {
                    if (it != null && it.code == ErrorCode.Server.SUCCESS.code &&
                        it.`object` != null && it.`object`!!.is_bind == 1
                    ) {
                        toast(R.string.star_emailIsBindTips, activity)
                    }
                }
            }
        }
        // Outside a countdown the send control follows validity, being checked and enabled
        // together; during a countdown it stays disabled.
        if (!isCountDownTimer) {
            rbSendVCode.isEnabled = isValidEmail
            rbSendVCode.isChecked = isValidEmail
        }
    }
    
    //发送验证码
    private fun sendCode() {
        WCommonUtils.wLog(
                "准备发送验证码 clickSendCode:$clickSendCode---isFinishing:${activity.isFinishing}" +
                        "\n是否在主线程：${WCommonUtils.isMainThread()}"
        )
        // Repeat taps return while a request is outstanding; the callback clears the flag first,
        // whether the request succeeded or not.
        if (clickSendCode) return
        clickSendCode = true
        val email = edtEmail.text.toString()
        PublicVM.sendEmailVerifyCode(email, sendType) {
            clickSendCode = false
            val result = it?.`object`?.interval_second
            WCommonUtils.wLog("验证码发送结果:${result}---是否在主线程：${WCommonUtils.isMainThread()}")
            // Success needs both the success code and a non-null object, because the object's
            // interval_second sets the countdown length.
            if (it == null || it.code != ErrorCode.Server.SUCCESS.code || it.`object` == null) {
                ErrorCodeTipsUtils.getErrorMsgIdFromCode(activity, it?.code)
            } else {
                // The countdown starts and the flag is set at once, while the disabling of the
                // radio button is posted so it runs on the UI thread.
                startCountDownTimer(it.`object`!!.interval_second)
                isCountDownTimer = true
                rbSendVCode.post {
                    rbSendVCode.isEnabled = false
                    rbSendVCode.isChecked = false
                }
            }
        }
    }
    
    //验证码/密码切换
    private fun clickPwdOrCodeLogin() {
        val text = tvCodeLoginOrPwd.text.toString()
        // The link's current text picks the target: if it reads the code-login label the dialog
        // goes to mode 1, otherwise to mode 0, and switchingDialogModel then swaps the label.
        dialogType = if (activity.getString(R.string.star_verificationCodeLogin) == text) 1 else 0
        switchingDialogModel()
    }
    
    //忘记密码跳转
    fun forgotPwdToLogin() {
        edtVerifyPwd.setBackgroundResource(R.drawable.star_shape_f5_5dp)
        edtVerifyPwd.setTextColor(ContextCompat.getColor(activity, R.color.star_color_303133))
        dialogType = 0
        switchingDialogModel()
    }
    
    //切换页面
    private fun switchingDialogModel() {
        // Each switch hides the mismatch tip first. Each branch sets only the views it needs, so
        // untouched views keep their state from the previous mode.
        tvPwdErrorTips.visibility = View.GONE
        when (dialogType) {
            //邮箱登录
            0 -> {
                tvForgotPwd.visibility = View.VISIBLE
                tvCodeLoginOrPwd.text = activity.getString(R.string.star_verificationCodeLogin)
                layoutVCode.visibility = View.GONE
                edtPwd.visibility = View.VISIBLE
                edtPwd.hint = activity.getString(R.string.star_pleaseEnterPwd)
                edtVerifyPwd.visibility = View.GONE
                edtEmail.visibility = View.VISIBLE
                tvTitle.text = activity.getString(R.string.star_loginViaEmail)
                layoutSwitchMode.visibility = View.VISIBLE
                tvSendCodeTips.visibility = View.GONE
                tvCurrentEmail.visibility = View.GONE
            }
            
            //验证码登录
            1 -> {
                // Code login keeps the title and email field from mode 0 and only swaps the
                // password field for the code row.
                sendType = 4
                tvCodeLoginOrPwd.text = activity.getString(R.string.star_passwordLogin)
                tvForgotPwd.visibility = View.GONE
                layoutVCode.visibility = View.VISIBLE
                edtPwd.visibility = View.GONE
                edtVerifyPwd.visibility = View.GONE
                tvSendCodeTips.visibility = View.VISIBLE
            }
            
            //忘记密码
            2 -> {
                sendType = 3
                tvTitle.text = activity.getString(R.string.star_forgotPassword)
                layoutSwitchMode.visibility = View.GONE
                layoutVCode.visibility = View.VISIBLE
                edtPwd.visibility = View.VISIBLE
                edtPwd.hint = activity.getString(R.string.star_gc_pleaseEnterANewPassword)
                edtVerifyPwd.visibility = View.VISIBLE
                tvSendCodeTips.visibility = View.VISIBLE
                // Entering this mode cancels any running countdown and resets the send control,
                // then rechecks the current email so the button's state matches it.
                countDownTimer?.cancel()
                rbSendVCode.text = ""
                imgSendCode.visibility = View.VISIBLE
                isCountDownTimer = false
                isValidEmail(edtEmail.text.toString())
            }
            
            //邮箱重置密码
            3 -> {
                sendType = 3
                tvTitle.text = activity.getString(R.string.star_resetEmailPassword)
                tvCurrentEmail.visibility = View.VISIBLE
                tvSendCodeTips.visibility = View.VISIBLE
                edtEmail.visibility = View.GONE
                layoutVCode.visibility = View.VISIBLE
                layoutSwitchMode.visibility = View.GONE
                edtPwd.hint = activity.getString(R.string.star_gc_pleaseEnterANewPassword)
                edtVerifyPwd.visibility = View.VISIBLE
                // Modes 3 and 5 hide the email input and use the account's bound address, so the
                // send button is enabled without a format check.
                rbSendVCode.isChecked = true
                rbSendVCode.isEnabled = true
                //身份类型 10 为邮箱
                val email = GameCenterSDK.getInstance()?.getAccountInfo()
                    ?.bind_infos
                    ?.find { i -> i != null && ThirdConstants.ThirdType.EMAIL.type == i.identity_type }
                    ?.email
                // The address comes from the first non-null bind_infos entry whose identity_type
                // equals the EMAIL type, and it can be null if there is none. It is also written
                // into edtEmail so the submit handlers can read it.
                tvCurrentEmail.text = activity.getString(R.string.star_emailXX, email)
                edtEmail.setText(email)
            }
            
            //绑定邮箱
            4 -> {
                // Binding keeps the editable email field and shows the confirmation field, since
                // the bind handler needs both passwords to match.
                sendType = 1
                tvTitle.text = activity.getString(R.string.star_bindMailbox)
                tvSendCodeTips.visibility = View.VISIBLE
                layoutVCode.visibility = View.VISIBLE
                layoutSwitchMode.visibility = View.GONE
                edtVerifyPwd.visibility = View.VISIBLE
            }
            
            //解绑邮箱
            5 -> {
                // Unbinding needs no confirmation, so the second password field is hidden.
                sendType = 2
                tvTitle.text = activity.getString(R.string.star_unbindMailbox)
                tvCurrentEmail.visibility = View.VISIBLE
                tvSendCodeTips.visibility = View.VISIBLE
                layoutVCode.visibility = View.VISIBLE
                edtEmail.visibility = View.GONE
                layoutSwitchMode.visibility = View.GONE
                edtVerifyPwd.visibility = View.GONE
                rbSendVCode.isChecked = true
                rbSendVCode.isEnabled = true
                val email = GameCenterSDK.getInstance()?.getAccountInfo()
                    ?.bind_infos
                    ?.find { i -> i != null && ThirdConstants.ThirdType.EMAIL.type == i.identity_type }
                    ?.email
                tvCurrentEmail.text = activity.getString(R.string.star_emailXX, email)
                edtEmail.setText(email)
                edtPwd.hint = activity.getString(R.string.star_pleaseEnterPwd)
            }
        }
    }
    
    //密码是否一至
    private fun isShowPwdErrorTips(): Boolean {
        // Returns true and styles the confirmation as an error when the two fields differ;
        // otherwise it restores the normal style. Two empty fields count as equal.
        if (edtPwd.text.toString() != edtVerifyPwd.text.toString()) {
            edtVerifyPwd.setBackgroundResource(R.drawable.star_shape_fff1f1_5dp)
            edtVerifyPwd.setTextColor(ContextCompat.getColor(activity, R.color.star_color_FF4D4F))
            tvPwdErrorTips.visibility = View.VISIBLE
            return true
        } else {
            tvPwdErrorTips.visibility = View.GONE
            edtVerifyPwd.setBackgroundResource(R.drawable.star_shape_f5_5dp)
            edtVerifyPwd.setTextColor(ContextCompat.getColor(activity, R.color.star_color_303133))
            return false
        }
    }
    
    //开始倒计时
    private fun startCountDownTimer(interval: Long) {
        // Only one timer exists at a time; any earlier one is cancelled before it is replaced.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        // The interval is in seconds, so 60 becomes a 60000 ms timer that ticks every 1000 ms.
        val timer = interval * 1000L
        WCommonUtils.wLog("开始倒计时：$timer")
        //确保倒计时在主线程当中执行
        countDownTimer = object : CountDownTimer(timer, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                imgSendCode.post {
                    // Remaining seconds are zero-padded below 10: 9500 ms left shows 09, and 45000
                    // ms shows 45.
                    val time = millisUntilFinished / 1000
                    val timeText = if (time < 10) "0$time" else "$time"
                    imgSendCode.visibility = View.GONE
                    rbSendVCode.text = timeText
                }
            }
            
            override fun onFinish() {
                rbSendVCode.post {
                    // When the countdown ends, a visible email field is checked again to decide
                    // whether sending is allowed; in modes 3 and 5, where the field is hidden,
                    // sending is simply enabled again.
                    isCountDownTimer = false
                    rbSendVCode.text = ""
                    imgSendCode.visibility = View.VISIBLE
                    if (edtEmail.visibility == View.VISIBLE) {
                        isValidEmail(edtEmail.text.toString())
                    } else {
                        rbSendVCode.isChecked = true
                        rbSendVCode.isEnabled = true
                    }
                }
            }
        }
        countDownTimer!!.start()
    }
}
