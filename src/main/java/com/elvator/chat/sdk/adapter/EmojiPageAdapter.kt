/*
 * Supplies one EmojiFragment page per EmojiDataBean to a ViewPager, handing each fragment its own
 * bean serialized to JSON through its arguments.
 */
package com.elvator.chat.sdk.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.gson.Gson
import com.elvator.chat.sdk.bean.EmojiDataBean
import com.elvator.chat.sdk.fragment.EmojiFragment

/**
 * 表情viewpager数据适配器
 */
class EmojiPageAdapter(fm: FragmentManager, faces: List<EmojiDataBean>) :
    FragmentPagerAdapter(fm) {

    private var dataList: List<EmojiDataBean> = ArrayList()

    private val gson by lazy { Gson() }

    init {
        dataList = faces
    }

    override fun getItem(i: Int): Fragment {
        val fragment = EmojiFragment()
        val bundle = Bundle()

        // Stores the page's bean as a Gson JSON string under the key "emojiData", so page i always
        // carries dataList[i].
        bundle.putSerializable("emojiData", gson.toJson(dataList[i]))
        fragment.arguments = bundle

        return fragment
    }

    override fun getCount(): Int {
        return dataList.size
    }
}
