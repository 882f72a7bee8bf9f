/*
 * Drives the logon screen: check enables the button once both fields are filled, and login posts
 * the credentials, stores the returned token and auto-enter flag, and opens the main screen.
 * Progress is shown before the request and hidden from the error or completion callbacks.
 */
package uz.genesis.newage.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter

import uz.genesis.newage.App
import uz.genesis.newage.R
import uz.genesis.newage.connection.NetworkHelper
import uz.genesis.newage.connection.models.LoginForm
import uz.genesis.newage.connection.models.LoginRequest
import uz.genesis.newage.mvp.views.LogonActivityView

@InjectViewState
class LogonActivityPresenter : MvpPresenter<LogonActivityView>() {

    /**
     * Captured once from viewState at construction, so every call goes through the same view-state
     * proxy.
     */
    private var mView: LogonActivityView = viewState

    /**
     * Each read builds a new NetworkHelper; nothing is reused between requests.
     */
    private val mNetworkHelper
        get() = NetworkHelper()

    fun check(login: String, password: String) {
        // Example: login "a" with an empty password leaves the button disabled.
        mView.enableButton(login.isNotEmpty() && password.isNotEmpty())
    }

    fun login(login: String, password: String, keepData: Boolean) {
        mView.showProgressBar()
        mNetworkHelper.login(LoginForm(LoginRequest(login, password)))
            .subscribe(
                { response ->
                    if (response.isSuccessful && response.body()?.result?.token != null) {
                        App.mApp.saveToken(response.body()?.result?.token!!)
                        App.mApp.saveAutoEnter(true)
                        // Remembered credentials are kept only when keepData is true; otherwise
                        // both are cleared with nulls.
                        when (keepData) {
                            true -> App.mApp.saveUserData(login, password)
                            false -> App.mApp.saveUserData(null, null)
                        }
                        mView.startMainActivity()
                    } else {
                        // A successful response without a token is treated the same as a rejected
                        // login.
                        mView.showToast(R.string.incorrect2_data)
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
