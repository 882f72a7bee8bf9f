/*
 * Binds a Moxy presenter into VideosFragment's mPresenter field. getPresenterFields returns a
 * single field descriptor; its providePresenter creates a new VideosFragmentPresenter, and bind
 * casts the presenter Moxy hands back and stores it in the fragment.
 */
package uz.genesis.newage.main.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import uz.genesis.newage.mvp.presenters.VideosFragmentPresenter

open class `VideosFragment$$PresentersBinder` : PresenterBinder<VideosFragment>(){
    override fun getPresenterFields(): MutableList<PresenterField<VideosFragment>> {
        val list = ArrayList<PresenterField<VideosFragment>>(1)
        list.add(mPresenterBinder())
        return list
    }

    /**
     * The descriptor names the field "mPresenter", is of LOCAL type, passes a null tag and
     * declares VideosFragmentPresenter as its class.
     */
    open inner class mPresenterBinder: PresenterField<VideosFragment>("mPresenter", PresenterType.LOCAL, null, VideosFragmentPresenter::class.java){
        override fun bind(fragment: VideosFragment?, presenter: MvpPresenter<*>?) {
            fragment!!.mPresenter = presenter as VideosFragmentPresenter
        }

        override fun providePresenter(fragment: VideosFragment?): MvpPresenter<*> {
            return VideosFragmentPresenter()
        }

    }

}
