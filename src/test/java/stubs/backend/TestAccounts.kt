package stubs.backend

/** For tests outside this package: an e-mail account on the backend stand-in, and its api token. */
object TestAccounts {
    fun newAccountToken(server: BackendServer, email: String, password: String = "secret1"): String =
        server.state.newAccount(email, password).token
}
