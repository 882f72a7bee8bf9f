/*
 * Declares the registration screen's view methods: toasts by resource id or text, progress bar
 * control, enabling a button and going to the logon activity. All of them use SingleStateStrategy,
 * so on replay a view gets only the latest call.
 */
package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface RegistrationActivityView: MvpView {
    @StateStrategyType(value = SingleStateStrategy::class)
    fun showToast(stringId: Int)

    @StateStrategyType(value = SingleStateStrategy::class)
    fun showToast(text: String)

    @StateStrategyType(value = SingleStateStrategy::class)
    fun hideProgressBar()

    @StateStrategyType(value = SingleStateStrategy::class)
    fun showProgressBar()

    @StateStrategyType(value = SingleStateStrategy::class)
    fun enableButton(enable: Boolean)

    @StateStrategyType(value = SingleStateStrategy::class)
    fun startLogonActivity()
}
