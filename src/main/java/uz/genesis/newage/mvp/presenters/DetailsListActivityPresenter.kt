/*
 * Presenter for the details list screen; it holds no state and only builds the pager adapter,
 * passing the language item, context, optional video listener and fragment manager through to
 * BasicViewPagerAdapter unchanged.
 */
package uz.genesis.newage.mvp.presenters

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter

import uz.genesis.newage.adapters.BasicViewPagerAdapter
import uz.genesis.newage.adapters.VideosAdapter
import uz.genesis.newage.connection.models.LanguagesListItemResponse
import uz.genesis.newage.mvp.views.DetailsListActivityView

@InjectViewState
class DetailsListActivityPresenter : MvpPresenter<DetailsListActivityView>() {

    fun getAdapter(languagesListItemResponse: LanguagesListItemResponse, context: Context, listener: VideosAdapter.VideosAdapterListener?, fm: FragmentManager): BasicViewPagerAdapter {
        return BasicViewPagerAdapter(languagesListItemResponse, context, listener, fm)
    }

}
