// Stand-in for Poolakey's ConnectionState (Cafe Bazaar's library is not served).
package ir.cafebazaar.poolakey

sealed class ConnectionState {
    object Connected : ConnectionState()
    object FailedToConnect : ConnectionState()
    object Disconnected : ConnectionState()
}
