/*
 * Declares the logon screen's view methods: toasts by resource id or text, showing and hiding the
 * progress bar, enabling a button and opening the main activity. Every method uses
 * SingleStateStrategy, so the view state replays only the latest call.
 */
package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface LogonActivityView: MvpView {
    @StateStrategyType(value = SingleStateStrategy::class)
    fun showToast(stringId: Int)

    @StateStrategyType(value = SingleStateStrategy::class)
    fun showToast(text: String)

    @StateStrategyType(value = SingleStateStrategy::class)
    fun hideProgressBar()

    @StateStrategyType(value = SingleStateStrategy::class)
    fun showProgressBar()

    @StateStrategyType(value = SingleStateStrategy::class)
    fun enableButton(enabled: Boolean)

    @StateStrategyType(value = SingleStateStrategy::class)
    fun startMainActivity()
}
