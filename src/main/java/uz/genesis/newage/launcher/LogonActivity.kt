/*
 * Logon screen: the fields feed the presenter's check on every edit, and the login button sends
 * both fields and the keep-data box to the presenter. The presenter answers through the view
 * methods for toasts, progress, button state and moving on to MainActivity. A successful
 * registration comes back through onActivityResult.
 */
package uz.genesis.newage.launcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.Toast
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import uz.genesis.newage.App
import uz.genesis.newage.BasicActivity
import uz.genesis.newage.R
import uz.genesis.newage.main.MainActivity
import uz.genesis.newage.mvp.presenters.LogonActivityPresenter
import uz.genesis.newage.mvp.views.LogonActivityView

class LogonActivity : BasicActivity(), LogonActivityView {
    companion object {
        /**
         * Request code for RegistrationActivity, matched again in onActivityResult.
         */
        const val REGISTRATION = 1
    }

    @InjectPresenter
    lateinit var mPresenter: LogonActivityPresenter

    /**
     * Holds the text-change subscription so that onDestroy can dispose it.
     */
    private val cd = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logon)
        val login = findViewById<TextInputEditText>(R.id.et_logon_login)
        val password = findViewById<TextInputEditText>(R.id.et_logon_password)
        // Either field's change checks both, starting with their first (empty) values.
        cd.add(Observable.merge(login.textChanges(), password.textChanges()).subscribe {
            // LogonActivityTest expects this to leave the login button enabled only when both
            // fields are non-empty.
            mPresenter.check(login.text.toString(), password.text.toString())
        })
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            mPresenter.login(
                login.text.toString(),
                password.text.toString(),
                findViewById<CheckBox>(R.id.cb_keep_data).isChecked
            )
        }
        findViewById<Button>(R.id.btn_registration).setOnClickListener {
            // Started for a result so that RegistrationActivity's outcome arrives in
            // onActivityResult.
            startActivityForResult(Intent(this, RegistrationActivity::class.java), REGISTRATION)
        }
    }

    /**
     * A finished registration has saved the new login and password: they fill the fields.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancelled registration, leaves the fields alone. The setText
        // calls here fire the text watchers, so check runs again and can enable the button.
        if (requestCode == REGISTRATION && resultCode == Activity.RESULT_OK) {
            findViewById<TextInputEditText>(R.id.et_logon_login).setText(App.mApp.userLogin)
            findViewById<TextInputEditText>(R.id.et_logon_password).setText(App.mApp.userPassword)
        }
    }

    override fun showToast(stringId: Int) {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.pb_logon).visibility = View.GONE
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.pb_logon).visibility = View.VISIBLE
    }

    override fun enableButton(enabled: Boolean) {
        findViewById<Button>(R.id.btn_login).isEnabled = enabled
    }

    override fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes logon from the back stack, so pressing back in MainActivity does not
        // return here.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the subscription, dropping its hold on the views and presenter, and
        // leaves the container reusable.
        cd.clear()
    }
}
