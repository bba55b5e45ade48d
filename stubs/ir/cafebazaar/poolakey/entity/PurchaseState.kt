// Stand-in for Poolakey's PurchaseState (Cafe Bazaar's library is not served).
package ir.cafebazaar.poolakey.entity

enum class PurchaseState { PURCHASED, REFUNDED }
