package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * True while no view is attached, so a command only waits in the queue.
 */
fun MvpViewState<*>.hasNotView() = views.isEmpty()
