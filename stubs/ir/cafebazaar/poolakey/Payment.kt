// Stand-in for Poolakey's Payment (Cafe Bazaar's library is not served): the store is absent, so nothing connects and nothing is paid; with Payment.paid (tests only) it acts as a store where purchases succeed.
package ir.cafebazaar.poolakey

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultRegistry
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.ConsumeCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.callback.PurchaseQueryCallback
import ir.cafebazaar.poolakey.callback.SkuDetailsCallback
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import ir.cafebazaar.poolakey.entity.SkuDetails
import ir.cafebazaar.poolakey.request.PurchaseRequest
import org.json.JSONObject
import java.util.UUID

class Payment(context: Context, private val config: PaymentConfiguration) {
    companion object {
        /** Unpaid by default. Only tests set it. */
        @JvmField
        var paid = false
    }

    private val absent get() = IllegalStateException("Bazaar is not installed")
    private val main = Handler(Looper.getMainLooper())
    /** Bought and not yet consumed, in-app products and subscriptions apart. */
    private val inApp = mutableListOf<PurchaseInfo>()
    private val subs = mutableListOf<PurchaseInfo>()

    /** Answers on the main thread after connect has returned, as a store's binding would. */
    private fun later(block: () -> Unit) {
        main.post(block)
    }

    fun connect(callback: ConnectionCallback.() -> Unit): Connection {
        val c = ConnectionCallback().apply(callback)
        later { if (paid) c.succeed() else c.failed(absent) }
        return Connection(if (paid) ConnectionState.Connected else ConnectionState.FailedToConnect) { later(c.disconnected) }
    }

    fun getInAppSkuDetails(skuIds: List<String>, callback: SkuDetailsCallback.() -> Unit) = skuDetails(skuIds, callback)

    fun getSubscriptionSkuDetails(skuIds: List<String>, callback: SkuDetailsCallback.() -> Unit) = skuDetails(skuIds, callback)

    /** The store's prices and texts are not here: each product comes back with its id only. */
    private fun skuDetails(skuIds: List<String>, callback: SkuDetailsCallback.() -> Unit) {
        val c = SkuDetailsCallback().apply(callback)
        later { if (paid) c.succeed(skuIds.map { SkuDetails(it, "") }) else c.failed(absent) }
    }

    fun purchaseProduct(registry: ActivityResultRegistry, request: PurchaseRequest, callback: PurchaseCallback.() -> Unit) =
        purchase(request, inApp, callback)

    fun subscribeProduct(registry: ActivityResultRegistry, request: PurchaseRequest, callback: PurchaseCallback.() -> Unit) =
        purchase(request, subs, callback)

    private fun purchase(request: PurchaseRequest, owned: MutableList<PurchaseInfo>, callback: PurchaseCallback.() -> Unit) {
        val c = PurchaseCallback().apply(callback)
        later {
            if (!paid) {
                c.failedToBegin(absent)
                return@later
            }
            c.began()
            val orderId = UUID.randomUUID().toString()
            val token = UUID.randomUUID().toString()
            val time = System.currentTimeMillis()
            val json = JSONObject().put("orderId", orderId).put("purchaseToken", token).put("payload", request.payload)
                .put("productId", request.productId).put("purchaseTime", time).put("purchaseState", 0).toString()
            val info = PurchaseInfo(orderId, token, request.payload, request.productId, PurchaseState.PURCHASED, time, json)
            synchronized(owned) { owned.add(info) }
            c.succeed(info)
        }
    }

    fun consumeProduct(purchaseToken: String, callback: ConsumeCallback.() -> Unit) {
        val c = ConsumeCallback().apply(callback)
        later {
            val consumed = paid && synchronized(inApp) { inApp.removeAll { it.purchaseToken == purchaseToken } }
            if (consumed) c.succeed() else c.failed(if (paid) IllegalArgumentException("not owned: $purchaseToken") else absent)
        }
    }

    fun getPurchasedProducts(callback: PurchaseQueryCallback.() -> Unit) = query(inApp, callback)

    fun getSubscribedProducts(callback: PurchaseQueryCallback.() -> Unit) = query(subs, callback)

    private fun query(owned: MutableList<PurchaseInfo>, callback: PurchaseQueryCallback.() -> Unit) {
        val c = PurchaseQueryCallback().apply(callback)
        later { if (paid) c.succeed(synchronized(owned) { owned.toList() }) else c.failed(absent) }
    }
}
