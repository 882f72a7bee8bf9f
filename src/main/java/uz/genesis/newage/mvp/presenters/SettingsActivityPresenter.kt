/*
 * Runs the account settings screen: getAccount loads the user with the stored token and fills the
 * view, check enables saving when all four fields are filled, and change submits new password,
 * name and phone. After a successful change the stored login is kept, paired with the new
 * password, and the screen closes. Every request shows progress first, and the progress bar is
 * hidden by the error or completion callback.
 */
package uz.genesis.newage.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter

import uz.genesis.newage.App
import uz.genesis.newage.R
import uz.genesis.newage.connection.NetworkHelper
import uz.genesis.newage.connection.models.ChangeRequest
import uz.genesis.newage.connection.models.ChangeUser
import uz.genesis.newage.mvp.views.SettingsActivityView

@InjectViewState
class SettingsActivityPresenter : MvpPresenter<SettingsActivityView>() {

    /**
     * Captured once from viewState at construction and used for all view commands.
     */
    private var mView: SettingsActivityView = viewState

    private val mNetworkHelper
        get() = NetworkHelper()

    fun getAccount() {
        mView.showProgressBar()
        mNetworkHelper.account(App.mApp.token)
            .subscribe(
                { response ->
                    mView.hideProgressBar()
                    if (response.isSuccessful && response.body() != null) {
                        // The body's data and user must both be present; a null in either makes
                        // the !! chain throw.
                        mView.setData(response.body()!!.data!!.user!!)
                    } else {
                        mView.showToast(R.string.incorrect_data)
                    }
                },
                {
                    mView.hideProgressBar()
                    mView.showToast(R.string.no_internet)
                },
                {
                    mView.hideProgressBar()
                }
            )
    }

    /**
     * Unlike registration, the two password fields are not compared here; both only have to be
     * non-empty.
     */
    fun check(password: String, password2: String, name: String, phone: String) {
        mView.enableButton(
            password.isNotEmpty()
                    && password2.isNotEmpty()
                    && name.isNotEmpty()
                    && phone.isNotEmpty()
        )
    }

    fun change(password: String, password2: String, name: String, phone: String) {
        mView.showProgressBar()
        mNetworkHelper.change(
            App.mApp.token,
            ChangeUser(ChangeRequest(password, password2, phone, name))
        )
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        mView.showToast(R.string.change_user_data)
                        // The login stays App.mApp.userLogin while the password is replaced with
                        // the new one, keeping remembered credentials in step.
                        App.mApp.saveUserData(App.mApp.userLogin, password)
                        mView.closeActivity()
                    } else {
                        mView.showToast(R.string.incorrect_data)
                    }
                },
                {
                    mView.hideProgressBar()
                    mView.showToast(R.string.no_internet)
                },
                {
                    mView.hideProgressBar()
                }
            )
    }
}
