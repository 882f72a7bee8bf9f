/*
 * Supplies the presenter's view-state: each call builds a new DetailsListActivityView$$State that
 * records commands sent to the view.
 */
package uz.genesis.newage.mvp.presenters

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import uz.genesis.newage.mvp.views.`DetailsListActivityView$$State`

class `DetailsListActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DetailsListActivityView$$State`()
    }

}
