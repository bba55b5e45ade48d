// Stand-in for Poolakey's PurchaseInfo (Cafe Bazaar's library is not served): one purchase, with its JSON as the store gives it.
package ir.cafebazaar.poolakey.entity

class PurchaseInfo(
    val orderId: String,
    val purchaseToken: String,
    val payload: String?,
    val productId: String,
    val purchaseState: PurchaseState,
    val purchaseTime: Long,
    val originalJson: String
)
