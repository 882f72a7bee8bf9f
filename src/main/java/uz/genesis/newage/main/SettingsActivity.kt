/*
 * Lets the user edit name, phone and password, checking each field live before the change request
 * goes to mPresenter. The SettingsActivityView callbacks fill the name and phone fields, toggle
 * the progress bar and the change button, show toasts, and on closeActivity switch to the logon
 * screen. Four text-change streams each set their own input-layout error. combineLatest joins them
 * so the button is enabled only when all four last reported valid, and cd holds that subscription
 * until onDestroy.
 */
package uz.genesis.newage.main

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Toast

import com.arellomobile.mvp.presenter.InjectPresenter
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4

import kotlinx.android.synthetic.main.activity_settings.*

import uz.genesis.newage.BasicActivity
import uz.genesis.newage.R
import uz.genesis.newage.connection.models.User
import uz.genesis.newage.launcher.LogonActivity
import uz.genesis.newage.mvp.presenters.SettingsActivityPresenter
import uz.genesis.newage.mvp.views.SettingsActivityView

class SettingsActivity : BasicActivity(), SettingsActivityView {
    /**
     * SettingsActivity$$PresentersBinder assigns this field by casting the presenter it supplies,
     * and initView reads it.
     */
    @InjectPresenter
    lateinit var mPresenter: SettingsActivityPresenter
    override fun hideProgressBar() {
        pb_settings.visibility = View.GONE
    }

    override fun showProgressBar() {
        pb_settings.visibility = View.VISIBLE
    }

    override fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(id: Int) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show()
    }

    override fun enableButton(enable: Boolean) {
        btn_set_change.isEnabled = enable
    }

    /**
     * A null phone or name becomes an empty string, so the placeholder hint stays visible.
     */
    override fun setData(data: User) {
        edit_text_phone_set.setText(data.phone?:"")
        edit_text_name_set.setText(data.full_name?:"")
    }

    override fun closeActivity() {
        // finishAffinity also closes the activities below this one in the task, leaving the logon
        // screen started on the line above.
        startLogonActivity()
        finishAffinity()
    }

    /**
     * Holds only the combined validation subscription built in setUpValidation.
     */
    private val cd = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        initView()
    }
    private fun initView(){
        // The presenter's account data later fills the fields through setData; until then they
        // show only the placeholder hints set below.
        mPresenter.getAccount()
        setUpValidation()
        edit_text_name_set.hint = "Familiya va ism"
        edit_text_phone_set.hint = "+998999999999"
        btn_set_change.setOnClickListener {
            // The two passwords are trimmed before sending, while name and phone are passed as
            // typed.
            mPresenter.change(
                edit_text_password_set.text.toString().trim(),
                edit_text_password2_set.text.toString().trim(),
                edit_text_name_set.text.toString(), edit_text_phone_set.text.toString()
            )
        }
        ib_set_back.setOnClickListener { finish() }
    }

    private fun setUpValidation() {
        // Any non-empty text is valid, so a single space counts as a name.
        val validFullName = edit_text_name_set.textChanges().skipInitialValue()
            .map { fName: CharSequence -> fName.isNotEmpty() }
            .doOnNext { isValid: Boolean ->
                if (!isValid) {
                    til_set_name.error= "Ism, Familiyangizni kiriting"
                } else {
                    til_set_name.error = null
                }
            }
        // Validity comes from the Android Patterns.PHONE regex, so an empty field fails.
        val validPhone = edit_text_phone_set.textChanges().skipInitialValue()
            .map { phone: CharSequence ->
                Patterns.PHONE.matcher(
                    phone
                ).matches()
            }
            .doOnNext { isValid: Boolean ->
                if (!isValid) {
                    til_set_phone.error = "Telefon raqamingizni kiriting"
                } else {
                    til_set_phone.error= null
                }
            }
        // Valid only when the text is at least six characters long and equals the second field.
        // For example, "abc12" fails on length alone, and "abc123" passes only if the second field
        // also holds "abc123".
        val validPass1 = edit_text_password_set.textChanges().skipInitialValue()
            .map { pass1: CharSequence ->
                if (pass1.length > 5) {
                    return@map pass1.toString() == edit_text_password2_set.text.toString()
                }
                false
            }
            .doOnNext { isValid: Boolean ->
                if (!isValid) {
                    // The two checks run independently, so "abc" in both fields clears the
                    // mismatch error but still sets the length error.
                    if (edit_text_password_set.text.toString() != edit_text_password2_set.text.toString()) {
                       til_set_pass2.error = "Parolingiz mos kelmayapti !"
                    } else {
                        til_set_pass2.error = null
                    }
                    if(edit_text_password_set.text.toString().length < 6){
                        til_set_pass1.error= "Parol kamida 6 belgi bo'lish kerak"
                    }else{
                        til_set_pass1.error = null
                    }
                } else {
                    // A standing mismatch error means validPass2 last saw a mismatch; setting its
                    // text again makes it run and clear the error.
                    til_set_pass1.error = null
                    if (til_set_pass2.error != null) edit_text_password2_set.text = edit_text_password2_set.text
                }
            }
        // Only compares the two fields; the length rule is enforced solely by validPass1.
        val validPass2 = edit_text_password2_set.textChanges().skipInitialValue()
            .map { password2: CharSequence ->
                password2.toString() == edit_text_password_set.text.toString()
            }
            .doOnNext { isValid: Boolean ->
                if (!isValid) {
                    til_set_pass2.error = "Parolingiz mos kelmayapti !"
                } else {
                    til_set_pass2.error = null
                    // Re-setting the text makes the first password field emit and validate again
                    edit_text_password_set.text = edit_text_password_set.text
                }
            }
        // combineLatest emits only after every stream has emitted once. Because each stream skips
        // its initial value, the button keeps its current state until all four fields have changed
        // at least once.
        cd.add(Observable.combineLatest(
            validFullName,
            validPhone,
            validPass1,
            validPass2,
            Function4 { v_fname: Boolean, v_phone: Boolean, v_pass1: Boolean, v_pass2: Boolean ->
                v_fname && v_phone && v_pass1 && v_pass2
            }
        ).doOnNext { v ->
            btn_set_change.isEnabled = v
        }.subscribe())
    }

    private fun startLogonActivity() {
        // Called only from closeActivity, before finishAffinity.
        startActivity(Intent(this, LogonActivity::class.java))
    }

    /**
     * setUpValidation runs only from onCreate, so the validation subscription is disposed only
     * when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cd.clear()
    }
}
