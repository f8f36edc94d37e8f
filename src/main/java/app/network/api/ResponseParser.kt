package app.network.api

import retrofit2.Response
import java.io.IOException

// Converts an error body into the given class, or a fresh instance if it can't be read.
@Throws(IllegalAccessException::class, InstantiationException::class)
fun <T> parse(
    response: Response<*>,
    responseClass: Class<T>,
    retrofitClient: RetrofitClient,
): T {
    val retrofitResponse = retrofitClient.buildRetrofit()!!
    // Uses whichever converter Retrofit picks for responseClass. Only an IOException falls back,
    // and the fallback needs a no-argument constructor.
    val converter = retrofitResponse.responseBodyConverter<T>(responseClass, arrayOfNulls(0))
    return try {
        converter.convert(response.errorBody())!!
    } catch (e: IOException) {
        responseClass.newInstance()
    }
}
