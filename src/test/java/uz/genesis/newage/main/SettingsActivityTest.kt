/*
 * Checks the account settings screen for a signed-in user: its fields filled from the server, a
 * change sent with a new password, a refused change, and the change button's enabled state under
 * the field rules. An accepted change must keep the login, store the new password and send the
 * user back to the logon screen. After that, the server must stop accepting the old password.
 */
package uz.genesis.newage.main

import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import uz.genesis.newage.App
import uz.genesis.newage.R
import uz.genesis.newage.TestSupport
import uz.genesis.newage.launcher.LogonActivity

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private lateinit var login: String
    private lateinit var controller: ActivityController<SettingsActivity>
    private lateinit var settings: SettingsActivity

    @Before
    fun setUp() {
        TestSupport.startBackend()
        TestSupport.storeToday()
        login = TestSupport.signIn()
        controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        settings = controller.get()
        // "Ali Valiyev" is the name TestSupport.register sends by default, so waiting for it
        // ensures the account reply has arrived before a test edits the fields.
        TestSupport.waitFor { text(R.id.edit_text_name_set) == "Ali Valiyev" }
    }

    private fun text(id: Int) = settings.findViewById<EditText>(id).text.toString()

    private fun passwords(password: String, password2: String) {
        settings.findViewById<EditText>(R.id.edit_text_password_set).setText(password)
        settings.findViewById<EditText>(R.id.edit_text_password2_set).setText(password2)
    }

    @Test
    fun loadsTheAccountIntoTheFields() {
        assertEquals("+998901234567", text(R.id.edit_text_phone_set))
    }

    @Test
    fun acceptedChangeKeepsTheLoginWithTheNewPasswordAndReturnsToLogon() {
        settings.findViewById<EditText>(R.id.edit_text_name_set).setText("Vali Aliyev")
        passwords("newpass1", "newpass1")
        settings.findViewById<Button>(R.id.btn_set_change).performClick()
        // The change reply arrives on another thread, so the looper runs until the success toast
        // appears.
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.change_user_data) }
        assertEquals(LogonActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        assertTrue(settings.isFinishing)
        assertEquals(login, App.mApp.userLogin)
        assertEquals("newpass1", App.mApp.userPassword)
        // The server stored the change: the old password is refused, giving null, and the new one
        // gets a 36-character token.
        assertNull(TestSupport.token(login, "secret1"))
        assertEquals(36, TestSupport.token(login, "newpass1")?.length)
    }

    @Test
    fun refusedChangeShowsIncorrectData() {
        // a restarted server knows neither the user nor the token
        TestSupport.stopBackend()
        // stopBackend clears the server field, so startBackend builds a new Backend whose users
        // and tokens are empty.
        TestSupport.startBackend()
        passwords("newpass1", "newpass1")
        settings.findViewById<Button>(R.id.btn_set_change).performClick()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.incorrect_data) }
        assertFalse(settings.isFinishing)
        // The stored password is still the one signIn saved.
        assertEquals("secret1", App.mApp.userPassword)
    }

    @Test
    fun changeButtonFollowsTheFieldRules() {
        val button = settings.findViewById<Button>(R.id.btn_set_change)
        // "abc" has 3 characters, under the 6 the error names, so the button stays off.
        passwords("abc", "abc")
        assertFalse(button.isEnabled)
        assertEquals("Parol kamida 6 belgi bo'lish kerak", settings.findViewById<TextInputLayout>(R.id.til_set_pass1).error)
        passwords("newpass1", "newpass2")
        assertFalse(button.isEnabled)
        assertEquals("Parolingiz mos kelmayapti !", settings.findViewById<TextInputLayout>(R.id.til_set_pass2).error)
        passwords("newpass1", "newpass1")
        assertTrue(button.isEnabled)
        // With valid passwords, an empty name alone disables the button; the name is restored
        // before the next case.
        settings.findViewById<EditText>(R.id.edit_text_name_set).setText("")
        assertFalse(button.isEnabled)
        settings.findViewById<EditText>(R.id.edit_text_name_set).setText("Vali Aliyev")

        // the second password typed first, then the matching first one
        settings.findViewById<EditText>(R.id.edit_text_password2_set).setText("newpass3")
        // The first password is still "newpass1", so the pair differs until the next line changes
        // it.
        assertFalse(button.isEnabled)
        settings.findViewById<EditText>(R.id.edit_text_password_set).setText("newpass3")
        assertTrue(button.isEnabled)
        assertNull(settings.findViewById<TextInputLayout>(R.id.til_set_pass2).error)

        // back from the background, the button still follows the fields
        controller.pause().stop().restart().resume()
        settings.findViewById<EditText>(R.id.edit_text_name_set).setText("")
        // Clearing the name after the lifecycle round still disables the button, so the field
        // listeners keep working after pause, stop and restart.
        assertFalse(button.isEnabled)
    }
}
