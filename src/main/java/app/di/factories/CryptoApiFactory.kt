package app.di.factories

import app.network.api.RetrofitClient
import com.mellaria.api.service.CryptoApi
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Returns null if the client cannot build Retrofit; dependents must tolerate that.
 */
internal val CryptoApiFactory = { scope: Scope, _: a ->
  scope.get<RetrofitClient>().retrofit()?.create(CryptoApi::class.java)
}
