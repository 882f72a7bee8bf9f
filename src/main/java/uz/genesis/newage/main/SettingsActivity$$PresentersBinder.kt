package uz.genesis.newage.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import uz.genesis.newage.mvp.presenters.SettingsActivityPresenter

/**
 * Binds the injected presenter field: getPresenterFields lists one field, and bind casts the
 * provided presenter back to SettingsActivityPresenter.
 */
class `SettingsActivity$$PresentersBinder` : PresenterBinder<SettingsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<SettingsActivity>> {
        return mutableListOf(mPresenterBinder())
    }

    /**
     * Name, type, tag and presenter class are how Moxy finds and keeps this presenter. The name
     * must stay that of the field bind sets.
     */
    inner class mPresenterBinder : PresenterField<SettingsActivity>(
        "mPresenter",
        PresenterType.LOCAL,
        null,
        SettingsActivityPresenter::class.java
    ) {
        /**
         * Assigns whichever presenter Moxy passes in, whether new or kept. The cast throws for
         * another class.
         */
        override fun bind(target: SettingsActivity, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as SettingsActivityPresenter
        }

        /**
         * Builds a plain presenter with no arguments; the field is local with no presenter id, so
         * this is the only instance the binder supplies for mPresenter.
         */
        override fun providePresenter(delegateTarget: SettingsActivity): MvpPresenter<*> {
            return SettingsActivityPresenter()
        }
    }
}
