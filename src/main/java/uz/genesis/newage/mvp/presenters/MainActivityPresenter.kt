/*
 * Presents the main screen's language list: languages fetches it with the token and hands the body
 * to the view, or shows a server error message or a fallback toast. The adapter factory and list
 * property build new objects on each call and keep no state in the presenter. The progress bar is
 * shown before the request and hidden by the error or completion callback.
 */
package uz.genesis.newage.mvp.presenters

import android.content.Context

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter

import java.util.LinkedList

import uz.genesis.newage.R
import uz.genesis.newage.adapters.MainActivityAdapter
import uz.genesis.newage.connection.NetworkHelper
import uz.genesis.newage.connection.models.LanguagesListItemResponse
import uz.genesis.newage.connection.models.error.ErrorParser
import uz.genesis.newage.mvp.views.MainActivityView

@InjectViewState
class MainActivityPresenter : MvpPresenter<MainActivityView>() {

    /**
     * Captured once from viewState at construction and used for all view commands.
     */
    private var mView: MainActivityView = viewState

    private val mNetworkHelper: NetworkHelper
        get() = NetworkHelper()

    /**
     * Each read returns a new empty list, so nothing added through this property is kept between
     * reads.
     */
    val mList: LinkedList<LanguagesListItemResponse>
        get() {
            return LinkedList()
        }

    fun getAdapter(
        list: LinkedList<LanguagesListItemResponse>,
        context: Context,
        listener: MainActivityAdapter.MainListAdapterListener?
    ): MainActivityAdapter {
        return MainActivityAdapter(list, context, listener)
    }


    fun languages(token: String) {
        mView.showProgressBar()
        mNetworkHelper.languages(token)
            .subscribe(
                { response ->
                    if (response.isSuccessful && response.body() != null) {
                        mView.setData(response.body()!!)
                    } else {
                        // A message parsed from the error body wins; if parsing yields null or no
                        // message, items_not_found is shown instead.
                        val error = ErrorParser.getError(response.errorBody())
                        if (error != null && error.message != null)
                            mView.showToast(error.message!!)
                        else
                            mView.showToast(R.string.items_not_found)
                    }
                },
                {
                    mView.hideProgressBar()
                    mView.showToast(R.string.no_internet)
                },
                {
                    mView.hideProgressBar()
                }
            )
    }
}
