// Stand-in for Poolakey's Connection (Cafe Bazaar's library is not served): the state of the link to the store.
package ir.cafebazaar.poolakey

class Connection internal constructor(private var state: ConnectionState, private val onDisconnect: () -> Unit) {
    fun getState(): ConnectionState = state

    fun disconnect() {
        if (state == ConnectionState.Connected) {
            state = ConnectionState.Disconnected
            onDisconnect()
        }
    }
}
