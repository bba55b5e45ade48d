/*
 * Binds each GoodsDataBeans row to the goods info layout. Each row gets a GoodsItemUiModel, a
 * formatted price in two text views, a cover image, a spec line, an action button and a click that
 * jumps to a URL. The optional orderData is shared by every row: it supplies the currency symbol
 * and its position, the jump URL that overrides the item's own, and the order passed to the UI
 * model. isMsg hides the action button. isFootprint switches the row to side padding with no
 * divider, and the load-more module makes the list pageable.
 */
package com.elvator.chat.sdk.adapter.goods

import android.annotation.SuppressLint
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.GoodsDataBeans
import com.elvator.chat.sdk.bean.GoodsItemUiModel
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.databinding.StarInGoodsInfoBinding

class GoodsAdapter(
    private val orderData: GoodsDataBeans? = null,
    private val isFootprint: Boolean = false,
    private val isMsg: Boolean = false,
    private val callback: (GoodsDataBeans) -> Unit,
) :
    BaseQuickAdapter<GoodsDataBeans, BaseDataBindingHolder<StarInGoodsInfoBinding>>(R.layout.star_in_goods_info),
    LoadMoreModule {
    /**
     * Lazy, so context is read only on first use and the pixel value is reused for every row after
     * that.
     */
    private val dp10 by lazy { ScreenUtils.dp2px(context, 10f).toInt() }
    private val dp12 by lazy { ScreenUtils.dp2px(context, 12f).toInt() }

    /**
     * True only when orderData is present and has a non-empty order_id; otherwise convert passes a
     * null order into the UI model.
     */
    private val isOrder by lazy {
        !orderData?.order_id.isNullOrEmpty()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarInGoodsInfoBinding>, item: GoodsDataBeans
    ) {
        // The position drives the spacing below: row 0 gets no top padding, and the last row hides
        // its divider.
        val index = holder.absoluteAdapterPosition
        holder.dataBinding?.apply {
            uiModel = GoodsItemUiModel(
                isMsg, if (isOrder) orderData else null, item, isFootprint
            )
            // With no orderData, both currency arguments are null, and the same string fills the
            // top and bottom price views.
            item.getFormattedPrice(context, orderData?.currency_symbol, orderData?.currency_symbol_position).let {
                tvGoodsPriceTop.text = it
                tvGoodsPriceBottom.text = it
            }
            GlideUtils.imgLoad(imgGoodsCover, item.getGoodsCover(), 0f, R.mipmap.star_ic_img_placeholder_1)

            // 商品规格
            item.getAttributesStr().let { attrStr ->
                item.getGoodsNum().let {
                    // With no attributes, only the goods number is shown. Otherwise both go into
                    // the spec format string, for example number "x2" and attributes "Red" become
                    // the arguments "x2, " and "Red".
                    tvSpec.text = if (attrStr.isNullOrEmpty()) {
                        it
                    } else {
                        context.getString(
                            R.string.star_chat_goodsSpecX,
                            if (it.isNullOrEmpty()) "" else "$it, ",
                            attrStr
                        )
                    }
                }
            }

            tvBtnSed.apply {
                // In message mode the button is hidden and no click listener is set here.
                if (!isMsg) {
                    setOnClickListener {
                        callback(item)
                    }
                }
                visibility = if (isMsg) GONE else VISIBLE
            }

            root.setOnClickListener {
                // The order's jump URL takes precedence, and the item's URL is used only when the
                // order or its URL is null.
                val jumpUrl = orderData?.player_jump_url ?: item.player_jump_url
                JumpUtils.jump(0, jumpUrl)
            }
            if (isFootprint) {
                // Footprint rows use 12dp side padding and never show the divider. Other rows hide
                // the divider only on the last row, so with 3 rows it shows on rows 0 and 1.
                root.setPadding(dp12, if (index > 0) dp10 else 0, dp12, 0)
                viewGoodsDivider.visibility = INVISIBLE
            } else {
                root.setPadding(0, if (index > 0) dp10 else 0, 0, 0)
                viewGoodsDivider.visibility = if (index == data.size - 1) INVISIBLE else VISIBLE
            }
        }
    }

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }
}
