/*
 * Supplies the registration presenter's view-state: each call returns a new
 * RegistrationActivityView$$State that records view commands.
 */
package uz.genesis.newage.mvp.presenters

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import uz.genesis.newage.mvp.views.`RegistrationActivityView$$State`

class `RegistrationActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegistrationActivityView$$State`()
    }

}
