/*
 * Loads video or audio lists for a fragment and reports the outcome through its view state. Each
 * load shows the progress bar and subscribes to a NetworkHelper request. A successful response
 * with a non-null body goes to setData, and any other response shows a toast built from the parsed
 * error body. Stream errors show a no-internet toast, and getAdapter builds a new adapter for the
 * caller.
 */
package uz.genesis.newage.mvp.presenters

import android.content.Context

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter

import java.util.LinkedList

import uz.genesis.newage.R
import uz.genesis.newage.adapters.VideosAdapter
import uz.genesis.newage.connection.NetworkHelper
import uz.genesis.newage.connection.models.AudioVideosListItemResponse
import uz.genesis.newage.connection.models.error.ErrorParser
import uz.genesis.newage.mvp.views.VideosFragmentView

@InjectViewState
class VideosFragmentPresenter: MvpPresenter<VideosFragmentView>() {
    // A new helper is created on every access
    private val mNetworkHelper: NetworkHelper get() = NetworkHelper()
    /**
     * Captures viewState once, when the presenter is built; every progress, data and toast call
     * below goes through this reference.
     */
    private var mView: VideosFragmentView = viewState
    /**
     * Returns a new empty list on each call, so callers must keep the instance they receive.
     */
    fun getMList() = LinkedList<AudioVideosListItemResponse>()

    fun videos(token: String, id: Int){
        mView.showProgressBar()
        mNetworkHelper.videos(token, id)
            .subscribe({ response ->
                if (response.isSuccessful && response.body() != null) {
                    mView.setData(response.body()!!)
                } else {
                    // Choosing the toast: a parsed error with a message shows that message, while
                    // a parsed error without one or an unparsable body shows items_not_found.
                    val error = ErrorParser.getError(response.errorBody())
                    if (error != null) {
                        if (error.message != null) {
                            mView.showToast(error.message!!)
                        } else {
                            mView.showToast(R.string.items_not_found)
                        }
                    } else {
                        mView.showToast(R.string.items_not_found)
                    }
                }
            }, {
                // Every stream error lands here, not only a lost connection, and each one shows
                // the no_internet toast; the third lambda hides the progress bar on completion.
                mView.hideProgressBar()
                mView.showToast(R.string.no_internet)
            }, {mView.hideProgressBar()})
    }

    /**
     * Follows the same flow as videos but for the audio request, and its fallback toast is
     * item_not_found.
     */
    fun audios(token: String, id: Int){
        mView.showProgressBar()
        mNetworkHelper.audios(token, id)
            .subscribe({ response ->
                if (response.isSuccessful && response.body() != null) {
                                 mView.setData(response.body()!!)
                } else {
                    val error = ErrorParser.getError(response.errorBody())
                    if (error != null) {
                        if (error.message != null) {
                            mView.showToast(error.message!!)
                        } else {
                            mView.showToast(R.string.item_not_found)
                        }
                    } else {
                        mView.showToast(R.string.item_not_found)
                    }
                }
            }, {
                mView.hideProgressBar()
                mView.showToast(R.string.no_internet)
            }, {mView.hideProgressBar()})
    }

    /**
     * Builds a new VideosAdapter on each call from the given list, context and optional listener.
     */
    fun getAdapter(list: LinkedList<AudioVideosListItemResponse>, context: Context, listener: VideosAdapter.VideosAdapterListener?): VideosAdapter{
        return VideosAdapter(list, context, listener)
    }
}
