package ralrira.ui.fragments

import stubs.backend.BackendServer
import stubs.backend.TestAccounts

/** The order screens' tests: me@example.org signed in on the backend stand-in, with member orders for two channels. */
object OrderScreens {
    fun signInWithOrders(server: BackendServer) {
        TestAccounts.signIn(server, "me@example.org")
        server.state.addMemberOrder("me@example.org", "my_channel", 100)
        server.state.addMemberOrder("me@example.org", "other_channel", 300)
    }
}
