package app.di.factories

import app.amazonpay.AmazonPayRepo
import app.amazonpay.AmazonPayViewModel
import app.analytics.CleverTapEventTracker
import app.dashboard.crypto.CryptoRepo
import app.dashboard.crypto.CryptoViewModel
import app.leaderboard.series.LeaderboardListViewModel
import app.leaderboard.series.LeaderboardRepo
import app.leaderboard.series.SeriesLeaderboardViewModel
import app.login.SignInHelper
import app.network.api.ApiServices
import app.network.api.RetrofitClient
import app.network.api.ServiceClient
import com.mellaria.amazonpay.AmazonApi
import com.mellaria.api.service.CryptoApi
import com.mellaria.helper.CountryHelper
import com.mellaria.main.dashboard.leaderboard.SeriesLeaderboardApi
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Reading apiServices before it has been assigned throws UninitializedPropertyAccessException.
 */
object AppModule {
    lateinit var apiServices: ApiServices

    /**
     * A single entry is built once per Koin container, a factory entry is built anew on every
     * get(), and a viewModel entry lives as long as its ViewModel owner.
     */
    val module = module {

        single { app.wickets.ui.UserPreferences(androidApplication()) }

        single { k.i.f.j() }

        single { app.network.api.RequestManager(androidApplication()) }

        single { app.wickets.ui.NetworkChecker(androidApplication()) }

        // A factory, so every caller gets its own dialog bound to the context Koin provides.
        factory { app.ui.decor.ProgressDialog(androidContext()) }

        single { app.login.FlagHolder() }

        single { app.login.AppUpdateHelper(androidContext()) }

        single { app.network.api.RetrofitClient(androidApplication()) }

        factory {
            CountryHelper(
                androidContext()
            )
        }

        single {
            // Each get() is resolved by parameter type from the definitions in this module. A type
            // with no definition fails when ServiceClient is first requested.
            ServiceClient(
                androidContext(),
                get(),
                get(),
                get()
            )
        }

        // Service interfaces are created once from the shared RetrofitClient single.
        single { get<RetrofitClient>().create(AmazonApi::class.java) }

        factory {
            AmazonPayRepo(get())
        }

        viewModel {
            AmazonPayViewModel(
                androidApplication(),
                get(),
                get()
            )
        }

        single { CleverTapEventTracker(androidApplication()) }

        single { k.g.a.a.p(androidContext()) }

        single { get<RetrofitClient>().create(SeriesLeaderboardApi::class.java) }

        factory {
            LeaderboardRepo(get())
        }

        viewModel {
            SeriesLeaderboardViewModel(
                androidApplication(),
                get(),
                get(),
                get()
            )
        }

        viewModel {
            LeaderboardListViewModel(
                androidApplication(),
                get()
            )
        }

        factory {
            SignInHelper(androidContext(), get())
        }

        // Built through createForCrypto rather than create, so this service uses a separate
        // configuration of the same RetrofitClient.
        single { get<RetrofitClient>().createForCrypto(CryptoApi::class.java) }

        factory {
            CryptoRepo(get())
        }

        viewModel {
            CryptoViewModel(
                androidApplication(),
                get(),
                get(),
                get()
            )
        }
    }
}
