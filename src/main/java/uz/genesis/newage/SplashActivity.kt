/*
 * Splash screen that, after a one-second delay, either logs in with stored credentials or opens
 * the login screen. A successful login that returns a token saves that token and opens the main
 * screen. A failed response, a missing token or an error falls back to the login screen. The
 * handler and the request disposable are shared with onDestroy so pending work can be dropped.
 */
package uz.genesis.newage

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.disposables.Disposable

import uz.genesis.newage.connection.NetworkHelper
import uz.genesis.newage.connection.models.LoginForm
import uz.genesis.newage.connection.models.LoginRequest
import uz.genesis.newage.connection.models.LoginResponse
import uz.genesis.newage.connection.models.RestResponse
import uz.genesis.newage.launcher.LogonActivity
import uz.genesis.newage.main.MainActivity

class SplashActivity : AppCompatActivity() {
    val handler: Handler by lazy(LazyThreadSafetyMode.NONE) { Handler() }
    val mNetworkHelper: NetworkHelper
        get() = NetworkHelper()
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        handler.postDelayed({
            if (App.mApp.autoEnter) {
                val login = App.mApp.userLogin
                val password = App.mApp.userPassword

                disposable = mNetworkHelper.login(LoginForm(LoginRequest(login, password))).subscribe({
                    val restResponse: RestResponse<LoginResponse>? = it.body()
                    var token: String? = null
                    // A non-2xx response leaves token null even if a body was parsed.
                    if (it.isSuccessful) {
                        token = restResponse?.result?.token
                    }
                    if (token != null) {
                        App.mApp.saveToken(token)
                        startMainActivity()
                        finish()
                    } else {
                        startLoginActivity()
                        finish()
                    }
                }, {
                    // Transport errors, such as no connectivity, go to the login screen with a
                    // toast.
                    startLoginActivity()
                    finish()
                    Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
                }, {
                    // This is the completion callback, and finish may run again here after the
                    // success path already called it.
                    finish()
                })
            } else {
                // Without auto-enter the login screen opens after a second delay, two seconds
                // after onCreate in total.
                handler.postDelayed({
                    startLoginActivity()
                    finish()
                }, 1000)
            }
        }, 1000)
    }

    /**
     * Leaving the splash screen drops the pending delays and the login request, so they start no
     * next screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        disposable?.dispose()
    }

    fun startLoginActivity() {
        startActivity(Intent(this, LogonActivity::class.java))
    }

    fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
    }
}
