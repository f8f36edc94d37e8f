package app.di.factories

import com.mellaria.amazonpay.AmazonApi
import app.amazonpay.AmazonPayRepo
import org.koin.core.scope.Scope
import p4.b.c.m.a

/**
 * The repository wraps whatever AmazonApi the scope resolves, including a null one.
 */
internal val AmazonRemoteFactory = { scope: Scope, _: a ->
  AmazonPayRepo(scope.get<AmazonApi>())
}
