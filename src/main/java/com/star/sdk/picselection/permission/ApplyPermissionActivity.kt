/*
 * Runs a picture selection on its own Activity so that camera, album and permission callbacks have
 * an Activity to arrive at. A caller first stores a PictureSelection with setPictureSelection and
 * then calls start with a type. onCreate binds that selection to this activity, takes over its
 * result listener, and opens the camera or the album. The system's onActivityResult and
 * onRequestPermissionsResult calls are passed on to handlers taken from the selection. The
 * activity finishes after the first success or failure.
 */
package com.star.sdk.picselection.permission

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnActivityResult
import com.star.sdk.picselection.listener.PicOnRequestPermissionsResult
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.star.sdk.picselection.pic.PictureSelection
import com.star.sdk.picselection.tools.WCommonUtil

class ApplyPermissionActivity : AppCompatActivity() {


    companion object{

        /**
         * Static slot that hands the selection from start to onCreate. It keeps whatever the
         * selection references reachable, including this activity after setAct, until onDestroy
         * clears it.
         */
        @SuppressLint("StaticFieldLeak")
        private var pictureSelection : PictureSelection? = null

        fun start(context : Context?, type : Int){
            val it = Intent(context, ApplyPermissionActivity::class.java)
            // NEW_TASK lets start be called with a non-Activity context, such as an application
            // context.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.putExtra("type", type)
            context?.startActivity(it)
        }

        fun setPictureSelection(pic : PictureSelection){
            pictureSelection = pic
        }
    }

    private val type : Int by lazy {
        intent.getIntExtra("type", -1)
    }

    private var listener: PicOnResultCallbackListener? = null
    private var onActivityResult: PicOnActivityResult? = null
    private var onRequestPermissionsResult: PicOnRequestPermissionsResult? = null
    private var selection: PictureSelection? = null

    /**
     * Wraps the selection's own listener so that the activity closes right after it forwards one
     * result or failure.
     */
    private val onResultCallbackListener = object : PicOnResultCallbackListener {
        override fun onResult(bean: LocalMediaBean?) {
            WCommonUtil.wLog("图片选择成功的回调："+bean)
            listener?.onResult(bean)
            finish()
        }

        override fun onFailure(code: Int, msg: String?) {
            WCommonUtil.wLog("图片选择失败的回调：$code\nmsg:$msg")
            listener?.onFailure(code, msg)
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate; any exception is only printed, so creation continues either
        // way.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onCreate(savedInstanceState)
        selection = pictureSelection
        pictureSelection?.apply {
            setAct(this@ApplyPermissionActivity)
            this@ApplyPermissionActivity.listener = picOnResultCallbackListener
            isActivityOpen = false
            this@ApplyPermissionActivity.onActivityResult = onActivityResult
            this@ApplyPermissionActivity.onRequestPermissionsResult = onRequestPermissionsResult
            // Type 0 opens the camera and 1 the album. Any other value opens nothing, and the
            // activity stays open because only the wrapped listener calls finish.
            when (type){
                0->{
                    openCamera(onResultCallbackListener)
                }
                1->{
                    openPhoto(this@ApplyPermissionActivity, onResultCallbackListener)
                }
                else -> {}
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static slot only if it still holds the selection this instance took, so a
        // selection stored for a newer launch is kept.
        if (isFinishing && pictureSelection === selection) {
            pictureSelection = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WCommonUtil.wLog("收到图片选择的回调requestCode："+requestCode+">>resultCode:"+resultCode +">>>data:"+data)
        onActivityResult?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        WCommonUtil.wLog("收到权限申请的回调："+requestCode)
        onRequestPermissionsResult?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
