package com.elvator.gamecenter.payment.bean

/**
 * All fields are mutable with null or 0 defaults, so an empty instance can be built and then
 * filled one field at a time.
 */
data class StarSkuDetail(
    // sku id
     var productId : String?=null,
    // 类型
    var type : String?=null,
    // 商品价格
    var price : String?=null,
    var price_amount_micros : Long=0,
    //商品本地化价格
    var local_price : String?=null,
    var local_price_amount_micros : Long=0,
    //商品币种代码
    var price_currency_code : String?=null,
    // 商品名称
    var title : String?=null,
    // 描述
    var description : String?=null,
    // sub token
    var  skuDetailsToken : String?=null,
    // 订阅特惠
    var introductory_price: SpecialPrice ?= null,
)
