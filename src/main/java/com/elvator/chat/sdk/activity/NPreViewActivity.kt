/*
 * Full-screen pager that previews a list of images, passed as a JSON string, starting at a given
 * index, with back and save actions. start puts the position and list into the intent and adds
 * NEW_TASK, so it can launch from a non-activity context such as the application. onCreate parses
 * the list with Gson and hands it to BaseFragmentPageAdapter. onClick dispatches the back and save
 * actions by view id, and saving uses the pager's current index.
 */
package com.elvator.chat.sdk.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.adapter.BaseFragmentPageAdapter
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.ActivityNpreviewLayoutBinding

import java.text.SimpleDateFormat

class NPreViewActivity : FragmentActivity() {
    private lateinit var bind: ActivityNpreviewLayoutBinding
    private var listImgBean: List<ImgListBean>? = null
    private var baseFragmentPageAdapter: BaseFragmentPageAdapter? = null
    @SuppressLint("SimpleDateFormat")
    private val sdf = SimpleDateFormat("yy/MM/dd HH:mm")

    companion object {
        // The default context reads ChatApplication.INSTANT, which throws unless
        // ChatApplication.init ran first.
        fun start(context: Context? = ChatApplication.INSTANT, position: Int? = 0, imgList: String? = null) {
            context?.let {
                val intent = Intent(context, NPreViewActivity::class.java)
                intent.putExtra("position", position)
                intent.putExtra("imgList", imgList)
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the activity takes the orientation of the activity beneath
        // it.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        super.onCreate(savedInstanceState)
        bind = DataBindingUtil.setContentView(this, R.layout.activity_npreview_layout)
        setContentView(bind.root)
        initView()
    }

    private fun initView() {
        // In right-to-left layouts the back icon is mirrored.
        MConstant.isRTL().takeIf { return@takeIf it }?.let { bind.inTopBar.imgBack.rotationY = 180f }
        // getInt returns 0 when the extra is absent.
        val position = intent.extras?.getInt("position") ?: 0
        val imgList = intent.getStringExtra("imgList")
        listImgBean = Gson().fromJson<List<ImgListBean>>(imgList, object : TypeToken<List<ImgListBean>>() {}.type)
        // Out-of-range positions fall back to 0. With 3 images, position 5 gives 0 and position 2
        // stays 2; a null list counts as size 0, so any position becomes 0.
        val vp = 0.takeIf { position < 0 || position >= (listImgBean?.size ?: 0) } ?: position
        bind.viewpager.let {
            baseFragmentPageAdapter = BaseFragmentPageAdapter(supportFragmentManager, listImgBean ?: emptyList())
            it.adapter = baseFragmentPageAdapter
            it.currentItem = vp
        }
    }

    fun onClick(it: View) {
        when (it.id) {
            R.id.layout_save -> saveImgOrVideo()
            R.id.layout_back -> finish()
        }
    }

    private fun saveImgOrVideo() {
        val currentItem = bind.viewpager.currentItem
        // Only items with imgType 0 are saved; other types are ignored.
        listImgBean?.get(currentItem)?.takeIf { it.imgType == 0 }
            ?.let { WCommonUtil.saveImgPathPhoto(this, it.imgPath) }
    }

}
