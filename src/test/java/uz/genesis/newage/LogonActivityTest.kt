/*
 * Runs LogonActivity against the test backend with today's date stored, so the start-up date check
 * lets the screen open. It then drives the fields, checkbox and buttons, and waits on toasts,
 * started intents or a finishing activity, because backend answers arrive asynchronously.
 */
package uz.genesis.newage

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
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
import org.robolectric.shadows.ShadowToast
import uz.genesis.newage.launcher.LogonActivity
import uz.genesis.newage.launcher.RegistrationActivity
import uz.genesis.newage.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class LogonActivityTest {
    private lateinit var logon: LogonActivity

    @Before
    fun setUp() {
        TestSupport.startBackend()
        TestSupport.storeToday()
        // storeToday must come before setup; otherwise the screen would call System.exit on start.
        logon = Robolectric.buildActivity(LogonActivity::class.java).setup().get()
    }

    /**
     * Each setText triggers check, so the button state follows the last pair typed.
     */
    private fun type(login: String, password: String) {
        logon.findViewById<EditText>(R.id.et_logon_login).setText(login)
        logon.findViewById<EditText>(R.id.et_logon_password).setText(password)
    }

    private fun logIn(login: String, password: String, keepData: Boolean) {
        type(login, password)
        logon.findViewById<CheckBox>(R.id.cb_keep_data).isChecked = keepData
        logon.findViewById<Button>(R.id.btn_login).performClick()
    }

    /**
     * Compares against the resource string, so it passes whatever the current locale's text is.
     */
    private fun waitForToast(id: Int) = TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == logon.getString(id) }

    @Test
    fun loginButtonIsEnabledOnlyWithBothFields() {
        val button = logon.findViewById<Button>(R.id.btn_login)
        // Disabled from the start, since the first empty values already reach check.
        assertFalse(button.isEnabled)
        type("someone1", "")
        assertFalse(button.isEnabled)
        type("", "secret1")
        assertFalse(button.isEnabled)
        type("someone1", "secret1")
        assertTrue(button.isEnabled)
    }

    @Test
    fun rightDataSavesSessionAndOpensMain() {
        val login = TestSupport.newLogin()
        // The account exists on the backend before logging in with it.
        TestSupport.register(login, "secret1")
        logIn(login, "secret1", keepData = true)
        var next: Intent? = null
        TestSupport.waitFor { shadowOf(logon).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component?.className)
        // Session saved: a token of the expected length, auto-enter from the checked box, and the
        // login and password kept.
        assertEquals(36, App.mApp.token.length)
        assertTrue(App.mApp.autoEnter)
        assertEquals(login, App.mApp.userLogin)
        assertEquals("secret1", App.mApp.userPassword)
    }

    @Test
    fun withoutKeepDataTheStoredLoginIsCleared() {
        val login = TestSupport.newLogin()
        TestSupport.register(login, "secret1")
        // Earlier values are stored first so that their removal is visible.
        App.mApp.saveUserData("earlier1", "earlier1")
        logIn(login, "secret1", keepData = false)
        // Finishing marks the end of the successful login, after which the kept values are
        // checked.
        TestSupport.waitFor { logon.isFinishing }
        assertNull(App.mApp.userLogin)
        assertNull(App.mApp.userPassword)
    }

    @Test
    fun wrongPasswordShowsIncorrectData() {
        val login = TestSupport.newLogin()
        TestSupport.register(login, "secret1")
        logIn(login, "secret2", keepData = true)
        waitForToast(R.string.incorrect2_data)
        // No next screen is started, and the token still reads as App.token's empty default.
        assertNull(shadowOf(logon).nextStartedActivity)
        assertEquals("", App.mApp.token)
    }

    @Test
    fun withoutServerShowsNoInternet() {
        TestSupport.stopBackend()
        try {
            logIn("someone1", "secret1", keepData = true)
            waitForToast(R.string.no_internet)
        } finally {
            TestSupport.startBackend()
        }
    }

    @Test
    fun finishedRegistrationFillsTheFields() {
        logon.findViewById<Button>(R.id.btn_registration).performClick()
        // The request holds the intent and request code that receiveResult needs to reach
        // onActivityResult.
        val request = shadowOf(logon).nextStartedActivityForResult
        assertEquals(RegistrationActivity::class.java.name, request.intent.component?.className)
        // Saves the values that onActivityResult reads back into the fields.
        App.mApp.saveUserData("newuser1", "secret1")
        shadowOf(logon).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        assertEquals("newuser1", logon.findViewById<EditText>(R.id.et_logon_login).text.toString())
        assertEquals("secret1", logon.findViewById<EditText>(R.id.et_logon_password).text.toString())
    }
}
