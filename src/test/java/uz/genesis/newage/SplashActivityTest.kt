/*
 * Checks where the splash screen goes. Without auto enter, it opens the logon screen once two
 * seconds pass on the main looper's clock, and it opens nothing if it is destroyed earlier. With
 * auto enter, it logs in with the stored login and password. It then opens the main screen on
 * success, or the logon screen when the login is refused or the server is down.
 */
package uz.genesis.newage

import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uz.genesis.newage.launcher.LogonActivity
import uz.genesis.newage.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun setUp() {
        TestSupport.startBackend()
        TestSupport.storeToday()
    }

    /**
     * The credentials and the flag are saved before the activity is built. The first second then
     * passes on the looper's clock, and after that real time is waited for the login reply.
     */
    private fun autoEnterAs(login: String, password: String): Intent {
        App.mApp.saveUserData(login, password)
        App.mApp.saveAutoEnter(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var next: Intent? = null
        // nextStartedActivity hands out an intent only once, so the intent is kept the moment it
        // appears.
        TestSupport.waitFor { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun withoutAutoEnterOpensLogonAfterTwoSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // At 100 ms short of the delay nothing has started yet; the last 100 ms opens the logon
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(LogonActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun leavingWithinTheDelayOpensNothing() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun autoEnterLogsInWithStoredDataAndOpensMain() {
        val login = TestSupport.newLogin()
        TestSupport.register(login, "secret1")
        assertEquals(MainActivity::class.java.name, autoEnterAs(login, "secret1").component?.className)
        assertEquals(36, App.mApp.token.length)
    }

    @Test
    fun autoEnterWithRefusedDataOpensLogon() {
        assertEquals(LogonActivity::class.java.name, autoEnterAs(TestSupport.newLogin(), "secret1").component?.className)
        assertEquals("", App.mApp.token)
    }

    @Test
    fun autoEnterWithoutServerOpensLogonAndSaysNoInternet() {
        TestSupport.stopBackend()
        try {
            assertEquals(LogonActivity::class.java.name, autoEnterAs("someone1", "secret1").component?.className)
            assertEquals(App.mApp.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        } finally {
            // The server is brought back even when an assertion fails, so later tests find it
            // running.
            TestSupport.startBackend()
        }
    }
}
