/*
 * Base screen that applies the stored language code to its context when attached and again on
 * every configuration change, and sets the window's system-inset fitting on creation. It also owns
 * one loading dialog that subclasses show and dismiss, and it closes that dialog when the activity
 * is destroyed.
 */
package com.elvator.gamecenter.page

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvator.gamecenter.dialog.NLoadingDialog
import com.elvator.gamecenter.utils.LanguageUtil
import com.elvator.gamecenter.utils.MConstant
import com.elvator.gamecenter.utils.WViewUtils

/**
 * base
 */
open class BaseActivity : AppCompatActivity() {

    // loading - 懒加载
    private val loadingDialog: NLoadingDialog by lazy {
        // Created on first access, so the first call to showLoading or loadingDismiss builds it,
        // including the call made from onDestroy.
        NLoadingDialog(this@BaseActivity)
    }

    /**
     * 设置多语言
     */
    override fun attachBaseContext(newBase: Context?) {
        // A null base context is passed to super unchanged.
        super.attachBaseContext(newBase?.let {
            LanguageUtil.getAttachBaseContext(
                it,
                MConstant.LANGUAGE_CODE
            )
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WViewUtils.setDecorFitsSystemWindows(this)
    }

    /**
     * 切换多语言
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LanguageUtil.changeLanguage(this, MConstant.LANGUAGE_CODE)
    }

    /**
     * 显示loading对话框
     */
    fun showLoading(){
        // Repeated calls while the dialog is visible do nothing, so two calls to showLoading show
        // it only once.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    /**
     * 关闭loading对话框
     */
    fun loadingDismiss() {
        loadingDialog.dismiss()
    }

    /**
     * 销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        // Closes the dialog so it does not outlive its activity.
        loadingDismiss()
    }

}
