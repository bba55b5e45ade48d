// Stand-in for Poolakey's PurchaseRequest (Cafe Bazaar's library is not served): what to buy, with a payload the purchase carries back.
package ir.cafebazaar.poolakey.request

class PurchaseRequest(val productId: String, val payload: String? = null, val dynamicPriceToken: String? = null)
