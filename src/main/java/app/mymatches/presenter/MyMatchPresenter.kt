package app.mymatches.presenter

import a2.i.n.d
import app.mymatches.view.MyMatchView
import app.network.api.ResponseListener
import com.mellaria.api.model.home.response.ResMatchList

class MyMatchPresenter(private val myMatchView: MyMatchView): ResponseListener<Any> {
    /**
     * Only code 24 is handled; other success codes are ignored and the view gets nothing.
     */
    override fun onSuccess(responseModel: Any, code: Int, subCode: Int) {
        // 24: the response carries the match list
        if(code == 24){
            // The untyped response is converted to ResMatchList before it reaches the view.
            myMatchView.showMatches(d.o(responseModel, ResMatchList::class.java))
        }
    }

    override fun onError(errorMessage: String, errorCode: Int, code: Int) {
        myMatchView.showError(errorMessage, errorCode, code)
    }

}
