/*
 * Registers the application object with an already started Koin instance, then loads the app's
 * dependency module and creates the root scope. The application is bound twice, once as
 * Application and once as Context, both resolving to the same instance. The context bindings are
 * loaded before AppModule, so they already exist when its definitions are added. When the Koin
 * logger is at INFO, module loading and root-scope creation are timed and logged; otherwise the
 * same steps run without timing.
 */
package app.game

import android.app.Application
import android.content.Context
import app.di.factories.AppModule
import com.mellaria.ElevenWicketsApp
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.time.measureDuration
import org.koin.dsl.module

class AndroidContextInitializer(private val app: ElevenWicketsApp) : (KoinApplication) -> Unit {
    override fun invoke(startedEKoinApplication: KoinApplication) {
        if (startedEKoinApplication.koin._logger.isAt(Level.INFO))  {
            startedEKoinApplication.koin._logger.info("[init] declare Android Context")
        }
        // Declare the Android context
        startedEKoinApplication.koin.loadModules(listOf(module { single<Application> { app } }))
        // A separate module binds the same app instance to the plain Context type, so either type
        // can be requested.
        startedEKoinApplication.koin.loadModules(listOf(module { single<Context> { app } }))
        val modules = listOf(AppModule.module)
        if (startedEKoinApplication.koin._logger.isAt(Level.INFO))  {
            val timeInMillis = measureDuration { startedEKoinApplication.koin.loadModules(modules) }

            // Sums definitions across every registered scope definition, so the logged count
            // includes the two context modules loaded above, not only AppModule.
            val count = startedEKoinApplication.koin._scopeRegistry.scopeDefinitions.values.sumBy { it.definitions.size }
            startedEKoinApplication.koin._logger.info("loaded $count definitions - $timeInMillis ms")
        } else {
            startedEKoinApplication.koin.loadModules(modules)
        }

        // The root scope is created only after all modules are loaded; both branches run the same
        // step and differ only in timing and logging.
        if (startedEKoinApplication.koin._logger.isAt(Level.INFO))  {
            val timeInMillis = measureDuration { startedEKoinApplication.koin.createRootScope() }
            startedEKoinApplication.koin._logger.info("create context - $timeInMillis ms")
        } else {
            startedEKoinApplication.koin.createRootScope()
        }
    }
}
