/*
 * Runs runtime-permission requests and activity-for-result launches from a UI-less fragment
 * attached to an activity or parent fragment, and routes the platform callbacks to a
 * CheckRequestPermissionsListener or an OnActivityResult. init must run first: it finds or adds
 * the fragment by tag and attaches it synchronously. requestPermission and startActivityForResult
 * return silently unless onAttach has recorded the host activity. The listener, the requested
 * permissions and the result callback are single fields, so each new request replaces the state of
 * the previous one.
 */
package com.elvator.chat.sdk.common.tools.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.common.tools.pics.OnActivityResult

import java.util.ArrayList

/**
 * 设置权限
 * PermissionFragment.init(activity).requestPermission(permissions, listener)
 * PermissionFragment.init(fragment).requestPermission(permissions, listener)
 */
class PermissionFragment : Fragment() {

    /**
     * 使用方式：
     *   PermissionFragment.init(activity).startActivityForResult(
     *                  intent,
     *                  2,
     *                  object : OnActivityResult {
     *                      override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
     *                      }
     *                  })
     */
    companion object {

        // 权限Fragment标记
        private const val fragmentTag = "permission"

        /**
         * 使用 AppCompatActivity
         */
        fun init(
            activity: AppCompatActivity,
            listener: CheckRequestPermissionsListener? = null
        ): PermissionFragment {
            return attach(activity.supportFragmentManager, listener)
        }

        /**
         * 使用 fragment
         */
        fun init(fragment: Fragment, listener: CheckRequestPermissionsListener? = null): PermissionFragment {
            return attach(fragment.childFragmentManager, listener)
        }

        /**
         * 使用 FragmentActivity
         */
        fun init(
            fragment: FragmentActivity,
            listener: CheckRequestPermissionsListener? = null
        ): PermissionFragment {
            return attach(fragment.supportFragmentManager, listener)
        }

        // commitNow() attaches the fragment at once, so requestPermission can be called right
        // after init. An existing fragment with the same tag is reused.
        private fun attach(
            manager: FragmentManager,
            listener: CheckRequestPermissionsListener?
        ): PermissionFragment {
            return ((manager.findFragmentByTag(fragmentTag) as? PermissionFragment)
                ?: PermissionFragment().also {
                    manager.beginTransaction()
                        .add(it, fragmentTag)
                        .commitNow()
                }).apply {
                // The listener is replaced on every init, even with null, and requestPermission
                // replaces it again with its own argument, which defaults to null.
                this.listener = listener
            }
        }
    }

    // 权限设置listener
    private var listener: CheckRequestPermissionsListener? = null

    // 申请的权限列表
    private var applyPermission: Array<String>? = null

    // 权限设置的申请码
    private val requestPermissionCode = 1000

    /**
     * 权限申请回调
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        "收到权限回调通知>>requestCode:$requestCode\npermissions:$permissions\ngrantResults:$grantResults".wLogE()
        if (requestCode == requestPermissionCode) {
            val deniedPermissions: MutableList<String> = ArrayList()
            for (i in permissions.indices) {
                // PERMISSION_GRANTED is 0, so any other result counts as denied; for example,
                // [CAMERA, RECORD_AUDIO] with results [0, -1] gives a denied list of just
                // RECORD_AUDIO.
                if (grantResults[i] != 0) {
                    deniedPermissions.add(permissions[i])
                }
            }
            // An empty results array, which arrives when the request is interrupted, marks every
            // applied permission as denied.
            if (grantResults.isEmpty()) applyPermission?.let { deniedPermissions.addAll(it) }
            "收到权限回调通知>被拒绝的有>deniedPermissions:$deniedPermissions".wLogE()
            if (deniedPermissions.size > 0) {
                listener?.onPermissionDenied(deniedPermissions.toTypedArray())

            }else{
                // On success the listener receives applyPermission, which holds only the
                // permissions that were not already granted, not the full list passed to
                // requestPermission.
                listener?.onAllPermissionOk(applyPermission)
            }
        }
    }

    /**
     * 权限申请
     * @param permission 权限申请列表
     * @param listener 权限监听的回调
     */
    fun requestPermission(permission: Array<String>, listener: CheckRequestPermissionsListener? = null) {
        if (mActivity == null || !isAdded) {
            return
        }
        this.listener = listener
        val shouldRequestPermissions: MutableList<String> = ArrayList()
        for (p: String in permission) {
            // Permissions that are already granted are filtered out, so the system dialog asks
            // only for the rest.
            if (ContextCompat.checkSelfPermission(requireActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                shouldRequestPermissions.add(p)
            }
        }
        if (shouldRequestPermissions.isNotEmpty()) { //申请权限
            applyPermission =
                shouldRequestPermissions.toTypedArray()
            requestPermissions(applyPermission!!, requestPermissionCode)
        }else{ //权限已通过
            // When nothing needs requesting, the callback fires synchronously with the caller's
            // full array.
            listener?.onAllPermissionOk(permission)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance survives configuration changes, so the listener and callback fields
        // stay set when the activity is recreated.
        retainInstance = true //保存fragment
    }

    /**
     * Set in onAttach and cleared in onDetach; the public entry points check it together with
     * isAdded and refuse to work while the fragment is detached.
     */
    private var mActivity: Activity? = null
    private var onActivityResult: OnActivityResult? = null

    /**
     * 启动意图并携带回调返回
     * @param intent 启动页面
     * @param requestCode 任意唯一值，用于回调
     * @param onActivityResult 回调
     */
    fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
        onActivityResult: OnActivityResult?
    ) {
        if (mActivity == null || !isAdded) {
            return
        }
        try {
            this.onActivityResult = onActivityResult
            // This two-argument call goes to Fragment's own startActivityForResult, not back into
            // this overload, so the result returns to this fragment's onActivityResult.
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            "启动失败 startActivityForResult：$e".wLogE()
            // A launch that throws, such as an intent that no activity can handle, reports
            // resultCode -100 with null data at once, without waiting for a result.
            onActivityResult?.onActivityResult(requestCode, -100, null)
        }
    }

    /**
     * 意图结果回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        "Fragment 回调 onActivityResult>>>requestCode:$requestCode>>>resultCode:$resultCode\ndata:$data".wLogE()
        // Every result goes to the last registered callback whatever its requestCode, so the
        // callback must check the code itself.
        onActivityResult?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as Activity
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }
}
