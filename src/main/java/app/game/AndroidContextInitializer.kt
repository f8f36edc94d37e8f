package app.game

import app.game.di.AppModules
import com.mellaria.ElevenWicketsApp
import k.i.e.m.e.k.u0
import p4.b.c.KoinApplication
import p4.b.c.k.Level

/**
 * Run on the started container to register the Android context and app modules, then build the
 * context.
 */
class AndroidContextInitializer(private val app: ElevenWicketsApp) : (KoinApplication) -> Unit {
    override fun invoke(startedEKoinApplication: KoinApplication) {
        // The INFO check decides whether each step is timed and logged or just run.
        if (startedEKoinApplication.koin.b.isAt(Level.INFO))  {
            startedEKoinApplication.koin.b.d("[init] declare Android Context")
        }
        // Declare the Android context
        startedEKoinApplication.koin.b(listOf(u0.i1(false, false, p4.b.a.b.a.b(app), 3)))
        startedEKoinApplication.koin.b(listOf(u0.i1(false, false, p4.b.a.b.a.d(app), 3)))
        val modules = listOf(AppModules.modules)
        if (startedEKoinApplication.koin.b.isAt(Level.INFO))  {
            val timeInMillis = u0.d1(p4.b.c.c(startedEKoinApplication, modules))

            // Counts definitions across all loaded modules for the log line.
            val count = startedEKoinApplication.koin.a.a.values.sumBy { it.c.size }
            startedEKoinApplication.koin.b.d("loaded $count definitions - $timeInMillis ms")
        } else {
            startedEKoinApplication.koin.b(modules)
        }

        // Context creation runs after all modules are loaded in both branches.
        if (startedEKoinApplication.koin.b.isAt(Level.INFO))  {
            val timeInMillis = u0.d1(p4.b.c.d(startedEKoinApplication))
            startedEKoinApplication.koin.b.d("create context - $timeInMillis ms")
        } else {
            startedEKoinApplication.koin.a.a()
        }
    }
}
