package app.network.api

import app.util.currentLocale
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val clientHolder: RetrofitClient) : Interceptor {
    /**
     * Runs for every request made through this client. header() replaces any value the call set
     * itself.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.header("Accept", "application/json")
        requestBuilder.header("platform", "1")
        val locale = clientHolder.context.currentLocale.language
        requestBuilder.header("language", locale)
        requestBuilder.method(chain.request().method, chain.request().body)
        // The auth token is not sent to the document storage host.
        if (clientHolder.prefs.getAuthToken().isNotEmpty() &&
            !chain.request().url.host.contains("docs-bucket.storage.example")) {
            // The token is sent as stored, with no scheme prefix added.
            requestBuilder.header("Authorization", clientHolder.prefs?.getAuthToken() ?: "")
        }
        return chain.proceed(requestBuilder.build())
    }
}
