package ralrira.data.remote

import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import ralrira.data.local.PreferencesRepo
import ralrira.ui.MainActivity

/**
 * Adds the api token of [accountId] (or, while that account has none, the signed-in user's
 * global token) to every backend request, and keeps the user's coins, USDT balance, whether
 * the account has a password and its verified number, which a reply carries (`data.user`), in the
 * stores the screens read (the app account's, -1).
 */
class ApiInterceptor(private val accountId: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = PreferencesRepo.getInstance(accountId).apiToken
            ?: PreferencesRepo.getInstance(-1).apiToken
        val request = chain.request().newBuilder().apply {
            // Relative paths resolve against the base the client was built with: follow the setting.
            url(ServerConfig.url(chain.request().url.toString()))
            if (!token.isNullOrEmpty()) header("Authorization", "Bearer $token")
        }.build()
        val response = chain.proceed(request)
        runCatching {
            val user = JsonParser.parseString(response.peekBody(1L shl 20).string()).asJsonObject
                .getAsJsonObject("data")?.getAsJsonObject("user") ?: return response
            runBlocking {
                user.get("coins")?.let { MainActivity.get().setUserCoinsNumber(it.asInt) }
                user.get("walletBalance")?.let { MainActivity.get().setUserWallet(it.asDouble) }
                user.get("setPassword")?.let { PreferencesRepo.getInstance(-1).hasSetPassword = it.asBoolean }
                user.get("phonenumber")?.let { PreferencesRepo.getInstance(-1).userNumber = it.asString }
            }
        }
        return response
    }

    companion object {
        /** One-shot flag read (and cleared) by IntroFragment. */
        @JvmStatic
        var introShown = false
    }
}
