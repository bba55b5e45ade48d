/*
 * Data model for a goods card shown in a chat message, which also carries order data (order_id,
 * items, status_text, totals). The fields hold the raw backend values with nullable defaults. The
 * methods choose between fallback fields and return either display strings or View visibility
 * constants for the card's views. Price handling goes through getPriceData, which turns whatever
 * shape `price` arrived in into a GoodsPrice. The two price formatters use the single SKU's price
 * instead whenever sku_list holds exactly one entry.
 */
package com.elvator.chat.sdk.bean

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.View

import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil.formatTime

/**
 * 消息中商品小卡片的数据模型。
 *
 * UI 层通过 [getGoodsName]、[getShowPrice] 等方法获取展示数据。
 */
data class GoodsDataBeans(
    // ── 标识字段 ───────────────────────────────────────────────────────────────
    /** SKU ID。 */
    val sku_id: String? = null,
    /** SPU ID。 */
    val spu_id: String? = null,
    /** 商品浏览足迹 ID。 */
    val footprint_id: String? = null,
    // ── 名称字段 ───────────────────────────────────────────────────────────────
    /** 商品名称。 */
    val name: String? = null,
    /** 商品描述。 */
    val description: String? = null,
    // ── 价格字段 ───────────────────────────────────────────────────────────────
    /** 价格，可能是字符串、GoodsPrice 或可转换为 GoodsPrice 的对象。 */
    var price: Any? = null,
    /** 库存数据对象。 */
    val stock: GoodsStock? = null,
    // ── 图片 / 媒体字段 ────────────────────────────────────────────────────────
    /** 主图。 */
    val main_image: String? = null,
    /** SKU 图片 URL。 */
    val image_url: String? = null,
    /** SPU 图片 URL。 */
    val spu_image: String? = null,
    /** SPU 名称。 */
    val spu_name: String? = null,
    /** 商品属性列表（颜色、尺码等）。 */
    val attributes: List<String>? = null,
    // ── 时间字段 ───────────────────────────────────────────────────────────────
    /** 创建时间戳。 */
    val created_at: Long? = 0,
    val updated_at: Long? = 0,
    // ── URL 字段 ───────────────────────────────────────────────────────────────
    /** customer 端跳转链接。 */
    val customer_jump_url: String? = null,
    /** player 端跳转链接。 */
    val player_jump_url: String? = null,
    /** 商品图片 URL。 */
    val images_url: String? = null,
    // ── 订单字段 ───────────────────────────────────────────────────────────────
    /** SKU 列表，包含每个 SKU 的规格与价格。 */
    val sku_list: List<SkuItemData>? = null,
    /** 关联订单编号。 */
    val order_id: String? = null,
    /** 该订单的总金额。 */
    val total_amount: String? = null,
    /** 币种字符串。 */
    val currency: String? = null,
    /** 订单状态文案 / 下单状态值。 */
    var status_text: String? = null,
    /** 订单关联商品数组 */
    var items: List<GoodsDataBeans>? = null,
    /** 货币符号，例如 $。 */
    var currency_symbol: String? = null,
    /**货币符号显示位置信息
    1=在前面，2在后面
     */
    val currency_symbol_position: Int? = null,
    /** 购买数量。 */
    val quantity: Int? = null,
    /** 商品浏览量。 */
    val view_count: Int? = null,
) {
    /**
     * 获取商品名称，优先使用 name，回退到 spu_name
     */
    fun getGoodsName(): String? {
        // Only null falls through to spu_name; an empty name is still returned.
        return name ?: spu_name
    }

    /**
     * 获取商品封面图 URL，优先使用 images_url，回退到 main_image、image_url、spu_image。
     */
    fun getGoodsCover(): String? {
        // The fallback order is images_url, main_image, image_url, spu_image, and only null values
        // are skipped.
        return images_url ?: main_image ?: image_url ?: spu_image
    }

    /**
     * 获取商品创建时间
     */
    fun getCreateTime(): String? {
        // created_at defaults to 0 rather than null, so a bean built without it still formats
        // timestamp 0; null is returned only when null is passed explicitly.
        if (created_at != null){
            return created_at.formatTime()
        }
        return null
    }

    /**
     * Accepts three shapes of `price`: a String becomes a GoodsPrice holding it as current_price,
     * and a GoodsPrice is returned unchanged. Any other non-null object is serialized with Gson
     * and parsed back into a GoodsPrice, and the result is written back into `price`. Later calls
     * therefore take the GoodsPrice branch.
     */
    fun getPriceData(): GoodsPrice? {
        if (price is String) {
            // The explicit cast is needed because `price` is a mutable property, so Kotlin cannot
            // smart-cast it after the `is` check.
            return GoodsPrice(current_price = price as String)
        }
        if (price is GoodsPrice){
            return price as GoodsPrice
        }
        if (price != null) {
            //这里要转化成方便使用的格式,因为后端给的价格是两种不同的格式，那就都通过这里统一一下
            price = MConstant.gson.fromJson(
                MConstant.gson.toJson(price), GoodsPrice::class.java)
            return price as GoodsPrice
        }else{
            return null
        }
    }

    /**
     * 返回是否显示订单状态 文案
     */
    fun isShowOrderStatus(isBuyGoods: Boolean = false): Int {
        // A non-empty status_text shows only when the card is not a buy-goods card; an empty or
        // null status_text gives GONE.
        if (!isBuyGoods && !TextUtils.isEmpty(status_text)) {
            return View.VISIBLE
        }
        return View.GONE
    }

    /**
     * 检查是否为订单相关数据。
     * @return 如果数据包含订单标识符（order_id ），则返回 true，否则 false
     */
    fun isOrderData(): Boolean {
        return !TextUtils.isEmpty(order_id)
    }

    /**
     * 返回 是否展示 规格属性
     */
    fun isShowSpec(isOrderData: Boolean = false, isGroupBuy: Boolean = false): Int {
        // Precedence is group buy (hide), then order data (show even without attributes), then the
        // attribute checks.
        if (isGroupBuy) {
            return View.GONE
        }
        if (isOrderData) {
            return View.VISIBLE
        }
        if (sku_list == null) {
            return if (!attributes.isNullOrEmpty()) View.VISIBLE else View.GONE
        } else {
            // Attributes only count for exactly one SKU. A two-SKU list gives GONE, and so does a
            // non-null empty list, which also ignores the top-level attributes.
            if (sku_list?.size == 1 && sku_list?.get(0)?.attributes != null && !sku_list?.get(0)?.attributes.isNullOrEmpty()) {
                return View.VISIBLE
            }
        }
        return View.GONE
    }

    /**
     * 返回 是否展示价格
     */
    fun isShowTopPrice(isGroupBuy: Boolean = false): Int {
        if (!isGroupBuy) {
            val price = getPriceData()
            // Shows when not group buy and the normalized price has a null or empty currency,
            // including when there is no price at all. Calling getPriceData here may convert
            // `price` in place.
            if (TextUtils.isEmpty(price?.currency)) {
                return View.VISIBLE
            }
        }
        return View.GONE
    }

    /**
     * 返回 是否展示 底部规格
     */
    fun isShowBottomPrice(isOrderData: Boolean = false, isGroupBuy: Boolean = false): Int {
        // The bottom area is hidden only for a group buy that is not order data.
        if (isGroupBuy && !isOrderData) {
            return View.GONE
        }
        return View.VISIBLE
    }

    fun getGoodsNum(): String{
        var nums = ""
        // For example, quantity 3 gives "x3", while null or 0 gives an empty string.
        if (quantity != null && quantity != 0){
            nums = "x$quantity"
        }
        return nums
    }

    /**
     * 获取商品属性（标签）字符串，用中文顿号（、）分隔
     * 例如："5kg、喜得王"
     */
    fun getAttributesStr(): String{
        // This uses the same source choice as isShowSpec: top-level attributes when there is no
        // sku_list, the only SKU's attributes for a one-entry list, and otherwise nothing.
        if (sku_list == null) {
            return attributes?.joinToString("、") ?: ""
        } else {
            if (sku_list?.size == 1 && sku_list?.get(0)?.attributes != null) {
                return sku_list?.get(0)?.attributes?.joinToString("、") ?: ""
            } else {
                return ""
            }
        }
    }

    /**
     * 获取格式化后的价格 Spannable，货币符号与数字分别设置字号（均为 14sp）
     * 格式示例："$48.00"
     *
     * @param context 上下文，用于获取资源
     * @param currencyByExternal 外部传入的货币符号（用于订单消息），如果为 null 则从商品数据中获取
     * @param symbolPositionExternal 外部传入的货币符号位置（用于订单消息），如果为 null 则从商品数据中获取
     * @return 格式化后的 Spannable
     */
    fun getFormattedPrice(
        context: Context,
        currencyByExternal: String? = null,
        symbolPositionExternal: Int? = null
    ): Spannable {
        // With exactly one SKU its price is used, and getPriceData is not called at all.
        val priceData = if (sku_list != null && sku_list?.size==1){
            sku_list?.get(0)?.price
        }else getPriceData()
        // The currency symbol comes from the caller first, then the price data, then this bean's
        // currency field. The amount falls back from current_price to min_price.
        val currencySymbol = currencyByExternal ?: priceData?.currency_symbol ?: this.currency
        val priceValue =  priceData?.current_price ?: priceData?.min_price
        val goodsPrice = Pair(currencySymbol, priceValue)
        // Any value other than 2, including the default 1, puts the symbol before the amount.
        val symbolPosition = symbolPositionExternal ?: priceData?.currency_symbol_position ?: currency_symbol_position  ?: 1
        val showPrice = goodsPrice
        val currency = showPrice.first ?: ""
        val price = showPrice.second ?: ""
        // Without an amount the result is empty even if a currency symbol is known.
        if (TextUtils.isEmpty(price)) return SpannableString("")
        // 拼接文本：根据符号位置决定拼接顺序
        val displayText = if (symbolPosition == 2) {
            "$price$currency"
        } else {
            "$currency$price"
        }
        // For example, with "$" and "48.00" in position 1 the text is "$48.00". The amount span
        // then covers 1..6 and the symbol span covers 0..1.
        val spannable = SpannableString(displayText)

        // 计算字号（货币符号与数字均为 14sp）
        val currencySize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            14f,
            context.resources.displayMetrics
        ).toInt()
        // Both sizes are 14sp converted to pixels with the display metrics, so the symbol and the
        // amount render at the same size.
        val priceSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            14f,
            context.resources.displayMetrics
        ).toInt()

        // 应用价格数字字号
        val priceStart = displayText.indexOf(price)
        val priceEnd = priceStart + price.length
        // Span bounds come from indexOf, which finds the first occurrence of the text in
        // displayText.
        spannable.setSpan(
            AbsoluteSizeSpan(priceSize),
            priceStart,
            priceEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 应用货币符号字号
        if (currency.isNotEmpty()) {
            val currencyStart = displayText.indexOf(currency)
            val currencyEnd = currencyStart + currency.length
            spannable.setSpan(
                AbsoluteSizeSpan(currencySize),
                currencyStart,
                currencyEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    /**
     * 获取格式化后的价格字符串
     * 默认在前面，例如："$ 48.00"
     */
    fun getShowPrice(currencyByOrder: String?, symbolPositionByOrder: Int? = null): String {
        // The single-SKU path ignores currencyByOrder, symbolPositionByOrder and this bean's own
        // currency fields, and returns "" when that SKU has no current_price.
        if (sku_list != null && sku_list?.size==1){
            val first = sku_list?.get(0)?.price
            //sku_list 中没有价格时直接忽略
            if (TextUtils.isEmpty(first?.current_price)) return ""
            val position = first?.currency_symbol_position
            val currency = first?.currency_symbol ?: ""
            val price = first?.current_price?: ""
            if (position == 2) {
                // trim removes the separator when the symbol is empty, so "48.00 " becomes
                // "48.00".
                return "$price $currency".trim()
            }
            return "$currency $price".trim()
        }
        // 使用传入的 currency 和 symbolPosition（订单消息），或从商品数据中获取（商品消息）
        val currency = currencyByOrder ?: getPriceData()?.currency_symbol ?: this.currency ?: ""
        val symbolPosition = symbolPositionByOrder ?: getPriceData()?.currency_symbol_position  ?: currency_symbol_position
        // Unlike getFormattedPrice, there is no min_price fallback here.
        val price =  getPriceData()?.current_price ?: ""
        if (TextUtils.isEmpty(price)) return ""
        // 根据符号位置决定拼接顺序
        val displayText = if (symbolPosition == 2) {
            // 数字+货币符号（空格）
            "$price $currency"
        }else{
            // 默认：货币符号（空格）数字
            "$currency $price"
        }
        // With symbol "$" in the default position the result is "$ 48.00"; with an empty symbol
        // the leading space is trimmed away.
        return displayText.trim()
    }

    fun getOrderGoodsStatus(skuId: String? = null): String?{
        // With a skuId and more than one item, the matching item's status is returned, or null
        // when none matches, without falling back to this bean's own status_text.
        if (skuId != null && (items != null && items?.size!!>1)){
            val data = items?.firstOrNull { it?.sku_id  == skuId}
            return  data?.status_text
        } else if (items != null){
            // An empty items list makes firstOrNull null, which then falls back to this bean's own
            // status_text.
            return  items?.firstOrNull()?.status_text ?: status_text
        }else{
            return status_text
        }
    }
}
