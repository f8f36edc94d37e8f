/*
 * Loads the user's matches for one game category and passes the parsed list or the error to a
 * MyMatchView. getData picks one of three home-module calls, enqueues it with an ApiCallback
 * holding this presenter and request code 24, and files the call with the fragment's cache.
 * onSuccess acts only on that code.
 */
package app.mymatches.presenter

import app.base.BaseFragment
import app.mymatches.ui.MatchListFragment
import app.mymatches.view.MyMatchView
import app.network.api.ApiCallback
import app.network.api.ResponseListener
import app.util.AppHelpers
import com.mellaria.api.model.home.response.ResMatchList

class MyMatchPresenter(private val myMatchView: MyMatchView): ResponseListener<Any> {
    override fun onSuccess(responseModel: Any, code: Int, subCode: Int) {
        // 24: the response carries the match list
        if(code == 24){
            myMatchView.showMatches(AppHelpers.findObject(responseModel, ResMatchList::class.java))
        }
    }

    override fun onError(errorMessage: String, errorCode: Int, code: Int) {
        myMatchView.showError(errorMessage, errorCode, code)
    }

    /**
     * The user's matches of one game by status (upcoming, live or completed), answered as code 24
     * and filed under the caller's class name.
     */
    fun getData(gameCategory: String, matchType: Int, javaClass: Class<*>) {
        // Casts the view to BaseFragment; any other MyMatchView throws ClassCastException here.
        val requestManager = (myMatchView as BaseFragment).cache
        val homeModule = requestManager.getApi().getHomeModule()
        // Any matchType other than RANK_LIVE or RANK_COMPLETED gets the upcoming call.
        val call = when (matchType) {
            MatchListFragment.RANK_LIVE -> homeModule.getMyMatchesLive(gameCategory)
            MatchListFragment.RANK_COMPLETED -> homeModule.getMyMatchesCompleted(gameCategory)
            else -> homeModule.getMyMatchesUpcoming(gameCategory)
        }
        call.enqueue(ApiCallback(this, 24))
        requestManager.addCall(javaClass.simpleName, call)
    }

}
