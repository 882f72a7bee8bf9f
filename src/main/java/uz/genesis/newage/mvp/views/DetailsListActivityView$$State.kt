/*
 * Empty view state for DetailsListActivityView; it has no commands to queue or replay.
 */
package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState

open class `DetailsListActivityView$$State`: MvpViewState<DetailsListActivityView>(), DetailsListActivityView {
}
