/*
 * Collects login, password, confirmation, name and phone, and passes them to the presenter when
 * the register button is tapped. It also implements the view callbacks the presenter drives: the
 * progress bar, toasts, the button state, and closing with RESULT_OK. onCreate inflates the layout
 * and then calls initView, which first sets up five text-change validators; each validator sets or
 * clears an error on its field, and together they decide whether the button is enabled. The two
 * password validators trigger each other by setting the other field's text again, so both errors
 * stay in step. The single combined subscription is kept in cd and cleared in onDestroy.
 */
package uz.genesis.newage.launcher

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function5
import uz.genesis.newage.BasicActivity
import uz.genesis.newage.R
import uz.genesis.newage.mvp.presenters.RegistrationActivityPresenter
import uz.genesis.newage.mvp.views.RegistrationActivityView

class RegistrationActivity : BasicActivity(), RegistrationActivityView{

    /**
     * Assigned through the presenter binder's bind; the register click handler is the only reader
     * in this class.
     */
    @InjectPresenter
    lateinit var mPresenter: RegistrationActivityPresenter

    /**
     * Holds only the combined validation subscription; the five field streams are subscribed
     * through combineLatest, so their error updates run only while that subscription lives.
     */
    private val cd = CompositeDisposable()

    /**
     * The empty Intent carries no data; a caller that started this activity for a result sees only
     * RESULT_OK.
     */
    override fun startLogonActivity() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.pb_registr).apply {
            visibility = View.GONE
        }
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.pb_registr).apply {
            visibility = View.VISIBLE
        }
    }

    override fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(id: Int) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show()
    }

    /**
     * A state set here holds only until the next combined validation emission, which sets the
     * button again.
     */
    override fun enableButton(enable: Boolean) {
        findViewById<Button>(R.id.button_register).isEnabled = enable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        initView()
    }

    private fun initView() {
        setUpValidate()
        // The placeholders are hints, not text, so name and phone count as valid only once the
        // user fills them.
        findViewById<TextInputEditText>(R.id.edit_text_name)
                .hint = "Familiya va ism"

        findViewById<TextInputEditText>(R.id.edit_text_phone)
                .hint = "+998999999999"
        findViewById<ImageButton>(R.id.ib_reg_back).setOnClickListener { finish() }

        // Values are read from the views at tap time, not from the validators, and are passed in
        // the order login, password, name, phone.
        findViewById<Button>(R.id.button_register).setOnClickListener{
            val login = findViewById<TextInputEditText>(R.id.et_login).text.toString()
            val pass = findViewById<TextInputEditText>(R.id.edit_text_password).text.toString()
            val name = findViewById<TextInputEditText>(R.id.edit_text_name).text.toString()
            val phone = findViewById<TextInputEditText>(R.id.edit_text_phone).text.toString()
            mPresenter.register(login, pass, name, phone)
        }

    }

    @SuppressLint("CheckResult")
    private fun setUpValidate() {
        // Any non-empty text counts as valid, including text that is only spaces.
        val nameValid = findViewById<TextInputEditText>(R.id.edit_text_name)
                .textChanges()
                .skipInitialValue()
                .map { it.isNotEmpty() }
                .doOnNext {
                    if(it.not()) findViewById<TextInputLayout>(R.id.til_reg_name).error = "Ism, Familiyangizni kiriting"
                    else findViewById<TextInputLayout>(R.id.til_reg_name).error = null
                }

        val phoneValid = findViewById<TextInputEditText>(R.id.edit_text_phone)
                .textChanges()
                .skipInitialValue()
                .map {
                    // Uses the platform's loose phone pattern, so "+998999999999" matches, while
                    // an empty string or letters alone do not.
                    Patterns.PHONE.matcher(it).matches()
                }
                .doOnNext {
                    if(it.not()) findViewById<TextInputLayout>(R.id.til_reg_phone).error = "Telefon raqamingizni kiriting"
                    else findViewById<TextInputLayout>(R.id.til_reg_phone).error = null
                }

        val loginValid = findViewById<TextInputEditText>(R.id.et_login)
                .textChanges()
                .skipInitialValue()
                .map { it.length > 7 }
                .doOnNext {
                    if(it.not()) findViewById<TextInputLayout>(R.id.til_reg_login).error = "Login kamida 8 belgi bo'lishi kerak"
                    else findViewById<TextInputLayout>(R.id.til_reg_login).error = null
                }

        val passValidator = findViewById<TextInputEditText>(R.id.edit_text_password)
                .textChanges()
                .skipInitialValue()
                .map { (findViewById<TextInputEditText>(R.id.edit_text_password).text.toString().length > 5
                        && findViewById<TextInputEditText>(R.id.edit_text_password).text.toString() == findViewById<TextInputEditText>(R.id.edit_text_password2).text.toString())}
                .doOnNext {
                    if(it.not()) {
                        // The mismatch error and the length error are decided separately, so both
                        // can show at the same time.
                        if(findViewById<TextInputEditText>(R.id.edit_text_password).text.toString() == findViewById<TextInputEditText>(R.id.edit_text_password2).text.toString()) findViewById<TextInputLayout>(R.id.til_reg_pass2).error = null
                        else findViewById<TextInputLayout>(R.id.til_reg_pass2).error = "Parolingiz mos kelmayapti !"
                        if(findViewById<TextInputEditText>(R.id.edit_text_password).text.toString().length < 6) findViewById<TextInputLayout>(R.id.til_reg_pass1).error = "Parol kamida 6 belgi bo'lish kerak"
                        else findViewById<TextInputLayout>(R.id.til_reg_pass1).error = null
                    } else{
                        // When valid, the length error is cleared here; a standing mismatch error
                        // means the confirmation stream last saw a mismatch, so setting its text
                        // again makes it run and clear the error.
                        findViewById<TextInputLayout>(R.id.til_reg_pass1).error = null
                        if(findViewById<TextInputLayout>(R.id.til_reg_pass2).error != null) findViewById<TextInputEditText>(R.id.edit_text_password2).setText(findViewById<TextInputEditText>(R.id.edit_text_password2).text)
                    }
                }

        val passAgainValidator = findViewById<TextInputEditText>(R.id.edit_text_password2)
                .textChanges()
                .skipInitialValue()
                .map { it.toString() == findViewById<TextInputEditText>(R.id.edit_text_password).text.toString() }
                .doOnNext {
                    if(it.not()) findViewById<TextInputLayout>(R.id.til_reg_pass2).error = "Parolingiz mos kelmayapti !"
                    else {
                        findViewById<TextInputLayout>(R.id.til_reg_pass2).error = null
                        // setting the password text again makes its validator run once more
                        findViewById<TextInputEditText>(R.id.edit_text_password).setText(findViewById<TextInputEditText>(R.id.edit_text_password).text)
                    }
                }

        // The button is enabled only after all five fields have emitted at least once, because
        // combineLatest waits for every source and each source skips its initial value; untouched
        // fields therefore keep the button in its current state.
        cd.add(Observable.combineLatest(
                nameValid, phoneValid, loginValid, passValidator, passAgainValidator,
                Function5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean> { t1, t2, t3, t4, t5 ->
                    t1 && t2 && t3 && t4 && t5
                }
        ).doOnNext {
            // This runs on every combined emission, so editing any field to an invalid value
            // disables the button again.
            findViewById<Button>(R.id.button_register).isEnabled = it
        }.subscribe())
    }

    /**
     * Clearing cd disposes the combined stream, and with it the five field subscriptions it holds.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The validation streams are built only in onCreate, so they end with the activity.
        cd.clear()
    }
}
