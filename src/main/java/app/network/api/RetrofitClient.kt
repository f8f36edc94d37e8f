/*
 * Builds, once, the Retrofit instance behind the API. Its converter chain tries Scalars first,
 * then the null-safe wrapper around Gson. Its OkHttp client adds HeaderInterceptor, which reads
 * context and prefs back from this object. Callbacks are posted to the main thread.
 */
package app.network.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.wickets.ui.UserPreferences
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class RetrofitClient(
    val session: ApiConfig?,
    val prefs: UserPreferences,
    val context: Context
) {
    
    // ---- Retrofit instance ----
    var retrofit: Retrofit? = null

    val nullSafeConverterFactory = NullSafeConverterFactory()

    fun buildRetrofit(): Retrofit? {
        // Builds only on first use and does no locking, so concurrent first calls could each build
        // an instance.
        if (retrofit == null) {
            retrofit = Retrofit.Builder().apply {
                baseUrl("https://node.api-server.example/node_application_public/")
                // Retrofit tries factories in order: Scalars takes String and primitive types, and
                // the null-safe factory claims every other type before Gson is reached directly.
                addConverterFactory(ScalarsConverterFactory.create())
                addConverterFactory(nullSafeConverterFactory)
                addConverterFactory(GsonConverterFactory.create(
                        GsonBuilder().setPrettyPrinting().create()
                ))
                OkHttpClient.Builder().apply {
                    followRedirects(true)
                    followSslRedirects(true)
                    // Reads and writes may take two minutes, but a connection must open within ten
                    // seconds.
                    readTimeout(2, TimeUnit.MINUTES)
                    writeTimeout(2, TimeUnit.MINUTES)
                    connectTimeout(10, TimeUnit.SECONDS)
                    addInterceptor(HeaderInterceptor(this@RetrofitClient))
                }.let { client(it.build()) }
                // Answers are handed to the main thread, as Retrofit does on Android by itself.
                callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            }.build()
        }
        return retrofit
    }

    /**
     * Never returns null, so it claims every response type that Scalars does not.
     */
    class NullSafeConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *>? = NullSafeBodyConverter(this, retrofit, type, annotations as Array<Annotation>)
    }

}
