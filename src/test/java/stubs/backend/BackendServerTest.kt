package stubs.backend

import api.model.LoginBodyData
import api.model.OrderMemberByCoinBody
import api.model.OrderMemberByCoinData
import app.model2.CodeResponse
import app.model2.ResponseLogin
import app.model2.UserCoinResponse
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The backend stand-in through HTTP, with the app's own request and response classes (api.model,
 * app.model2) as ApiService sends and reads them.
 */
class BackendServerTest {
    private val server = BackendServer().start()
    private val http = OkHttpClient()
    private val gson = Gson()

    @After
    fun stop() = server.stop()

    private fun send(path: String, body: Any?, token: String?): String {
        val request = Request.Builder().url(server.url + path)
            .post(gson.toJson(body ?: emptyMap<String, Any>()).toRequestBody("application/json".toMediaType()))
        if (token != null) request.header("api_token", token)
        http.newCall(request.build()).execute().use { return it.body!!.string() }
    }

    private fun <T> post(path: String, body: Any?, type: Class<T>, token: String? = null): T =
        gson.fromJson(send(path, body, token), type)

    private fun data(path: String, token: String) = JsonParser.parseString(send(path, null, token)).asJsonObject["data"].asJsonObject

    private fun register(email: String, password: String): String {
        val body = mapOf("data" to mapOf("email" to email, "password" to password, "needPhonenumber" to true, "market" to "google"))
        assertEquals(200, post("main/v1/auth/register", body, CodeResponse::class.java).code)
        val login = post("main/v1/auth/login", mapOf("data" to LoginBodyData(email, password)), ResponseLogin::class.java)
        assertEquals(200, login.code)
        return login.data.data.token
    }

    @Test
    fun registrationThenLoginGivesAWorkingToken() {
        val token = register("a@example.org", "secret")
        assertTrue(token.isNotEmpty())
        assertEquals(200, post("main/v1/getprofile", null, CodeResponse::class.java, token).code)
        assertEquals(401, post("main/v1/getprofile", null, CodeResponse::class.java, "not-a-token").code)
    }

    @Test
    fun wrongPasswordIsRefused() {
        register("b@example.org", "secret")
        val login = post("main/v1/auth/login", mapOf("data" to LoginBodyData("b@example.org", "wrong")), ResponseLogin::class.java)
        assertNotEquals(200, login.code)
    }

    @Test
    fun coinPaidMemberOrderLowersCoinsIsListedAndFilledByJoins() {
        val owner = register("c@example.org", "secret")
        server.state.credit("c@example.org", 1000, 0.0)
        val order = OrderMemberByCoinBody(OrderMemberByCoinData(1, "mychannel", "member1"))
        val paid = post("main/v1/storechannelbycoin", order, UserCoinResponse::class.java, owner)
        assertEquals(200, paid.code)
        assertEquals(750, paid.data.user.coins)

        val docs = data("api/v2_1/getuserchannels?page=1", owner)["data"].asJsonObject["docs"].asJsonArray
        assertEquals("mychannel", docs[0].asJsonObject["_id"].asString)

        val joiner = register("d@example.org", "secret")
        val channels = data("main/v2/getchannels", joiner)["data"].asJsonArray
        val id = channels[0].asJsonObject["_id"].asString
        val join = mapOf("data" to mapOf("_id" to id, "username" to "mychannel", "joinstate" to "normal_join"))
        assertEquals(server.state.appSetting["joinRewards"].asInt, post("main/v2/joinchannel", join, UserCoinResponse::class.java, joiner).data.user.coins)
        assertEquals(301, post("main/v2/joinchannel", join, UserCoinResponse::class.java, joiner).code)
    }
}
