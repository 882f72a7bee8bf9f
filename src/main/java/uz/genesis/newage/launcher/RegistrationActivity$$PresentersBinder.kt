/*
 * Supplies the MVP library with the single presenter field of RegistrationActivity.
 * getPresenterFields returns one descriptor, its providePresenter creates a new
 * RegistrationActivityPresenter, and its bind stores that instance into the activity's mPresenter.
 */
package uz.genesis.newage.launcher

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import uz.genesis.newage.mvp.presenters.RegistrationActivityPresenter

class `RegistrationActivity$$PresentersBinder` : PresenterBinder<RegistrationActivity>() {
    /**
     * The field name "mPresenter" given to the superclass is the property that bind assigns, and
     * the presenter class given here is the type bind casts to.
     */
    inner class mPresenterBinder : PresenterField<RegistrationActivity>("mPresenter", PresenterType.LOCAL, null, RegistrationActivityPresenter::class.java) {
        public override fun bind(target: RegistrationActivity?, presenter: MvpPresenter<*>?) {
            target!!.mPresenter = presenter as RegistrationActivityPresenter
        }

        override fun providePresenter(delegated: RegistrationActivity): MvpPresenter<*> {
            return RegistrationActivityPresenter()
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<RegistrationActivity>> {
        val presenters = ArrayList<PresenterField<RegistrationActivity>>(1)
        presenters.add(mPresenterBinder())
        return presenters
    }
}
