package stubs.backend

import api.model.JoinChannelBody
import api.model.JoinChannelData
import api.model.LoginBodyData
import api.model.MainRegisterBody
import api.model.MainRegisterData
import api.model.OrderMemberByCoinBody
import api.model.OrderMemberByCoinData
import api.model.RegisterBody
import api.model.RegisterData
import api.model.VerifyRegisterBody
import api.model.VerifyRegisterBodyData
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.telegram.messenger.ApplicationLoader
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.RemoteRepo
import ralrira.data.remote.ServerConfig
import request.LoginBody

/**
 * The backend stand-in as the app reaches it: through RemoteRepo (Retrofit, ApiInterceptor's api
 * token), with ServerConfig pointed at the loopback server. One server for the class, because
 * each account's RemoteRepo builds its client, and so its address, once.
 */
@RunWith(RobolectricTestRunner::class)
class BackendThroughRemoteRepoTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = BackendServer().start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // Cleared before the server stops, as StartApp.stopBackend does.
            ServerConfig.baseUrl = null
            server.stop()
        }
    }

    @Before
    fun pointAtServer() {
        // Runs before each test, ahead of signUp's RemoteRepo.getInstance, so a slot's repo is
        // first built with the application context and this server's address.
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        ServerConfig.baseUrl = server.url
    }

    /** Registers [email] and logs in through account [account]'s RemoteRepo, keeping the token as the app does. */
    private suspend fun signUp(account: Int, email: String): RemoteRepo {
        val repo = RemoteRepo.getInstance(account)
        assertEquals(200, repo.mainRegister(MainRegisterBody(MainRegisterData(email, "secret", false, "google"))).code)
        val login = repo.loginResponse(LoginBody(LoginBodyData(email, "secret")))
        assertEquals(200, login.code)
        // Kept in that slot's PreferencesRepo, as the app does after a log-in, so the repo's later
        // calls carry this account's token.
        PreferencesRepo.getInstance(account).apiToken = login.data.data.token
        return repo
    }

    @Test
    fun wrongPasswordIsRefused() = runBlocking {
        val repo = signUp(21, "wrong@example.org")
        val login = repo.loginResponse(LoginBody(LoginBodyData("wrong@example.org", "not-the-password")))
        assertNotEquals(200, login.code)
    }

    @Test
    fun coinPaidMemberOrderLowersCoinsIsListedAndFilledByAJoin() = runBlocking {
        val owner = signUp(22, "owner@example.org")
        server.state.credit("owner@example.org", 1000, 0.0)

        val paid = owner.orderMemberByCoin(OrderMemberByCoinBody(OrderMemberByCoinData(1, "mychannel", "member1")))
        assertEquals(200, paid.code)
        assertEquals(750, paid.data.user.coins)
        // The paid order shows up among the owner's orders still in process.
        val listed = owner.getUserChannels(1, "inprocess").data.data.orderList!!
        assertEquals(listOf("mychannel"), listed.map { it.username })

        val joiner = signUp(23, "joiner@example.org")
        // single() fails unless the joiner sees exactly one channel, the owner's ordered one.
        val channel = joiner.getChannels().data!!.data.single()
        assertEquals("mychannel", channel.username)
        val join = JoinChannelBody(JoinChannelData(channel.Id, null, null, JoinChannelData.NORMAL_JOIN, null, null, channel.username, 555L, channel._id))
        assertEquals(server.state.appSetting["joinRewards"].asInt, joiner.joinChannel(join).data.user.coins)
        // The join counts toward the owner's order.
        assertEquals(1, owner.getUserChannels(1, "inprocess").data.data.orderList!!.single().joinCount)
    }

    @Test
    fun telegramAccountLinkedWithTheBotsCodeIsRewardedOnce() = runBlocking {
        val repo = signUp(24, "linker@example.org")
        val reward = server.state.appSetting["addAccountRewards"].asInt
        // Registering the number already reports the reward it will pay; a made-up code is then
        // refused.
        assertEquals(reward, repo.register(RegisterBody(RegisterData("+15550100", 777L, "google"))).data.added_coin)
        assertNotEquals(200, repo.verifyRegister(VerifyRegisterBody(VerifyRegisterBodyData("+15550100", "00000"))).code)

        val code = server.state.botMessage("15550100")!!.filter { it.isDigit() }
        val verified = repo.verifyRegister(VerifyRegisterBody(VerifyRegisterBodyData("+15550100", code)))
        assertEquals(200, verified.code)
        assertEquals(reward, verified.data.userCoin.coins)
        // The verified Telegram account gets a token of its own, not the e-mail account's.
        assertNotEquals(PreferencesRepo.getInstance(24).apiToken, verified.data.data.token)

        // Linking the same number a second time leaves the balance at one reward, so it is paid
        // only once.
        repo.register(RegisterBody(RegisterData("+15550100", 777L, "google")))
        val again = server.state.botMessage("+15550100")!!.filter { it.isDigit() }
        assertEquals(reward, repo.verifyRegister(VerifyRegisterBody(VerifyRegisterBodyData("+15550100", again))).data.userCoin.coins)
    }
}
