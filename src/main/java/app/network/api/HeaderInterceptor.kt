package app.network.api

import app.locale.LocaleHelper
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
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
        val locale = LocaleHelper.getLocale(clientHolder.context).language
        requestBuilder.header("language", locale)
        requestBuilder.method(chain.request().method, chain.request().body)
        // Setting: system property "api.base.url" (e.g. http://127.0.0.1:8080) sends every request
        // to that scheme, host and port, keeping path and query; unset, the code's own URLs stay.
        System.getProperty("api.base.url")?.toHttpUrlOrNull()?.let { base ->
            requestBuilder.url(chain.request().url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build())
        }
        // The auth token is not sent to the document storage host.
        if (clientHolder.prefs.getAuthToken().isNotEmpty() &&
            !chain.request().url.host.contains("docs-bucket.storage.example")) {
            // The token is sent as stored, with no scheme prefix added.
            requestBuilder.header("Authorization", clientHolder.prefs?.getAuthToken() ?: "")
        }
        return chain.proceed(requestBuilder.build())
    }
}
