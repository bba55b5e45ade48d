/*
 * Headless Fragment that requests runtime permissions and starts activities for result on behalf
 * of its host, returning outcomes through listener objects. An init overload finds or adds the
 * fragment under a fixed tag and sets its CheckRequestPermissionsListener. requestPermission then
 * asks only for the permissions not yet granted, and onRequestPermissionsResult sorts the answers
 * into onAllPermissionOk or onPermissionDenied. startActivityForResult stores a
 * PicOnActivityResult, which onActivityResult later receives. Both entry points need the fragment
 * to be attached, since mActivity is set in onAttach and cleared in onDetach.
 */
package com.star.sdk.picselection.permission

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.star.sdk.picselection.listener.PicOnActivityResult
import com.star.sdk.picselection.tools.WCommonUtil

/**
 * fragment权限申请
 */
class PermissionFragment() : Fragment() {

    private var mActivity: Activity? = null
    private var onActivityResult: PicOnActivityResult? = null

    /**
     * Holds only the permissions that were actually requested, not the full input, and is what
     * onAllPermissionOk receives after a dialog.
     */
    private var applyPermission: Array<String>? = null
    /**
     * Default request code; requestPermission overwrites it, and results that carry any other code
     * are ignored.
     */
    private var requestPermissionCode = 1000
    private var listener: CheckRequestPermissionsListener? = null


    companion object{

        private const val fragmentTag = "permission"

        /**
         * AppCompatActivity
         */
        fun init(
            activity: AppCompatActivity,
            listener: CheckRequestPermissionsListener? = null
        ): PermissionFragment {
            val supportFragmentManager = activity.supportFragmentManager
            val fragment = supportFragmentManager.findFragmentByTag(fragmentTag) as? PermissionFragment
                ?: PermissionFragment().also { supportFragmentManager.beginTransaction().add(it, fragmentTag).commit() }
            fragment.listener = listener
            return fragment
        }

        /**
         * Fragment
         */
        fun init(
            fragment: Fragment,
            listener: CheckRequestPermissionsListener? = null
        ): PermissionFragment {
            val childFragmentManager = fragment.childFragmentManager
            val permissionFragment = childFragmentManager.findFragmentByTag(fragmentTag) as? PermissionFragment
                ?: PermissionFragment().also { childFragmentManager.beginTransaction().add(it, fragmentTag).commit() }
            permissionFragment.listener = listener
            return permissionFragment
        }

        /**
         * FragmentActivity
         */
        fun init(
            fragment: FragmentActivity,
            listener: CheckRequestPermissionsListener? = null
        ): PermissionFragment {
            val supportFragmentManager = fragment.supportFragmentManager
            val permissionFragment = supportFragmentManager.findFragmentByTag(fragmentTag) as? PermissionFragment
                ?: PermissionFragment().also { supportFragmentManager.beginTransaction().add(it, fragmentTag).commit() }
            permissionFragment.listener = listener
            return permissionFragment
        }

    }

    /**
     * 发起动态权限请求检查
     * [requestPermissionCode] 动态权限check请求code
     */
    fun requestPermission(permission : Array<String>, requestPermissionCode: Int = this.requestPermissionCode, listener: CheckRequestPermissionsListener? = null) {
        if (mActivity == null || !isAdded) {
            return
        }
        // The listener argument replaces the one set by init, so calling without it clears that
        // listener.
        this.listener = listener
        this.requestPermissionCode = requestPermissionCode
        val applyPer = ArrayList<String>()
        for (pmi in permission) {
            val currentP = ContextCompat.checkSelfPermission(requireActivity(), pmi)
            if (currentP != PackageManager.PERMISSION_GRANTED) {
                applyPer.add(pmi)
            }
        }
        // Only missing permissions are requested. Example: for [CAMERA, READ_MEDIA_IMAGES] with
        // CAMERA already granted, only READ_MEDIA_IMAGES is requested, and onAllPermissionOk later
        // receives just that one; if both were granted, it receives the full input array at once
        // with no dialog.
        if (applyPer.isNotEmpty()) {
            applyPermission = applyPer.toTypedArray()
            //使用当前Fragment进行权限申请
            requestPermissions(applyPermission!!, this.requestPermissionCode)
        } else {
            listener?.onAllPermissionOk(permission)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        WCommonUtil.wLog("收到权限回调通知>>requestCode:$requestCode\npermissions:$permissions\ngrantResults:$grantResults")
        if (requestCode == requestPermissionCode) {
            val denied = ArrayList<String>()
            // grantResults is index-aligned with permissions. Empty arrays (an interrupted
            // request) count every requested permission as denied.
            permissions.forEachIndexed { index, pm ->
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(pm)
                WCommonUtil.wLog(permissions[index] + "----Fragment 权限被拒绝")
                }
            }
            if (grantResults.isEmpty()) applyPermission?.let { denied.addAll(it) }
            if (denied.size == 0) {
                listener?.onAllPermissionOk(applyPermission)
                return
            }
            // Below API 34, any denied permission is reported as a denial.
            if (Build.VERSION.SDK_INT < 34 ){
                listener?.onPermissionDenied(denied.toTypedArray())
                return
            }else{
                //只有android34，且申请是部分可见权限 才在此处理
                if (2012 == requestCode){
                    val selectedFile = denied.firstOrNull{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED == it}
                    if (selectedFile == null) {
                        listener?.onAllPermissionOk(applyPermission)
                    }else{
                        listener?.onPermissionDenied(denied.toTypedArray())
                    }
                    return
                }
            }
            // On API 34 and up, other request codes report any denial.
            listener?.onPermissionDenied(denied.toTypedArray())
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so the stored listener, callback and
        // request code survive.
        retainInstance = true
    }

    /**
     * 启动选择器
     * [intent] 启动意图期望
     * [requestCode] 请求code
     * [onActivityResult] Activity回调
     */
    fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
        onActivityResult: PicOnActivityResult?
    ) {
        if (mActivity == null || !isAdded) {
            return
        }
        WCommonUtil.wLog("Fragment 回调 startActivityForResult>>>requestCode:"+requestCode+"\nintent:"+intent.toString())
        // Stored before launching, so that both a failed launch and the later result reach the
        // same callback.
        this.onActivityResult = onActivityResult
        val activity = mActivity!!
        // An Intent that no installed activity resolves throws ActivityNotFoundException to the
        // caller. A failure during the launch itself is instead reported through the callback with
        // resultCode 0 (RESULT_CANCELED) and null data.
        val resolveActivity = activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (resolveActivity == null) {
            val errorMsg = "启动失败：没有找到可以处理此Intent的Activity. Intent: $intent"
            WCommonUtil.wLog(errorMsg)
            throw ActivityNotFoundException()
        } else {
            try {
                super.startActivityForResult(intent, requestCode)
            } catch (e: ActivityNotFoundException) {
                WCommonUtil.wLog("启动失败 startActivityForResult (ActivityNotFoundException)："+e)
                onActivityResult?.onActivityResult(requestCode, 0, null)
            } catch (e: Exception) {
                WCommonUtil.wLog("启动失败 startActivityForResult (General Exception)："+e.toString())
                onActivityResult?.onActivityResult(requestCode, 0, null)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WCommonUtil.wLog("Fragment 回调 onActivityResult>>>requestCode:"+requestCode +">>>resultCode:"+resultCode +"\ndata:"+data.toString())
        // Results reach only the most recently stored callback, whatever their request code.
        onActivityResult?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mActivity = context as Activity
    }

    override fun onDetach() {
        super.onDetach()
        this.mActivity = null
    }
}
