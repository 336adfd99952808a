package ralrira.data.remote

import okhttp3.Interceptor
import okhttp3.Response
import ralrira.data.local.PreferencesRepo

/**
 * Adds the api token of [accountId] (or, while that account has none, the signed-in user's
 * global token) to every backend request.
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
        return chain.proceed(request)
    }

    companion object {
        /** One-shot flag read (and cleared) by IntroFragment. */
        @JvmStatic
        var introShown = false
    }
}
