// Stand-in for Poolakey's SkuDetails (Cafe Bazaar's library is not served): a product as the store lists it.
package ir.cafebazaar.poolakey.entity

class SkuDetails(val sku: String, val price: String)
