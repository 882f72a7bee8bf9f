/*
 * Checks the date gate BasicActivity applies on start, using LogonActivity as the screen. A test
 * security manager turns System.exit into an exception, so the test reads the exit status instead
 * of losing the run.
 */
package uz.genesis.newage

import java.security.Permission
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uz.genesis.newage.launcher.LogonActivity

@RunWith(RobolectricTestRunner::class)
class BasicActivityTest {
    /**
     * Carries the status passed to System.exit out of the activity setup.
     */
    private class ExitCalled(val status: Int) : SecurityException()

    @Before
    fun setUp() {
        // System.exit would end the test run: it throws instead
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw ExitCalled(status)

            // Every other permission check passes, so only exiting is blocked.
            override fun checkPermission(perm: Permission) {}
        })
    }

    @After
    fun tearDown() {
        System.setSecurityManager(null)
    }

    /**
     * Null means the screen started without calling System.exit.
     */
    private fun exitOnStart(): Int? = try {
        Robolectric.buildActivity(LogonActivity::class.java).setup()
        null
    } catch (e: ExitCalled) {
        e.status
    }

    @Test
    fun screenClosesTheAppUnlessTheStoredDateIsToday() {
        assertEquals(0, exitOnStart())
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day back, stored as ddMMyyyy text under DATE
        // in the "App" preferences.
        val yesterday = Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000)
        RuntimeEnvironment.getApplication().getSharedPreferences("App", 0).edit()
            .putString("DATE", SimpleDateFormat("ddMMyyyy").format(yesterday)).commit()
        assertEquals(0, exitOnStart())
        TestSupport.storeToday()
        assertEquals(null, exitOnStart())
    }
}
