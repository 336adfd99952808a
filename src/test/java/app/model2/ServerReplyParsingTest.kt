/*
 * Feeds literal JSON replies to Gson and checks that ResponseLogin and CodeResponse pick out the
 * nested fields the app reads.
 */
package app.model2

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The server's replies, as ApiService's endpoints answer them, parse into the app's response classes. */
class ServerReplyParsingTest {
    private val gson = Gson()

    @Test
    fun loginReplyGivesTokenAndCoins() {
        // The token and a JSON null picture sit in data.data and coins in data.user, so
        // login.data.data.token resolves to "t-1".
        val reply = """{"code":200,"status":"ok","methode":1,"message":"",
            "data":{"data":{"active":true,"token":"t-1","picture":null},"user":{"coins":42}}}"""
        val login = gson.fromJson(reply, ResponseLogin::class.java)
        assertEquals(200, login.code)
        assertEquals("t-1", login.data.data.token)
        assertNull(login.data.data.picture)
        assertEquals(42, login.data.user.coins)
    }

    @Test
    fun codeReplyIgnoresOtherFields() {
        // Only code is asserted; the test passes as long as the extra data and message keys do not
        // stop Gson from parsing the reply.
        val code = gson.fromJson("""{"code":403,"data":{"x":1},"message":"wrong password"}""", CodeResponse::class.java)
        assertEquals(403, code.code)
    }
}
