/*
 * Lets Moxy fill MainActivity.mPresenter through one LOCAL field tagged "mPresenter".
 * providePresenter builds a MainActivityPresenter, bind casts and stores it, and
 * getPresenterFields wraps that field in a fresh list. MoxyReflector maps MainActivity to this
 * binder.
 */
package uz.genesis.newage.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import uz.genesis.newage.mvp.presenters.MainActivityPresenter

class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {
    inner class mPresenterBinder : PresenterField<MainActivity>("mPresenter", PresenterType.LOCAL, null, MainActivityPresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as MainActivityPresenter
        }

        override fun providePresenter(delegated: MainActivity): MvpPresenter<*> {
            return MainActivityPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<MainActivity>> {
        return mutableListOf(mPresenterBinder())
    }
}
