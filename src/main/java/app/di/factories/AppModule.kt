/*
 * Registers the app's Koin graph: shared singletons for preferences, Gson, networking, analytics
 * and API interfaces, factories for repositories and per-caller helpers, and view models.
 * Dependencies resolve by type through get(), so RetrofitClient builds each API, each repository
 * receives its API and each view model its repository.
 */
package app.di.factories

import app.amazonpay.AmazonPayRepo
import app.amazonpay.AmazonPayViewModel
import app.analytics.CleverTapEventTracker
import app.dashboard.crypto.CryptoRepo
import app.dashboard.crypto.CryptoViewModel
import android.app.Activity
import android.content.Context
import app.leaderboard.series.SeriesLeaderboardListViewModel
import app.leaderboard.series.SeriesLeaderboardRepo
import app.leaderboard.series.SeriesLeaderboardViewModel
import app.login.SignInHelper
import app.network.api.ApiServices
import app.network.api.RetrofitClient
import com.clevertap.android.sdk.CleverTapAPI
import com.google.gson.GsonBuilder
import com.mellaria.amazonpay.AmazonApi
import com.mellaria.api.service.CryptoApi
import com.mellaria.helper.CountryHelper
import com.mellaria.main.dashboard.leaderboard.SeriesLeaderboardApi
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AppModule {
    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiServices: ApiServices

    val module = module {

        single { app.wickets.ui.UserPreferences(androidApplication()) }

        single { GsonBuilder().create() }

        single { app.network.api.RequestManager() }

        single { app.wickets.ui.NetworkChecker(androidApplication()) }

        // A factory, so every caller gets its own dialog bound to the context it passes.
        factory { (context: Context) -> app.ui.decor.ProgressDialog(context) }

        single { app.login.FlagHolder() }

        single { app.login.AppUpdateHelper() }

        // The shared client on which each API definition below calls buildRetrofit(); its second
        // argument is resolved by type from this module.
        single { app.network.api.RetrofitClient(null, get(), androidContext()) }

        factory {
            CountryHelper(
                androidContext()
            )
        }

        single {
            ApiServices(get())
        }

        // If buildRetrofit() returns null, the !! throws when AmazonApi is first resolved, so
        // every consumer of AmazonApi fails at that point.
        single { get<RetrofitClient>().buildRetrofit()!!.create(AmazonApi::class.java) }

        factory {
            AmazonPayRepo(get())
        }

        viewModel {
            AmazonPayViewModel(get())
        }

        single { CleverTapEventTracker(get(), get(), get()) }

        // getDefaultInstance can return null; the !! turns that into a NullPointerException when
        // this instance is first resolved.
        single { CleverTapAPI.getDefaultInstance(androidContext())!! }

        single { get<RetrofitClient>().buildRetrofit()!!.create(SeriesLeaderboardApi::class.java) }

        factory {
            SeriesLeaderboardRepo(get())
        }

        // Callers must pass the category as a parameter, e.g. parametersOf(category); the
        // repository still comes from the graph.
        viewModel { (gameCategory: String) ->
            SeriesLeaderboardViewModel(gameCategory, get())
        }

        viewModel {
            SeriesLeaderboardListViewModel(get())
        }

        // Builds a new SignInHelper on each request, bound to the Activity passed as a parameter,
        // so no helper is shared across screens.
        factory { (activity: Activity) ->
            SignInHelper(activity)
        }

        // Built from the same Retrofit as the other services.
        single { get<RetrofitClient>().buildRetrofit()!!.create(CryptoApi::class.java) }

        factory {
            CryptoRepo(get())
        }

        viewModel {
            CryptoViewModel(get())
        }
    }
}
