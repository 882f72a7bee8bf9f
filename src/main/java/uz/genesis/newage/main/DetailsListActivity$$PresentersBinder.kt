/*
 * Lets Moxy fill DetailsListActivity.mPresenter through one LOCAL field tagged "mPresenter". Its
 * providePresenter builds a DetailsListActivityPresenter and its bind stores it; MoxyReflector
 * maps DetailsListActivity to this binder.
 */
package uz.genesis.newage.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import uz.genesis.newage.mvp.presenters.DetailsListActivityPresenter

class `DetailsListActivity$$PresentersBinder` : PresenterBinder<DetailsListActivity>() {
    inner class mPresenterBinder : PresenterField<DetailsListActivity>("mPresenter", PresenterType.LOCAL, null, DetailsListActivityPresenter::class.java) {
        override fun bind(target: DetailsListActivity, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy hands over any other presenter type.
            target.mPresenter = presenter as DetailsListActivityPresenter
        }

        override fun providePresenter(delegated: DetailsListActivity): MvpPresenter<*> {
            return DetailsListActivityPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<DetailsListActivity>> {
        return mutableListOf(mPresenterBinder())
    }
}
