/*
 * Marker view interface for the details list screen; it adds no methods to MvpView.
 */
package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.MvpView

interface DetailsListActivityView: MvpView {
}
