/*
 * Shows a tabbed pager of list pages for one chat, with one tab per enabled data type from the
 * project config. The companion start method puts the chat id and the order flag into the intent,
 * and the lazy properties read them back on first use. initView wires the two close controls and
 * then builds the pager. Types 5 and 6 each get a GoodsListFragment and a title, kept in two
 * parallel lists that the adapter and tab mediator index by the same position.
 */
package com.elvator.chat.sdk.activity.goods

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarActGoodsBinding
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * <p>
 * 类描述：商品列表、订单列表、足迹列表页
 */
class GoodsActivity : WBaseActivity<StarActGoodsBinding, ChatViewModel>() {

    companion object {
        /**
         * 启动商品列表页
         * @param chatId String
         * @param isDefaultShowOrder Boolean? 是否默认显示订单列表页
         */
        fun start(activity: Activity, chatId: String, isDefaultShowOrder: Boolean?) {
            // A null isDefaultShowOrder is stored as a null extra, which getBooleanExtra later
            // reads as false.
            val intent = Intent(activity, GoodsActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            ).putExtra("chatId", chatId)
                .putExtra("isDefaultShowOrder", isDefaultShowOrder)
            WCommonUtil.startActivityAnimation(activity, intent)
        }
    }

    /**
     * Read once from the launching intent on first access, and null if the extra is absent.
     */
    private val chatId: String? by lazy { intent.getStringExtra("chatId") }

    private val isDefaultShowOrder: Boolean by lazy { intent.getBooleanExtra("isDefaultShowOrder", false) }

    override fun initView() {
        binding.imgBack.setOnClickListener { WCommonUtil.finishTransition(this) }
        binding.viewTop.setOnClickListener { WCommonUtil.finishTransition(this) }
        initViewPager()
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        val titleList: MutableList<String> = ArrayList()
        val fragmentList: MutableList<Fragment> = ArrayList()

        // Sorting descending puts type 6 before type 5, so enabled types [5, 6] give the tabs
        // footprints then all orders.
        MConstant.projectConfig?.enabled_data_interface_types?.sortedDescending()?.forEach { type ->
            val title = when (type) {
                5 -> {
                    getString(R.string.star_goods_allOrder)
                }

                6 -> {
                    getString(R.string.star_goods_footprints)
                }
                else -> {
                    null
                }
            }
            // A fragment and its title are added together, so that titleList[pos] labels
            // fragmentList[pos]; other types add neither.
            title?.let { fragmentList.add(
                GoodsListFragment.newInstance(
                    type, chatId)) ; titleList.add(title) }
        }

        // The adapter hands back the instances already built above rather than creating new ones
        // per position.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
        }

        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, pos ->
            tab.text = titleList[pos]
        }.attach()

        // With a single page there is nothing to switch between, so the tab strip is hidden.
        if (fragmentList.size < 2) binding.tabLayout.visibility = View.GONE

        // This repeats the same descending sort so that the index matches the pager order; for [5,
        // 6] it finds 5 at index 1 and jumps there without animation.
        if(isDefaultShowOrder) MConstant.projectConfig?.enabled_data_interface_types?.sortedDescending()?.indexOf(5)?.let { binding.viewPager.setCurrentItem(it, false) }
    }

    /**
     * Nothing is loaded here because each page fragment requests its own data.
     */
    override fun initData() {

    }
}
