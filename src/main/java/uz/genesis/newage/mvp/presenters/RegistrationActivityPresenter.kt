/*
 * Drives the registration screen: check enables the submit button only when every field is filled
 * and both passwords match, and register sends the user form. On success it opens the logon
 * screen, stores the credentials and sets the registered flag in Settings. Progress is hidden by
 * the error or completion callback.
 */
package uz.genesis.newage.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter

import uz.genesis.newage.App
import uz.genesis.newage.R
import uz.genesis.newage.connection.NetworkHelper
import uz.genesis.newage.connection.models.RegisterRequest
import uz.genesis.newage.connection.models.UserForm
import uz.genesis.newage.mvp.views.RegistrationActivityView
import uz.genesis.newage.prefs.Settings

@InjectViewState
class RegistrationActivityPresenter : MvpPresenter<RegistrationActivityView>() {

    private var mView: RegistrationActivityView = viewState

    private val mNetworkHelper
        get() = NetworkHelper()

    /**
     * Example: password "abc" and password2 "abd" keep the button disabled even though all fields
     * are filled.
     */
    fun check(login: String, password: String, password2: String, name: String, phone: String) {
        mView.enableButton(
            login.isNotEmpty()
                    && password.isNotEmpty()
                    && password2.isNotEmpty()
                    && password2 == password
                    && name.isNotEmpty()
                    && phone.isNotEmpty()
        )
    }

    fun register(login: String, password: String, name: String, phone: String) {
        mView.showProgressBar()
        // RegisterRequest takes phone before name, the reverse of this method's parameter order.
        mNetworkHelper.register(UserForm(RegisterRequest(login, password, phone, name)))
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        mView.startLogonActivity()
                        App.mApp.saveUserData(login, password)
                        // Settings.settings must be initialised by this point, or the !! throws.
                        Settings.settings!!.setRegistered(true)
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
