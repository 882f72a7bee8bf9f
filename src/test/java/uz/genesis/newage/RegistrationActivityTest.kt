/*
 * Drives the registration screen under Robolectric against the local backend: each test builds the
 * activity fresh, types into its fields and clicks register. A success is checked on both sides:
 * in what the app stored, and in the server now logging the new user in. A taken login must leave
 * the screen open with an error toast. The field test walks the register button's enabled state
 * through each rule, including typing the confirmation before the password and a pause-to-resume
 * round.
 */
package uz.genesis.newage

import android.app.Activity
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
import uz.genesis.newage.launcher.RegistrationActivity
import uz.genesis.newage.prefs.Settings

@RunWith(RobolectricTestRunner::class)
class RegistrationActivityTest {
    private lateinit var controller: ActivityController<RegistrationActivity>
    private lateinit var registration: RegistrationActivity

    @Before
    fun setUp() {
        TestSupport.startBackend()
        // The date goes into preferences before the activity is built, so it is already there when
        // the screen is created.
        TestSupport.storeToday()
        controller = Robolectric.buildActivity(RegistrationActivity::class.java).setup()
        registration = controller.get()
    }

    /**
     * Each setText fires that field's text listeners, so afterwards the button reflects all three
     * values together, with the login set first.
     */
    private fun fill(login: String, password: String, password2: String) {
        registration.findViewById<EditText>(R.id.et_login).setText(login)
        registration.findViewById<EditText>(R.id.edit_text_password).setText(password)
        registration.findViewById<EditText>(R.id.edit_text_password2).setText(password2)
    }

    /**
     * Null when the layout shows no error; the field test uses this to check that an error was
     * cleared.
     */
    private fun error(id: Int) = registration.findViewById<TextInputLayout>(id).error

    @Test
    fun newLoginReturnsOkAndSavesData() {
        // A random login keeps runs apart, because the server keeps each user in memory for as
        // long as this JVM serves it.
        val login = TestSupport.newLogin()
        fill(login, "secret1", "secret1")
        registration.findViewById<Button>(R.id.button_register).performClick()
        // The server answers on another thread, so the main looper is run until the activity
        // finishes.
        TestSupport.waitFor { registration.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(registration).resultCode)
        assertEquals(login, App.mApp.userLogin)
        assertEquals("secret1", App.mApp.userPassword)
        assertTrue(Settings.settings!!.isRegistered)
        // The server's tokens are random UUID strings of 36 characters, so this proves the stored
        // password logs in.
        assertEquals(36, TestSupport.token(login, "secret1")?.length)
    }

    @Test
    fun takenLoginShowsIncorrectData() {
        val login = TestSupport.newLogin()
        // Registering the login first makes the server answer 409 when the screen tries the same
        // login.
        TestSupport.register(login, "other12")
        fill(login, "secret1", "secret1")
        registration.findViewById<Button>(R.id.button_register).performClick()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == registration.getString(R.string.incorrect_data) }
        assertFalse(registration.isFinishing)
        assertNull(App.mApp.userLogin)
    }

    @Test
    fun registerButtonFollowsTheFieldRules() {
        val button = registration.findViewById<Button>(R.id.button_register)
        // "short12" has 7 characters, one under the minimum the login error names.
        fill("short12", "secret1", "secret1")
        assertFalse(button.isEnabled)
        assertEquals("Login kamida 8 belgi bo'lishi kerak", error(R.id.til_reg_login))
        fill("longer123", "secret1", "secret2")
        assertFalse(button.isEnabled)
        assertEquals("Parolingiz mos kelmayapti !", error(R.id.til_reg_pass2))
        fill("longer123", "abc", "abc")
        assertFalse(button.isEnabled)
        assertEquals("Parol kamida 6 belgi bo'lish kerak", error(R.id.til_reg_pass1))
        // The phone stays "phone" while the next fill makes every other field valid, so the phone
        // alone keeps the button off.
        registration.findViewById<EditText>(R.id.edit_text_phone).setText("phone")
        fill("longer123", "secret1", "secret1")
        assertFalse(button.isEnabled)
        registration.findViewById<EditText>(R.id.edit_text_phone).setText("+998901234567")
        // the name's placeholder is a hint, not the user's name
        assertFalse(button.isEnabled)
        registration.findViewById<EditText>(R.id.edit_text_name).setText("Ali Valiyev")
        assertTrue(button.isEnabled)
        assertNull(error(R.id.til_reg_phone))

        // the confirmation typed first, then the matching password
        registration.findViewById<EditText>(R.id.edit_text_password2).setText("newpass1")
        // The first password is still "secret1" here, so the pair differs; the next line shows
        // that editing the first password revalidates the confirmation.
        assertFalse(button.isEnabled)
        registration.findViewById<EditText>(R.id.edit_text_password).setText("newpass1")
        assertTrue(button.isEnabled)
        assertNull(error(R.id.til_reg_pass2))

        // back from the background, the button still follows the fields
        controller.pause().stop().restart().resume()
        registration.findViewById<EditText>(R.id.edit_text_name).setText("")
        assertFalse(button.isEnabled)
    }
}
