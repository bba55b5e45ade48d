/*
 * Supplies a ViewPager2 with one fragment per list item, choosing an image or video page by
 * imgType and passing that item's data through the fragment arguments.
 */
package com.elvator.chat.sdk.common.view.bigImg

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.gson.Gson
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.fragment.ImageFragment
import com.elvator.chat.sdk.fragment.VideoFragment

class BaseFragmentPageAdapterV2(
    fragmentActivity: FragmentActivity,
    private val imgListBeans: List<ImgListBean>
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * One Gson instance is reused to serialize every image page's bean.
     */
    private val gson = Gson()

    override fun getItemCount(): Int {
        return imgListBeans.size
    }

    override fun createFragment(position: Int): Fragment {
        val imgListBean = imgListBeans[position]
        // Only imgType 0 gives an image page; any other value, including unknown ones, falls
        // through to a video page.
        return if (imgListBean.imgType == 0) {
            // 图片类型
            val fragment = ImageFragment()
            val args = Bundle()
            // The whole bean travels as a JSON string, so ImageFragment must read it back with
            // matching field names.
            args.putString("imgListBean", gson.toJson(imgListBeans[position]))
            fragment.arguments = args
            fragment
        } else {
            // 视频类型
            val fragment = VideoFragment()
            val args = Bundle()
            // Video pages get only the URL, not the full bean.
            args.putString("videoPath", imgListBeans[position].videoUrl)
            fragment.arguments = args
            fragment
        }
    }
}
