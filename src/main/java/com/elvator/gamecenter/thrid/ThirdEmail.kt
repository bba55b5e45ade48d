/*
 * Routes email account actions to dialogs through one shared instance, which needs an Activity
 * from init first. login maps its action type to a dialog mode. Unbinding asks the user to confirm
 * before the email dialog opens.
 */
package com.elvator.gamecenter.thrid

import android.annotation.SuppressLint
import android.app.Activity
import com.elvator.gamecenter.dialog.EmailLoginDialog
import com.elvator.gamecenter.dialog.PublicTipsDialog
import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.utils.WCommonUtils

internal class ThirdEmail {
    private var mActivity: Activity? = null

    fun init(activity: Activity) {
        mActivity = activity
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: ThirdEmail? = null
        /**
         * 获取实例
         */
        @Synchronized
        fun getInstance(): ThirdEmail? {
            if (instance == null) {
                instance = ThirdEmail()
            }
            return instance
        }
    }

    /**
     * type 1-绑定 2-解绑 3-切换 4-认证
     * @param type
     */
    fun login(type: Int) {
        WCommonUtils.wLog("Email 登录-type:$type")
        // Without an earlier init, mActivity is null and the call does nothing. Types other than
        // 1, 2, 3, 7 and 8 are also ignored.
        mActivity?.let {
            // Type 1 opens the dialog in mode 4, type 2 in mode 5, and types 3, 7 and 8 in mode 0.
            when (type) {
                1 -> bindOrUnBindEmail(it, 4)

                2 -> bindOrUnBindEmail(it, 5)

                3,
                7,
                8 -> EmailLoginDialog(it, 0, 0).dialogShow()
            }
        }
    }

    //是否解除绑定账号
    fun bindOrUnBindEmail(activity: Activity, type: Int) {
        // Mode 4 opens at once. Any other mode opens only after the user confirms in the tips
        // dialog.
        if(type == 4){
            untieOrBindEmail(activity, type)
        }else{
            unBindDialog(activity){
                untieOrBindEmail(activity, type)
            }
        }
    }

    private fun unBindDialog(activity: Activity, function: () -> Unit){
        PublicTipsDialog(activity){ tag, _ ->
            when(tag){
                // Only tag 2 runs the action. Any other tag leaves without it.
                2 -> function()
            }
        }.show(activity.getString(R.string.star_tips), activity.getString(R.string.star_unBindTips))
    }

    //绑定和解绑account
    private fun untieOrBindEmail(activity: Activity, type: Int) {
        EmailLoginDialog(activity,type, 0).dialogShow()
    }
}
