// Stand-in for Poolakey's SecurityCheck (Cafe Bazaar's library is not served): whether purchase signatures are checked, and with which key.
package ir.cafebazaar.poolakey.config

sealed class SecurityCheck {
    class Enable(val rsaPublicKey: String?) : SecurityCheck()
    object Disable : SecurityCheck()
}
