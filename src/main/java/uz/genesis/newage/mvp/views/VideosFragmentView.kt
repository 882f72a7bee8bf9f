/*
 * Lists the calls a presenter makes on the videos screen: a toast by resource id or by text,
 * showing and hiding the progress bar, and a list of items to show.
 */
package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import uz.genesis.newage.connection.models.AudioVideosListItemResponse
import java.util.LinkedList

@StateStrategyType(SingleStateStrategy::class)
interface VideosFragmentView : MvpView {
    fun showToast(StringId: Int)
    fun showToast(text: String)
    fun hideProgressBar()
    fun showProgressBar()
    fun setData(list: LinkedList<AudioVideosListItemResponse>)
}
