package app.di.factories

import com.mellaria.amazonpay.AmazonApi
import app.network.api.RetrofitClient
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * Yields null when the client has no Retrofit instance, so dependents receive null.
 */
internal val AmazonApiFactory = { scope: Scope, _: a ->
  scope.get<RetrofitClient>().retrofit()?.create(AmazonApi::class.java)
}
