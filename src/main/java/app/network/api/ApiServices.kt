/*
 * Holds one Retrofit service proxy for each API module interface, each built on demand from the
 * shared RetrofitClient. Callers reach each proxy through its getter, not the private fields, and
 * repeated calls return the same instance for the lifetime of this object. If buildRetrofit()
 * returns null, the !! throws a NullPointerException before the field is assigned, so the field
 * stays null and the next call tries again.
 */
package app.network.api

import com.mellaria.api.service.EntryModule
import com.mellaria.api.service.HomeModule
import com.mellaria.api.service.MatchDetailModule
import com.mellaria.api.service.MoreModule
import com.mellaria.api.service.PointsModule
import com.mellaria.api.service.PrivateLeagueModule
import com.mellaria.api.service.ProfileModule

/**
 * retrofitClient is public, so callers can reach the same client these proxies were built from.
 */
class ApiServices(val retrofitClient: RetrofitClient) {

    /**
     * All seven fields start null and are set only by their matching getter; a null field means
     * that module has not been requested yet.
     */
    private var entryModule: EntryModule? = null

    private var profileModule: ProfileModule? = null

    private var homeModule: HomeModule? = null

    private var matchDetailModule: MatchDetailModule? = null

    private var pointsModule: PointsModule? = null

    private var moreModule: MoreModule? = null

    private var privateLeagueModule: PrivateLeagueModule? = null

    /**
     * Each getter builds its proxy from retrofitClient.buildRetrofit() when it is first called. A
     * proxy, once created, is kept even if that Retrofit instance is later replaced.
     */
    fun getEntryModule(): EntryModule {
        if (entryModule == null) {
            // create() only builds the interface proxy; no network request is made until one of
            // its methods is called.
            entryModule = retrofitClient.buildRetrofit()!!.create(EntryModule::class.java)
        }
        return entryModule!!
    }

    fun getHomeModule(): HomeModule {
        if (homeModule == null) {
            homeModule = retrofitClient.buildRetrofit()!!.create(HomeModule::class.java)
        }
        return homeModule!!
    }

    fun getMatchDetailModule(): MatchDetailModule {
        if (matchDetailModule == null) {
            matchDetailModule = retrofitClient.buildRetrofit()!!.create(MatchDetailModule::class.java)
        }
        return matchDetailModule!!
    }

    fun getMoreModule(): MoreModule {
        if (moreModule == null) {
            moreModule = retrofitClient.buildRetrofit()!!.create(MoreModule::class.java)
        }
        return moreModule!!
    }

    fun getPointsModule(): PointsModule {
        if (pointsModule == null) {
            pointsModule = retrofitClient.buildRetrofit()!!.create(PointsModule::class.java)
        }
        return pointsModule!!
    }

    fun getPrivateLeagueModule(): PrivateLeagueModule {
        if (privateLeagueModule == null) {
            privateLeagueModule = retrofitClient.buildRetrofit()!!.create(PrivateLeagueModule::class.java)
        }
        return privateLeagueModule!!
    }

    fun getProfileModule(): ProfileModule {
        if (profileModule == null) {
            profileModule = retrofitClient.buildRetrofit()!!.create(ProfileModule::class.java)
        }
        return profileModule!!
    }
}
