/*
 * Declares the main screen's view methods: two toast overloads, showing and hiding the progress
 * bar, and setData for a LanguagesListResponse. Each one uses SingleStateStrategy, so only the
 * most recent call is kept for replay.
 */
package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import uz.genesis.newage.connection.models.LanguagesListResponse

interface MainActivityView: MvpView {
    @StateStrategyType(value = SingleStateStrategy::class)
    fun showToast(stringId: Int)

    @StateStrategyType(value = SingleStateStrategy::class)
    fun showToast(text: String)

    @StateStrategyType(value = SingleStateStrategy::class)
    fun hideProgressBar()

    @StateStrategyType(value = SingleStateStrategy::class)
    fun showProgressBar()

    @StateStrategyType(value = SingleStateStrategy::class)
    fun setData(response: LanguagesListResponse)
}
