package stubs.backend

import api.model.LoginBodyData
import api.model.MainRegisterBody
import api.model.MainRegisterData
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.UserConfig
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.RemoteRepo
import request.LoginBody

/** For tests outside this package: accounts on the backend stand-in, and the app signed in as one. */
object TestAccounts {
    /** An e-mail account made on the stand-in directly, and its api token. */
    fun newAccountToken(server: BackendServer, email: String, password: String = "secret1"): String =
        server.state.newAccount(email, password).token

    /** A new account's token stored as the app's, as after a log-in; its phone number still to verify when [phoneToVerify]. */
    fun storeToken(server: BackendServer, email: String, password: String = "secret1", phoneToVerify: Boolean = false) {
        PreferencesRepo.getInstance(-1).apiToken = newAccountToken(server, email, password)
        PreferencesRepo.getInstance(-1).isNeedVerifyPhone = phoneToVerify
    }

    /** [storeToken] for a user who has seen this version's recent changes and passed the add-account prompt: the start ends on the main screen. */
    fun storeTokenForMainScreen(server: BackendServer, email: String) {
        storeToken(server, email)
        PreferencesRepo.getInstance(-1).lastVersionCode = 31195
        PreferencesRepo.getInstance(-1).timesFullScreenAddAccountShow = 3
    }

    /** Registers [email] and logs in through account slot [account]'s RemoteRepo (the app's own calls), keeping the token for that slot. */
    fun signUp(account: Int, email: String): RemoteRepo = runBlocking {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        val repo = RemoteRepo.getInstance(account)
        repo.mainRegister(MainRegisterBody(MainRegisterData(email, "pw", false, "google")))
        PreferencesRepo.getInstance(account).apiToken =
            repo.loginResponse(LoginBody(LoginBodyData(email, "pw"))).data.data.token
        repo
    }

    /** Telegram account [tgId] linked to [owner] on the stand-in, as a verification leaves it; its api token kept in account slot [slot]. */
    fun link(server: BackendServer, owner: BackendState.Account, slot: Int, tgId: Long, phone: String) {
        val link = BackendState.TgLink(owner, tgId, phone).apply { verified = true; token = BackendState.hex(20) }
        server.state.links.add(link)
        PreferencesRepo.getInstance(slot).apiToken = link.token
    }

    /** [signUp] through the selected account's RemoteRepo, its token and e-mail then kept as the app's own; the account on the stand-in. */
    fun signIn(server: BackendServer, email: String): BackendState.Account {
        val slot = PreferencesRepo.getInstance(UserConfig.selectedAccount)
        signUp(UserConfig.selectedAccount, email)
        PreferencesRepo.getInstance(-1).apiToken = slot.apiToken
        PreferencesRepo.getInstance(-1).userEmail = email
        slot.apiToken = null
        return server.state.accounts.first { it.email == email }
    }
}
