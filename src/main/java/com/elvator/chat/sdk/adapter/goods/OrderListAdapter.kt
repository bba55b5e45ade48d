/*
 * Renders one row per order, binding the order header and nesting a GoodsAdapter that lists that
 * order's items. When an item's button is tapped, the callback receives both the enclosing order
 * and the tapped item. Tapping the row opens the order's jump URL.
 */
package com.elvator.chat.sdk.adapter.goods

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.GoodsDataBeans
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.databinding.StarItemGoodsBinding

class OrderListAdapter(
    private val callback: (GoodsDataBeans, GoodsDataBeans) -> Unit,
) :
    BaseQuickAdapter<GoodsDataBeans, BaseDataBindingHolder<StarItemGoodsBinding>>(R.layout.star_item_goods),
    LoadMoreModule {

    override fun convert(holder: BaseDataBindingHolder<StarItemGoodsBinding>, item: GoodsDataBeans) {
        holder.dataBinding?.apply {
            inOrderInfo.uiModel = item

            // A new GoodsAdapter is built on every bind, with this order as orderData, so its
            // currency and jump URL apply to all nested items.
            val mAdapter = GoodsAdapter(item, callback = {
                callback(item, it)
            })
            rvGoods.adapter = mAdapter
            mAdapter.setNewInstance(item.items?.toMutableList())
            root.setOnClickListener {
                JumpUtils.jump(0, item.player_jump_url)
            }
        }
    }

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }
}
