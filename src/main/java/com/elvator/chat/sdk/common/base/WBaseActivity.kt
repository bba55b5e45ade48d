/*
 * Base activity that builds its view binding and view model by reflection from its two type
 * arguments, then runs the setup hooks in a fixed order. On create and on resume it records itself
 * as the current activity in two global holders. Before attaching, it caps font scale at 1.0 and
 * applies the stored language code. On restart, it relaunches itself if that code changed after
 * construction, and it hides the loading dialog on pause.
 */
package com.elvator.chat.sdk.common.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.star.sdk.network.tools.NConstant
import com.star.sdk.network.view.LoadingDialog
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.activity.BaseActivity
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.language.LanguageUtil
import java.lang.reflect.ParameterizedType

/**
 * Subclasses must extend this class directly with concrete binding and view model classes, because
 * both are read from genericSuperclass.
 */
abstract class WBaseActivity<VB : ViewBinding, VM : ViewModel> :
    BaseActivity(),
    BaseInterface {

    lateinit var viewModel: VM
    var page = 0

    private val loading by lazy { LoadingDialog(this) }
    lateinit var binding: VB
    /**
     * Captured once when the instance is built so that onRestart can tell whether the language
     * changed while the activity was stopped.
     */
    private val initLanguageCode: String? = MConstant.LANGUAGE_CODE


    /** Activity Create */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NConstant.cActivity = this
        ChatApplication.curActivity = this
        // The binding must exist before setContentView, and the view model is created before the
        // hooks so initView, initData and observe can use it.
        binding = bindings
        setContentView(binding.root)
        ChatApplication.init(this.application)
        initViewModel()
        initView(savedInstanceState)
        initView()
        initData()
        observe()
    }

    private fun getClassName(): String {
        return this.javaClass.simpleName
    }

    // Inflates the binding through the static inflate(LayoutInflater) of the first type argument
    private val bindings: VB by lazy {
        val rootType = javaClass.genericSuperclass as ParameterizedType
        // Index 0 is the binding class, whose static inflate is invoked with no receiver.
        val cls = rootType.actualTypeArguments[0] as Class<VB>
        cls.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
    }


    override fun onResume() {
        super.onResume()

        ChatApplication.curActivity = this
        NConstant.cActivity = this
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    open fun observe() {

    }


    private fun initViewModel() {
        val type = javaClass.genericSuperclass as ParameterizedType
        // Index 1 is the view model class, obtained from this activity's ViewModelProvider.
        val cls: Class<VM> = type.actualTypeArguments[1] as Class<VM>

        viewModel = ViewModelProvider(this)[cls]
    }

    fun <T : ViewModel> createViewModel(claaz: Class<T>): T {
        // Each call builds a fresh instance through the application factory, outside the store
        // that holds viewModel.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(this.application).create(claaz)
    }

    override fun onPause() {
        super.onPause()
        // Hides the loading dialog whenever the activity leaves the foreground.
        loadingDismiss()
    }

    fun loadingShow() {
        loading.loadingShow()
    }

    fun loadingDismiss() {
        if (loading.isShowing) {
            loading.loadingDismiss()
        }
    }

    override fun attachBaseContext(newBase: Context?) {

        var context = newBase
        if (context != null) {
            // Works on a copy so the incoming context's configuration is left unchanged.
            val overrideConfiguration = Configuration(context.resources.configuration)
            // 设置字体
            if (overrideConfiguration.fontScale > 1.0f) {
                // A system scale of 1.3 becomes 1.0, while a scale of 0.85 is kept.
                overrideConfiguration.fontScale = 1.0f
            }
            context = context.createConfigurationContext(overrideConfiguration)
        }
        // A null base context is passed on as null, without any language wrapping.
        super.attachBaseContext(
            context?.let { LanguageUtil.getAttachBaseContext(it, MConstant.LANGUAGE_CODE) }
        )
    }

    override fun onRestart() {

        super.onRestart()
        WCommonUtil.wLog(
            "语言是否发生变更-initLanguageCode:${initLanguageCode}---cLanuageCode:${MConstant.LANGUAGE_CODE}"
        )
        // The activity finishes and is started again with the same intent, so it is rebuilt with
        // the new language.
        if (initLanguageCode != MConstant.LANGUAGE_CODE) {
            finish()
            WCommonUtil.startActivityAnimation(this, this.intent)
        }
    }

    /**
     * 更新当前语言
     */
    @Synchronized
    protected open fun changeLanguage(languageCode: String?) {

        WCommonUtil.wLog(
            "更新语言-languageCode：" + languageCode + "上一次语言：" + MConstant.LANGUAGE_CODE
        )
        // Empty codes and the already active code return early, so refreshActivity is not called.
        if (TextUtils.isEmpty(languageCode) || languageCode == MConstant.LANGUAGE_CODE) {
            return
        }
        runOnUiThread {
            LanguageUtil.changeLanguage(
                application,
                languageCode ?: MConstant.LANGUAGE_CODE
            )
        }
        MConstant.LANGUAGE_CODE = languageCode
        // Subclass hook, called after the stored code is updated.
        refreshActivity()
    }

    protected open fun refreshActivity() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Reapplies the stored language after a system configuration change.
        runOnUiThread {
            LanguageUtil.changeLanguage(
                this,
                MConstant.LANGUAGE_CODE
            )
        }
    }
}
