/*
 * Lets Moxy fill LogonActivity.mPresenter. The single field, tagged "mPresenter" and LOCAL, builds
 * a LogonActivityPresenter through providePresenter and assigns it in bind. MoxyReflector lists
 * this binder for LogonActivity, and getPresenterFields returns a new one-element list on each
 * call.
 */
package uz.genesis.newage.launcher

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import uz.genesis.newage.mvp.presenters.LogonActivityPresenter

class `LogonActivity$$PresentersBinder` : PresenterBinder<LogonActivity>() {
    inner class mPresenterBinder : PresenterField<LogonActivity>("mPresenter", PresenterType.LOCAL, null, LogonActivityPresenter::class.java) {
        override fun bind(target: LogonActivity, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as LogonActivityPresenter
        }

        override fun providePresenter(delegated: LogonActivity): MvpPresenter<*> {
            return LogonActivityPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<LogonActivity>> {
        return mutableListOf(mPresenterBinder())
    }
}
