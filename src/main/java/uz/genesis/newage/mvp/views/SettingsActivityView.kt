/*
 * Declares the calls a presenter can make on the settings screen: toasts, the progress bar,
 * enabling the button, closing, and showing a User.
 */
package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import uz.genesis.newage.connection.models.User

/**
 * Each method inherits this strategy.
 */
@StateStrategyType(SingleStateStrategy::class)
interface SettingsActivityView : MvpView {
    fun showToast(StringId: Int)
    fun showToast(text: String)
    fun hideProgressBar()
    fun showProgressBar()
    fun enableButton(enable: Boolean)
    fun closeActivity()
    fun setData(data: User)
}
