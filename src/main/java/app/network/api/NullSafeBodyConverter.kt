/*
 * Retrofit response converter that returns null for a body whose declared length is zero and hands
 * every other body to the next converter in the chain.
 */
package app.network.api

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Type

class NullSafeBodyConverter(
    factory: RetrofitClient.NullSafeConverterFactory, 
    retrofit: Retrofit, 
    type: Type, 
    annotations: Array<Annotation>
) : Converter<ResponseBody, Any?> {
    
    // ---- Delegate initialization ----
    private val delegate: Converter<ResponseBody, Any> = retrofit.nextResponseBodyConverter<Any>(factory, type, annotations)

    // Empty bodies become null instead of reaching the next converter.
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Any? = if (value.contentLength() != 0L) {
        // An unknown length (-1) also lands here, so only an explicit zero is treated as empty.
        delegate.convert(value)
    } else {
        null
    }
}
