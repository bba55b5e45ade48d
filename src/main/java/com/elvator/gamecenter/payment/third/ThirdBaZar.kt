/*
 * Wraps the Poolakey in-app billing client as a lazily created singleton for the BAZAAR channel.
 * `init` opens the connection and, each time it succeeds, sweeps already-bought one-time and
 * subscription items. `startPay` resolves the product through `PayMentManager`, fetches Bazaar SKU
 * details by product type, asks the server to build an order and then launches the purchase flow.
 * All callbacks report through the single `payListener` field, which each `startPay` call
 * overwrites. `init` must run before `startPay` or `onDestroy`, because `paymentConnection` is
 * `lateinit` and `registry` is only set there.
 */
package com.elvator.gamecenter.payment.third

import androidx.activity.result.ActivityResultRegistry
import com.elvator.gamecenter.payment.Logger
import com.elvator.gamecenter.payment.PayMentManager
import com.elvator.gamecenter.payment.ResponseCode
import com.elvator.gamecenter.payment.bean.OrderDetail
import com.elvator.gamecenter.payment.bean.PidResponse
import com.elvator.gamecenter.payment.interfaces.Callback
import com.elvator.gamecenter.payment.interfaces.OnQuerySkuListener
import com.elvator.gamecenter.payment.interfaces.PayMentListener
import com.elvator.gamecenter.payment.utils.Utils
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.ConnectionState
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.callback.PurchaseQueryCallback
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import ir.cafebazaar.poolakey.request.PurchaseRequest

/**
 * BAZAAR支付插件
 */
class ThirdBaZar {

    /**
     * The first read of `instance` runs the constructor, whose `init` block reads
     * `PayMentManager`'s activity, so that activity must be available before the first access.
     */
    companion object {
        val instance: ThirdBaZar
            @Synchronized get() {
                if (ins == null) {
                    ins = ThirdBaZar()
                }
                return ins!!
            }
        private var ins: ThirdBaZar? = null
    }

    /**
     * Set by `init`; `purchaseProduct` dereferences it with `!!`, so purchases need `init` to have
     * run first.
     */
    private var registry: ActivityResultRegistry? = null
    private val paymentConfiguration: PaymentConfiguration

    /**
     * The RSA public key comes from the application meta-data entry "ir.bazaar.sdk.key".
     * `SecurityCheck.Enable` makes Poolakey verify purchase signatures with that key.
     */
    init {
        val activity = PayMentManager.getInstance().activity
        val key = Utils.readMetaDataFromApplication(activity,"ir.bazaar.sdk.key")
        paymentConfiguration = PaymentConfiguration(SecurityCheck.Enable(rsaPublicKey = key))
    }

    /**
     * Created on first use with the application context, so the configuration built in `init` is
     * already present when `Payment` is constructed.
     */
    private val payment: Payment by lazy {
        val application = PayMentManager.getInstance().application
        Payment(application,paymentConfiguration)
    }

    /**
     * Accessed before `init` has assigned it (by `startPay` or `onDestroy`), this throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var paymentConnection: Connection
    private var payListener: PayMentListener? = null

    /**
     * 连接支付服务
     */
    fun init(registry: ActivityResultRegistry, callback: Callback){
        this.registry = registry
        // The returned `Connection` is kept so that `startPay` can check its state and `onDestroy`
        // can close it.
        paymentConnection = payment.connect {
            // On every successful connection, the caller is told first and then both purchase
            // queries run. Purchases left unconsumed from an earlier session are therefore
            // consumed again at startup.
            connectionSucceed {
                Logger.d("connectionSucceed")
                callback.onBack(null,"connectionSucceed")
                queryPurchasedProducts()
                querySubscribedProducts()
            }
            connectionFailed {
                it.printStackTrace()
                Logger.d("connectionFailed:${it.localizedMessage}")
                callback.onBack(null,"connectionFailed")
            }
            // Only logged. `startPay` detects a lost connection by reading `getState()` rather
            // than through this callback.
            disconnected {
                Logger.d("disconnected")
            }
        }
    }

    fun onDestroy(){
        paymentConnection.disconnect()
    }

    /**
     * 拉起支付
     * @param productId 产品id
     * @param cpOrderId cp订单号
     * @param listener 支付回调接口
     */
    fun startPay(productId : String,cpOrderId:String,listener: PayMentListener){
        this.payListener = listener
        // Without a `Connected` state, no server or Bazaar call is made, and the listener gets
        // `payCancel` rather than `payFailed`.
        if (paymentConnection.getState() == ConnectionState.Connected) {
            val list:MutableList<String> = ArrayList()
            list.add(productId)
            // The server is asked about a one-element list, and only the first returned
            // `product_infos` entry is used.
            PayMentManager.getInstance().getProductIds("BAZAAR",list,object :OnQuerySkuListener{
                override fun result(response: PidResponse?) {
                    if (response!!.product_infos.size > 0){
                        val product = response.product_infos[0]
                        val dataList: MutableList<String> = ArrayList()
                        product.product_id?.let { dataList.add(it) }
                        // Type 1 selects one-time (in-app) SKU details; any other type value
                        // selects subscription SKU details.
                        if(product.type == 1){
                            payment.getInAppSkuDetails(
                                skuIds = dataList
                            ) {
                                getSkuDetailsFailed{
                                    it.printStackTrace()
                                    Logger.d(it.localizedMessage)
                                    // A failure to fetch SKU details is reported with the same
                                    // "product is not found" message as an empty result.
                                    payListener!!.payFailed(ResponseCode.Server.PAY_EXCEPTION.code,"product is not found")
                                }

                                getSkuDetailsSucceed{
                                    if (it.isEmpty()){
                                        payListener!!.payFailed(ResponseCode.Server.PAY_EXCEPTION.code,"product is not found")
                                        return@getSkuDetailsSucceed
                                    }
                                    // Only the first SKU detail is used. Its `sku` and `price`
                                    // feed `buildOrder` with currency "irr". This call differs
                                    // from the subscription branch only in passing 1 instead of 0
                                    // as the eighth argument.
                                    val skuDetails = it[0]
                                    //创建支付预订单
                                    PayMentManager.getInstance().buildOrder(cpOrderId,productId,"irr",
                                        "BAZAAR",
                                        skuDetails.sku,1,skuDetails.price,1,0){
                                        // On success, the response data is cast to `OrderDetail`.
                                        // Its `sys_order_id` becomes the payload of the Bazaar
                                        // purchase request, which ties the store purchase to the
                                        // server order.
                                        if (it.code == ResponseCode.Server.SUCCESS.code){
                                            val obj = it.data as OrderDetail
                                            purchaseProduct(skuDetails.sku,obj.sys_order_id!!, "",skuDetails.price,cpOrderId)
                                        }else{
                                            payListener!!.payFailed(it.code,it.message)
                                        }
                                    }
                                }
                            }
                        }else {
                            // Subscription products also end in `purchaseProduct`, after the same
                            // server-order step.
                            payment.getSubscriptionSkuDetails(
                                skuIds = dataList
                            ) {
                                getSkuDetailsFailed{
                                    it.printStackTrace()
                                    Logger.d(it.localizedMessage)
                                    payListener!!.payFailed(ResponseCode.Server.PAY_EXCEPTION.code,"product is not found")
                                }

                                getSkuDetailsSucceed{
                                    if (it.isEmpty()){
                                        payListener!!.payFailed(ResponseCode.Server.PAY_EXCEPTION.code,"product is not found")
                                        return@getSkuDetailsSucceed
                                    }
                                    val skuDetails = it[0]
                                    //创建支付预订单
                                    PayMentManager.getInstance().buildOrder(cpOrderId,productId,"irr",
                                        "BAZAAR",
                                        skuDetails.sku,1,skuDetails.price,0,0){
                                        if (it.code == ResponseCode.Server.SUCCESS.code){
                                            val obj = it.data as OrderDetail
                                            purchaseProduct(skuDetails.sku,obj.sys_order_id!!, "",skuDetails.price,cpOrderId)
                                        }else{
                                            payListener!!.payFailed(it.code,it.message)
                                        }
                                    }
                                }
                            }
                        }
                    }else{
                        // An empty product list from the server ends the flow here without
                        // contacting Bazaar.
                        payListener!!.payFailed(ResponseCode.Server.PAY_EXCEPTION.code,"no product was found")
                    }
                }

                // The server's own code and message are dropped; the listener always receives
                // `PAY_EXCEPTION` with a fixed message.
                override fun failed(code: Int, message: String?) {
                    payListener!!.payFailed(ResponseCode.Server.PAY_EXCEPTION.code,"no product was found")
                }
            })
        } else {
            Logger.d("创建支付连接失败!!")
            payListener?.payCancel()
        }
    }

    /**
     * 购买商品
     * @param sku 产品id
     * @param sysOrderId 系统订单号
     * @param extra 透传参数
     * @param price 价格
     * @param cpOrderId cp订单号
     */
    private fun purchaseProduct(sku:String,sysOrderId:String, extra:String,price:String,cpOrderId:String){
        // The purchase request carries the SKU, the system order id and the empty `extra` string.
        payment.purchaseProduct(
            registry!!,
            PurchaseRequest(sku,sysOrderId,extra),
        ) {
            purchaseFlowBegan {
                Logger.d("开始调起支付界面")
            }

            failedToBeginFlow {
                Logger.d("调起支付界面失败:${it.localizedMessage}")
                // A failure to open the Bazaar purchase screen is reported with code 1 and an
                // empty message, not with a `ResponseCode` value.
                payListener?.payFailed(1,"")
            }

            // The listener hears of success before consumption and before server verification.
            // Consumption is started for every successful purchase, whatever its state.
            // `checkOrder` runs only for `PURCHASED`, passing the system order id, purchase token,
            // original JSON and Bazaar order id. The server's `jsonData` is then handed to the
            // listener's `checkOrder`.
            purchaseSucceed{
                payListener?.paySuccess(it.originalJson)
                //消耗
                consumeProduct(it.purchaseToken)
                if (it.purchaseState == PurchaseState.PURCHASED){
                    Logger.d("bazzar渠道订单号:${it.orderId}")
                    PayMentManager.getInstance().checkOrder(
                        false, 1, "",
                        "BAZAAR", PayMentManager.getInstance().server_id, PayMentManager.getInstance().role_id,
                        sysOrderId,"",sku,0,it.purchaseToken,1,it.originalJson,"","",
                        "BAZAAR",
                        it.orderId
                    ) { response -> payListener!!.checkOrder(response.jsonData) }
                }
            }

            purchaseCanceled {
                Logger.d("purchaseCanceled:")
                payListener?.payCancel()
            }

            purchaseFailed{
                Logger.d("purchaseFailed:")
                payListener?.payFailed(ResponseCode.Server.PAY_EXCEPTION.code,it.message)
            }
        }
    }

    /**
     * 订阅商品
     * @param sku 产品id
     * @param sysOrderId 系统订单号
     * @param extra 透传参数
     * @param price 价格
     * @param cpOrderId cp订单号
     */
    private fun subscribeProduct(sku:String,sysOrderId:String, extra:String,price:String,cpOrderId:String){
        // Follows the same flow as `purchaseProduct` with three differences: it consumes before
        // reporting success, it verifies through `orderVerify` instead of
        // `PayMentManager.checkOrder`, and it ignores the flow-began and failed-to-begin events.
        payment.subscribeProduct(
            registry!!,
            PurchaseRequest(sku,sysOrderId,extra),
        ) {
            purchaseFlowBegan {
            }

            failedToBeginFlow {
            }

            purchaseSucceed{
                Logger.d("订阅成功："+it.purchaseToken)
                //消耗
                consumeProduct(it.purchaseToken)
                payListener!!.paySuccess(it.originalJson)
                if (it.purchaseState == PurchaseState.PURCHASED){
                    orderVerify(cpOrderId,it)
                }
            }

            purchaseCanceled {
                // Unlike `purchaseProduct`, this path dereferences `payListener` with `!!`, so a
                // listener must have been set by `startPay`.
                payListener!!.payCancel()
            }

            purchaseFailed{
                it.printStackTrace()
                Logger.d(it.localizedMessage)
                payListener!!.payFailed(ResponseCode.Server.PAY_EXCEPTION.code,it.message)
            }
        }
    }

    /**
     * 消耗产品
     * @param purchaseToken 购买token
     */
    private fun consumeProduct(purchaseToken:String){
        // Fire-and-forget: the outcome is only logged, and no caller or listener learns whether
        // consumption succeeded.
        payment.consumeProduct(
            purchaseToken = purchaseToken
        ) {
            consumeSucceed {
                Logger.d("consumeSucceed")
            }

            consumeFailed {
                it.printStackTrace()
                Logger.d(it.message)
            }
        }
    }

    /**
     * 查询一次性产品详情
     * @param list 产品id集合
     */
    private fun queryProductsDetails(list:List<String>) {
        // On success, the returned details are discarded; a failure is only logged.
        payment.getInAppSkuDetails(
            list
        ) {
            getSkuDetailsFailed{
                it.printStackTrace()
                Logger.d(it.localizedMessage)
            }

            getSkuDetailsSucceed{
            }
        }
    }

    /**
     * 查询订阅产品详情
     * @param list 产品id集合
     */
    private fun querySubsDetails(list:List<String>) {
        // This is the subscription counterpart of `queryProductsDetails`, with the same discarding
        // of results and logging of failures.
        payment.getSubscriptionSkuDetails(
            list
        ) {
            getSkuDetailsFailed{
                it.printStackTrace()
                Logger.d(it.localizedMessage)
            }

            getSkuDetailsSucceed{
            }
        }
    }

    /**
     * 查询订阅的产品
     */
    private fun querySubscribedProducts() {
        // Shares its result handling with `queryPurchasedProducts` through
        // `handlePurchaseQueryCallback`.
        payment.getSubscribedProducts {
            handlePurchaseQueryCallback()
        }
    }

    /**
     * 查询一次性产品
     */
    private fun queryPurchasedProducts() {
        // Called after each successful connection; every item found in `PURCHASED` state is
        // consumed by the shared handler.
        payment.getPurchasedProducts {
            handlePurchaseQueryCallback()
        }
    }

    /**
     * Returns a fresh builder lambda, so both queries get identical handling. Each `PURCHASED`
     * item is consumed and passed to `orderVerify` with an empty CP order id, since a startup
     * sweep has no CP order to match. Items in any other state are skipped.
     */
    private fun handlePurchaseQueryCallback(): PurchaseQueryCallback.() -> Unit =
        {
            querySucceed {
                it.forEach { info ->
                    if (info.purchaseState == PurchaseState.PURCHASED) {
                        Logger.d("查询到已支付的订单："+info.purchaseToken)
                        //消耗，发货
                        consumeProduct(info.purchaseToken)
                        orderVerify("",info)
                    }
                }
            }

            queryFailed {
                // A failed query is only logged; no listener is informed, because no payment is in
                // progress at this point.
                it.printStackTrace()
                Logger.d(it.localizedMessage)
            }
        }

    private fun orderVerify(cpOrderId:String,info: PurchaseInfo){
    }

}
