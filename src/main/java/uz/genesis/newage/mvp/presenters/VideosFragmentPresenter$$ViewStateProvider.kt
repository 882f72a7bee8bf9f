/*
 * Gives Moxy the view state for VideosFragmentPresenter: every getViewState call returns a new
 * VideosFragmentView$$State instance.
 */
package uz.genesis.newage.mvp.presenters

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import uz.genesis.newage.mvp.views.`VideosFragmentView$$State`

open class `VideosFragmentPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `VideosFragmentView$$State`()
    }
}
